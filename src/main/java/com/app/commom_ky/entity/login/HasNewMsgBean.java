package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Reply of the role report; only the envelope is read.
 */
public class HasNewMsgBean extends BaseApiResponse<HasNewMsgBean> {
}

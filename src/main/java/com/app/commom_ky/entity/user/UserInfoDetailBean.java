package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * 用户详情: stored as received.
 */
public class UserInfoDetailBean extends BaseApiResponse<UserInfoDetailBean> {
}

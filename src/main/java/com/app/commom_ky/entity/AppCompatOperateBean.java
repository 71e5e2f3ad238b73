package com.app.commom_ky.entity;

/**
 * 通用操作结果: only the envelope is read.
 */
public class AppCompatOperateBean extends BaseApiResponse<AppCompatOperateBean> {
}

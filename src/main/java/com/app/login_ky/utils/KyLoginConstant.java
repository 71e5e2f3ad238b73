/*
 * Holds a shared string constant used as a key for the start page.
 */
package com.app.login_ky.utils;

public class KyLoginConstant {

    //启动需要进入的指定界面的消息
    public static final String KY_START_PAGE_MSG = "start_page_code";

}

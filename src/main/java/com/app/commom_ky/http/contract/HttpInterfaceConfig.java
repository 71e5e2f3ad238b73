/*
 * Resolves an HttpHelperTag request id to the URL string the HTTP layer calls. Each URL is fetched
 * from the HttpContract singleton at lookup time, so the current base URL and language segment
 * apply. Three lookups divide the tags: getHttpApiUrl covers fixed endpoints, the two-argument
 * overload appends a caller-supplied path segment, and getHttpApiUrlForPay prefixes pay paths with
 * a caller-supplied host. In every method, a tag the switch does not handle yields an empty string
 * instead of an exception, so a constant added to HttpHelperTag without a case in the matching
 * method produces "". A null tag makes the switch throw NullPointerException.
 */
package com.app.commom_ky.http.contract;

public class HttpInterfaceConfig {

    /**
     * 为了方便管理，不在每个调用处都写接口api
     * 在这定义接口唯一ID与接口UrlApi的映射关系
     */
    public static String getHttpApiUrl(HttpHelperTag tag) {
        // Stays empty for tags that have no case below: Http_Tag_FeedBack_Detail and every pay tag
        // except Http_Tag_App_Info.
        String httpUrl = "";
        switch (tag) {
            case Http_Tag_Sdk_Entrance://获取Gate地址
                // The gate URL ignores BASE_URL and LANG, so this tag resolves to a full URL even
                // before setBASE_URL has been called.
                httpUrl = HttpContract.getInstance().SDK_GATE();
                break;
            case Http_Tag_Sdk_Init://SDK 初始化配置
                // Like most cases here, the result is BASE_URL plus LANG plus a fixed path, so
                // setBASE_URL and initCountry must already have run for the URL to be complete.
                httpUrl = HttpContract.getInstance().SDK_CONFIG();
                break;
            case Http_Tag_Create_Role://创建角色
                httpUrl = HttpContract.getInstance().CREATE_ROLE();
                break;
            case Http_Tag_Pay_Success://[下单]下单成功
                httpUrl = HttpContract.getInstance().PAY_SUCCESS();
                break;
            case Http_Tag_Heart_Beat://心跳
                httpUrl = HttpContract.getInstance().HEARTBEAT();
                break;
            case Http_Tag_Pay_Info://[所有支付首页]获取具体金额支付配置
                httpUrl = HttpContract.getInstance().SDK_PAY_INFO();
                break;
            case Http_Tag_Pay_Type_Info://[所有支付首页]获取支付类型配置
                // Resolves to the same "/sdk/config/pay" path as HttpContract.SDK_PAY_CONFIG,
                // which no case in this file uses.
                httpUrl = HttpContract.getInstance().PAY_TYPE_SUPPORT();
                break;
            case Http_Tag_App_Info://版本更新
                // Http_Tag_App_Info also appears in getHttpApiUrlForPay, where the caller's URL is
                // returned unchanged instead of this one.
                httpUrl = HttpContract.getInstance().APP_UPDATE_INFO();
                break;
            case Http_Tag_User_Login://[首页][邮箱登录/注册]登录
                httpUrl = HttpContract.getInstance().USER_LOGIN();
                break;
            case Http_Tag_Third_Login://[登录]三方登录
                httpUrl = HttpContract.getInstance().THIRD_LOGIN();
                break;
            case Http_Tag_User_Register://[首页][邮箱登录/注册]注册
                httpUrl = HttpContract.getInstance().USER_REGISTER();
                break;
            case Http_Tag_User_Quick_Login://[首页][一键登录]游客分配账号及登录
                httpUrl = HttpContract.getInstance().USER_QUICK_LOGIN();
                break;
            case Http_Tag_User_Second_Login://[首页][二次登录]二次登录
                httpUrl = HttpContract.getInstance().USER_SECOND_LOGIN();
                break;
            case Http_Tag_Phone_Get_Verify_Code://[首页][二次登录]获取验证码
                httpUrl = HttpContract.getInstance().PHONE_GET_VERIFY_CODE();
                break;
            case Http_Tag_Email_Get_Verify_Code://[绑定邮箱]获取验证码
                httpUrl = HttpContract.getInstance().EMAIL_GET_VERIFY_CODE();
                break;
            case Http_Tag_Phone_Bind://[绑定]手机号绑定
                httpUrl = HttpContract.getInstance().PHONE_BINDING();
                break;
            case Http_Tag_User_Account_Bind://[绑定]绑定邮箱或游客升级邮箱
                httpUrl = HttpContract.getInstance().USER_ACCOUNT_BINDING();
                break;
            case Http_Tag_User_Account_Bind_Upgrade://[绑定]绑定邮箱或游客升级邮箱
                httpUrl = HttpContract.getInstance().USER_ACCOUNT_BINDING_UPGRAD();
                break;
            case Http_Tag_User_Mobile_Bind://[绑定]手机号绑定
                httpUrl = HttpContract.getInstance().USER_MOBILE_BINDING();
                break;
            case Http_Tag_User_Password_Email://[密码设置]邮箱：邮箱重置
                httpUrl = HttpContract.getInstance().USER_PASSWORD_SET_EMAIL();
                break;
            case Http_Tag_User_Password_Phone://[密码设置]手机：短信重置
                httpUrl = HttpContract.getInstance().USER_PASSWORD_SET_PHONE();
                break;
            case Http_Tag_User_Password_Old_Pwd://[密码设置]使用旧密码修改
                httpUrl = HttpContract.getInstance().USER_PASSWORD_SET_OLD_PWD();
                break;
            case HTTP_Tag_Check_Mobile_Exist://检测手机是否存在
                httpUrl = HttpContract.getInstance().PHONE_CHECK_EXIST();
                break;
            case Http_Tag_User_Info_Detail://[邮箱账号管理]获取用户信息
                httpUrl = HttpContract.getInstance().USER_INFO();
                break;
            case Http_Tag_Email_Bind_Info://[邮箱账号管理]绑定信息
                httpUrl = HttpContract.getInstance().EMAIAL_BINDING_INFO();
                break;
            case Http_Tag_User_Delete://[邮箱账号管理]注销账号
                httpUrl = HttpContract.getInstance().USER_DELETE();
                break;
            case Http_Tag_User_Game://用户注销游戏
                httpUrl = HttpContract.getInstance().USER_GAME();
                break;
            case Http_Tag_User_Delete_Cancel://[邮箱账号管理]取消注销账号
                httpUrl = HttpContract.getInstance().USER_DELETE_CANCEL();
                break;
            case Http_Tag_LogOut://[更多]登出
                httpUrl = HttpContract.getInstance().LOG_OUT();
                break;
            case Http_Tag_Set_Pwd://[绑定成功]手机号码设置密码
                httpUrl = HttpContract.getInstance().SET_PHONE_PWD();
                break;
            case Http_Tag_DO_PAY://[RTA]H5下单
                httpUrl = HttpContract.getInstance().H5_DO_PAY();
                break;
            case Http_Tag_Get_ModuleList://意见反馈
                httpUrl = HttpContract.getInstance().GET_MODULE_LIST();
                break;
            case Http_Tag_Get_TypeList://意见反馈
                httpUrl = HttpContract.getInstance().GET_TYPE_LIST();
                break;
            case Http_Tag_Post_FeedBack://意见反馈
                httpUrl = HttpContract.getInstance().POST_FEED_BACK();
                break;
            case Http_Tag_Check_FeedBack://意见反馈
                httpUrl = HttpContract.getInstance().CHECK_FEED_BACK_LIST();
                break;
            case Http_Tag_Check_Pwd://验证当前密码
                httpUrl = HttpContract.getInstance().CHECK_CURRENT_PWD();
                break;
            case Http_Tag_Check_Email_Verify_Code://验证邮箱验证码
                httpUrl = HttpContract.getInstance().CHECK_EMAIL_VERIFY_CODE();
                break;
            case Http_Tag_Check_Phone_Verify_Code://验证手机验证码
                httpUrl = HttpContract.getInstance().CHECK_PHONE_VERIFY_CODE();
                break;
            case Http_Tag_Account_Bind_Third://游客和绑定第三方账号
                httpUrl = HttpContract.getInstance().ACCOUNT_BIND_THIRD();
                break;
            case Http_Tag_Account_Bind_Third_Upgrade://游客升级第三方账号
                httpUrl = HttpContract.getInstance().ACCOUNT_BIND_THIRD_UPGRADE();
                break;
            case Http_Tag_Citation_Create://创建邀请码
                httpUrl = HttpContract.getInstance().CITATION_CREATE();
                break;
            case Http_Tag_Citation_Login://邀请码登录
                httpUrl = HttpContract.getInstance().CITATION_LOGIN();
                break;
            case HTTP_TAG_SDK_ANNOUNCEMENT://公告
                httpUrl = HttpContract.getInstance().CHECK_ANNOUNCEMENT();
                break;
            // This tag and the next two get URLs built on BASE_URL alone, without the language
            // segment that the other endpoints carry.
            case Htt_Tag_Report_Event://上报事件
                httpUrl = HttpContract.getInstance().CHECK_REPORT_EVENT();
                break;
            case Http_Tag_Reset_Pwd://重置邮箱密码
                httpUrl = HttpContract.getInstance().RESET_PWD();
                break;
            case Http_Tag_Email_Bind://绑定邮箱
                httpUrl = HttpContract.getInstance().EMAIL_BIND();
                break;
            case Http_Tag_AFInfo://AF归因信息
                httpUrl = HttpContract.getInstance().SDK_AFINFO();
                break;
            // Both authentication tags resolve to fixed absolute URLs on a separate host, which
            // setBASE_URL does not affect.
            case Http_Tag_Submit_AUTH://上报实名认证
                httpUrl = HttpContract.getInstance().Submit_Auth();
                break;
            case Http_Tag_AUTH_STATE://获取实名认证状态
                httpUrl = HttpContract.getInstance().getAuthState();
                break;
        }
        return httpUrl;
    }

    /**
     * 为了方便管理，不在每个调用处都写接口api，
     * 在这定义接口唯一ID与接口UrlApi的映射关系
     */
    public static String getHttpApiUrl(HttpHelperTag tag, String url_extra) {
        // Only Http_Tag_FeedBack_Detail is handled; every other tag returns "" whatever url_extra
        // holds.
        String httpUrl = "";
        switch (tag) {
            case Http_Tag_FeedBack_Detail://意见反馈详情
                httpUrl = HttpContract.getInstance().CHECK_FEED_BACK_LIST() + "/" + url_extra;
                break;
        }
        return httpUrl;
    }

    /**
     * 为了方便管理，不在每个调用处都写接口api，
     * 在这定义接口唯一ID与接口UrlApi的映射关系
     */
    public static String getHttpApiUrlForPay(HttpHelperTag tag, String url) {
        // url serves as both the input host and the result. The first four cases return it
        // unchanged, three cases append a relative pay path, and any other tag returns "", so
        // non-pay tags cannot pass a URL through.
        switch (tag) {
            case Http_Tag_App_Info://地址原样返回
                break;
            case Htt_Tag_Check_Consume_Order://检测付款状态
                break;
            case Htt_Tag_Send_Order://发送订单
                break;
            case Http_Tag_Do_Get_Order://谷歌官网支付
                break;
            case Http_Tag_Do_Get_mycard_Order://mycard下单
                url = url + HttpContract.getInstance().PAY_DO_MYCARD_ORDER();
                break;
            case Http_Tag_Notify_Mycard://mycard通知
                url = url + HttpContract.getInstance().PAY_DO_MYCARD_NOTIFY();
                break;
            case Http_Tag_Do_Get_Razer_order://razer下单
                url = url + HttpContract.getInstance().PAY_DO_RAZER_ORDER();
                break;
            default:
                // Reached by every tag not listed above, including all the account and config tags
                // that getHttpApiUrl serves.
                url = "";
                break;
        }
        return url;
    }


    /**
     * 在这定义好每个接口Api的ID
     */
    public enum HttpHelperTag {
        Http_Tag_Sdk_Entrance,//网关
        Http_Tag_Sdk_Init,//sdk配置
        HTTP_TAG_SDK_ANNOUNCEMENT,//公告
        Http_Tag_Create_Role,//创角
        Http_Tag_Pay_Success,//下单成功
        Http_Tag_Heart_Beat,//心跳
        Http_Tag_Pay_Info,//具体金额的支付配置
        Http_Tag_Pay_Type_Info,//支付类型配置
        Http_Tag_App_Info,//更新

        Http_Tag_User_Login,//登录
        Http_Tag_Citation_Create,//邀请码
        Http_Tag_Citation_Login,//邀请码
        Http_Tag_User_Register,//注册
        Http_Tag_User_Quick_Login,//游客登录
        Http_Tag_Third_Login,//三方登录
        Http_Tag_User_Second_Login,//二次登录
        Http_Tag_Phone_Get_Verify_Code,//手机号获取验证码
        Http_Tag_Email_Get_Verify_Code,//邮箱获取验证码
        Http_Tag_Phone_Bind,//手机号绑定
        Http_Tag_Set_Pwd,//手机号绑定后设置密码
        Http_Tag_User_Account_Bind,//绑定用户账号
        Http_Tag_User_Account_Bind_Upgrade,//游客升级
        Http_Tag_User_Mobile_Bind,//绑定手机用户信息
        Http_Tag_User_Password_Email,//修改邮箱密码-使用邮箱
        Http_Tag_User_Password_Phone,//修改邮箱密码-使用手机
        Http_Tag_User_Password_Old_Pwd,//修改邮箱密码-使用旧密码
        HTTP_Tag_Check_Mobile_Exist,//检测手机是否存在
        Http_Tag_User_Info_Detail,//获取用户信息
        Http_Tag_User_Delete,//注销账号
        Http_Tag_User_Game,//注销某一个游戏的账号
        Http_Tag_User_Delete_Cancel,//取消注销
        Http_Tag_LogOut,//登出
        Http_Tag_DO_PAY,//H5下单

        Http_Tag_Get_ModuleList,//意见反馈模块列表获取
        Http_Tag_Get_TypeList,//意见反馈分类和tag获取
        Http_Tag_Post_FeedBack,//意见反馈提交
        Http_Tag_Check_FeedBack,//意见反馈查询列表
        /**
         * Resolved only by the two-argument getHttpApiUrl, which appends the caller's id after the
         * feedback list path.
         */
        Http_Tag_FeedBack_Detail,//意见反馈详情
        Http_Tag_Email_Bind_Info,//获取绑定邮箱信息、
        Http_Tag_Check_Pwd,//验证当前密码
        Http_Tag_Check_Phone_Verify_Code,//验证手机验证码
        Http_Tag_Check_Email_Verify_Code,//验证邮箱验证码
        Http_Tag_Account_Bind_Third,//游客和绑定第三方登录
        Http_Tag_Account_Bind_Third_Upgrade,//游客升级第三方登录

        /**
         * This constant and the five after it are resolved only by getHttpApiUrlForPay;
         * getHttpApiUrl returns "" for them.
         */
        Htt_Tag_Check_Consume_Order,//检测付款状态
        Htt_Tag_Send_Order,//获取google order
        Http_Tag_Do_Get_Order,//谷歌官网支付
        Http_Tag_Do_Get_mycard_Order,//mycard下单
        Http_Tag_Notify_Mycard,//mycard通知
        Http_Tag_Do_Get_Razer_order,//razer下單
        Htt_Tag_Report_Event,//上报付款状态
        Http_Tag_Reset_Pwd,//重置密码
        Http_Tag_Email_Bind,//绑定邮箱
        Http_Tag_AFInfo,//AF归因信息
        Http_Tag_Submit_AUTH,//上报实名认证
        Http_Tag_AUTH_STATE,//获取实名认证状态
    }
}

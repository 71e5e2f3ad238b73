/*
 * Builds the absolute and relative request URLs for the SDK's HTTP calls from one shared instance.
 * The host comes from setBASE_URL and an optional language path segment comes from initCountry.
 * Both are stored in fields that every later getBaseUrl call reads, so the two setters must run
 * before URLs are built. Until setBASE_URL is called, BASE_URL is null, and Java string
 * concatenation then produces URLs that start with "null". Most endpoint getters append a fixed
 * path to getBaseUrl; a few skip the language segment, the pay getters return bare paths for
 * callers to prefix, and the gate and authentication getters return fixed absolute URLs.
 */
package com.app.commom_ky.http.contract;

import android.content.Context;
import android.util.Log;

import com.app.commom_ky.utils.config.SDKSetUtils;

public class HttpContract {

    /**
     * Host prefix for every endpoint except the gate, pay and authentication URLs; it stays null
     * until setBASE_URL is called.
     */
    private String BASE_URL;
    /**
     * SDK_GATE returns this for every app id except the one it checks; unlike the other endpoints,
     * it does not depend on BASE_URL or LANG.
     */
    private String GATE_URL = "https://gate.game-sdk.example/sdkgate/v1/target";
    private String GATE_URL_JJ = "https://gate-jj.game-sdk.example/sdkgate/v1/target";

    /**
     * Holds either an empty string or a slash followed by a language code, so getBaseUrl can
     * append it directly; empty means the URL gets no language segment.
     */
    private String LANG = "";

    private HttpContract() {
    }

    /**
     * Volatile so that the unlocked first null check in getInstance cannot see a partially
     * constructed instance from another thread.
     */
    private static volatile HttpContract instnce;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static HttpContract getInstance() {
        if (instnce == null) {
            synchronized (HttpContract.class) {
                if (instnce == null) {
                    instnce = new HttpContract();
                }
            }
        }
        return instnce;
    }


    //url中包含语言，根据国家区号确定语言路径
    public String initCountry(Context context) {
        // getIdentifier returns 0 when the package has no "ky_country_code" string resource, and
        // getString then throws Resources.NotFoundException.
        String country_code = context.getString(context.getResources().getIdentifier("ky_country_code",
                "string", context.getPackageName()));
        // Every branch of the switch, including default, reassigns this, so the initial value is
        // never what the method returns.
        String language = "cht";
        switch (country_code) {
            case "+82":
                language = "kor";
                break;
            case "+86":
            case "+852":
            case "+853":
            case "+886":
                language = "cht";
                break;
            case "+33":
                language = "fr";
                break;
            case "+49":
                language = "de";
                break;
            case "+81":
                language = "jpn";
                break;
            case "+84":
                language = "vn";
                break;
            case "+83":
                language = "en";
                break;
            // Any code not listed yields an empty language; LANG below is then empty too, so URLs
            // carry no language segment.
            default:
                language = "";
                break;
        }
        LANG = language.isEmpty() ? "" : "/" + language;
        Log.i("sklog","language:"+LANG);
        return language;
    }

    //设置不同的地址
    public void setBASE_URL(String url) {
        // Applies to every URL built afterwards, because the getters concatenate at call time and
        // cache nothing.
        this.BASE_URL = url;
    }

    public String getBaseUrl() {
        return BASE_URL + LANG;
    }


    public String SDK_CONFIG() {
        return getBaseUrl() + "/sdk/config/sdkInit";
    }

    public String CREATE_ROLE() {
        return getBaseUrl() + "/sdk/account/area";
    }

    public String PAY_SUCCESS() {
        return getBaseUrl() + "/manage/order/updateIsRoll";
    }

    public String HEARTBEAT() {
        return getBaseUrl() + "/sdk/account/heart";
    }


    public String SDK_PAY_CONFIG() {
        return getBaseUrl() + "/sdk/config/pay";
    }

    public String SDK_PAY_INFO() {
        return getBaseUrl() + "/sdk/config/getProductInfo";
    }

    public String APP_UPDATE_INFO() {
        return getBaseUrl() + "/sdk/config/appIteration";
    }

    public String USER_LOGIN() {
        return getBaseUrl() + "/sdk/email/login";
    }

    public String USER_REGISTER() {
        return getBaseUrl() + "/sdk/email/regist";
    }

    public String THIRD_LOGIN() {
        return getBaseUrl() + "/third/authorize";
    }


    public String USER_QUICK_LOGIN() {
        return getBaseUrl() + "/sdk/guest/login";
    }

    public String USER_SECOND_LOGIN() {
        return getBaseUrl() + "/sdk/account/loginCode";
    }

    public String PHONE_GET_VERIFY_CODE() {
        return getBaseUrl() + "/sdk/account/code";
    }
    public String EMAIL_GET_VERIFY_CODE() {
        return getBaseUrl() + "/sdk/email/sendCode";
    }


    public String PHONE_BINDING() {
        return getBaseUrl() + "/sdk/account/bindMobile";
    }

    public String USER_ACCOUNT_BINDING_UPGRAD() {
        return getBaseUrl() + "/sdk/guest/upgradeToAccount";
    }

    public String USER_ACCOUNT_BINDING() {
        return getBaseUrl() + "/sdk/account/bindAccount";
    }

    public String USER_MOBILE_BINDING() {
        return getBaseUrl() + "/sdk/guest/upgradeToMobile";
    }

    public String USER_PASSWORD_SET_EMAIL() {
        return getBaseUrl() + "/sdk/account/findPassByEmail";
    }

    public String USER_PASSWORD_SET_PHONE() {
        return getBaseUrl() + "/sdk/account/findPassByMobile";
    }

    public String USER_PASSWORD_SET_OLD_PWD() {
        return getBaseUrl() + "/sdk/account/updatePassByOld";
    }

    public String PHONE_CHECK_EXIST() {
        return getBaseUrl() + "/sdk/account/checkAccountExist";
    }


    public String USER_INFO() {
        return getBaseUrl() + "/sdk/account/userInfo";
    }

    public String USER_DELETE() {
        return getBaseUrl() + "/sdk/account/user/unSubscribe";
    }

    public String USER_DELETE_CANCEL() {
        return getBaseUrl() + "/sdk/account/user/cancleUnSubscribe";
    }

    public String LOG_OUT() {
        return getBaseUrl() + "/sdk/account/logout";
    }

    public String EMAIAL_BINDING_INFO() {
        return getBaseUrl() + "/sdk/account/bindInfo";
    }

    public String SET_PHONE_PWD() {
        return getBaseUrl() + "/sdk/account/createPass";
    }

    public String QUERY_PAY_RESULT() {
        return getBaseUrl() + "/pay/getResult";
    }

    public String H5_DO_PAY() {
        return getBaseUrl() + "/pay/doPay";
    }

    public String GET_MODULE_LIST() {
        return getBaseUrl() + "/sdk/config/moduleList";
    }

    public String GET_TYPE_LIST() {
        return getBaseUrl() + "/sdk/feedback/type";
    }


    public String POST_FEED_BACK() {
        return getBaseUrl() + "/sdk/account/postFeedback";
    }

    public String CHECK_FEED_BACK_LIST() {
        return getBaseUrl() + "/sdk/account/feedback";
    }

    public String CHECK_CURRENT_PWD() {
        return getBaseUrl() + "/sdk/account/checkPass";
    }

    public String CHECK_PHONE_VERIFY_CODE() {
        return getBaseUrl() + "/sdk/account/checkCode";
    }

    public String CHECK_EMAIL_VERIFY_CODE(){
        return getBaseUrl() + "/sdk/email/checkCode";
    }

    public String ACCOUNT_BIND_THIRD() {
        return getBaseUrl() + "/sdk/account/bindThirdAccount";
    }

    public String ACCOUNT_BIND_THIRD_UPGRADE() {
        return getBaseUrl() + "/sdk/guest/upgradeToThirdAccount";
    }

    public String PAY_TYPE_SUPPORT() {
        // Produces the same URL as SDK_PAY_CONFIG.
        return getBaseUrl() + "/sdk/config/pay";
    }

    public String CITATION_CREATE() {
        return getBaseUrl() + "/sdk/account/CreateCitation";
    }

    public String CITATION_LOGIN() {
        return getBaseUrl() + "/sdk/account/LoginCitationAccount";
    }

    public String CHECK_ANNOUNCEMENT() {
        return getBaseUrl() + "/sdk/config/announcement";
    }
    public String USER_GAME(){
        return getBaseUrl() + "/sdk/account/user/userAppGameName";
    }

    public String CHECK_REPORT_EVENT(){
        // Uses BASE_URL directly, so unlike the getters above, this URL has no language segment
        // even after initCountry; the path also keeps a trailing slash.
        return BASE_URL + "/v2/report/rechargeEvents/";
    }
    public String RESET_PWD(){
        // Also built without the language segment, like EMAIL_BIND below.
        return BASE_URL + "/sdk/email/resetPass";
    }
    public String EMAIL_BIND(){
        return BASE_URL + "/sdk/email/bind";
    }

    public String SDK_GATE(){
        // Only this exact app id gets GATE_URL_JJ; any other id gets GATE_URL.
        if(SDKSetUtils.getAppId().equals("100082")){ //JJ 单独走
            return GATE_URL_JJ;
        }
        return GATE_URL;
    }

    public String SDK_AFINFO(){
        return getBaseUrl() + "/sdk/afinfo";
    }

    public String PAY_CHECK_CONSUME_ORDER(){
        return "/?action(){return googleplayvickynotify";
    }

    public String PAY_DO_MYCARD_NOTIFY(){
        return "/payget/mycardmgnotify";
    }

    public String PAY_DO_MYCARD_ORDER(){
        return "/payget/mycardmgmobile";
    }

    public String PAY_DO_ORDER(){
        return "/?action(){return googleplayvicky";
    }

    public String PAY_DO_RAZER_ORDER(){
        return "/paypost/razermgcreate";
    }

    public String Submit_Auth(){
        // An absolute URL that is independent of BASE_URL and LANG, as is the one from
        // getAuthState.
        return "https://stats.game-sdk.example/upload/project/vngame/report";
    }

    public String getAuthState(){
        return "https://stats.game-sdk.example/upload/project/vngame/isauthrname";
    }
}

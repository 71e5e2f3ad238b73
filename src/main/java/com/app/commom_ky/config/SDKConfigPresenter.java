/*
 * Fetches the SDK entrance, the init config and an announcement, then applies each result. The
 * entrance response saves entry data and sets the base URL on the shared HttpContract instance.
 * The init config is copied field by field into AppSharedPreferences and static fields, then
 * passed to the config callback. The announcement response opens a dialog over the activity
 * remembered by checkAnnouncement. Each instance gets either a config callback or an entry
 * callback, depending on which constructor built it.
 */
package com.app.commom_ky.config;

import android.app.Activity;
import android.util.Log;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.config.SDKEntranceBean;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.inter.OnSDKEntryCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.AnnouncementHomeActivity;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigPresenter extends BasePresenter {

    /**
     * Set only by the config constructor, so the init handlers check it for null before use.
     */
    private OnSDKConfigCallback listener;
    /**
     * Set only by the entry constructor and used by the entrance success and failure paths.
     */
    private OnSDKEntryCallback entryCallback;
    /**
     * Remembered by checkAnnouncement for the announcement response; null until that method is
     * called.
     */
    private Activity activity;

    public SDKConfigPresenter(OnSDKConfigCallback listener) {
        this.listener = listener;
    }

    public SDKConfigPresenter(OnSDKEntryCallback listener) {
        entryCallback = listener;
    }

    public void SDKEntrance() {
        Map<String, String> params = new HashMap<>();
        final String MUBAN_ID = "0";
        // The template id sent as ring_id is always the fixed value "0".
        params.put("ring_id", MUBAN_ID);//sdk八股文模板ID
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Entrance, SDKEntranceBean.class, this);
    }


    public void SDKInit() {
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        // Init sends no parameters; its response is parsed as SDKConfigBean.
        appCompatRepository.doPostRequestData(new HashMap<>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_Sdk_Init, SDKConfigBean.class, this);
    }

    public void checkAnnouncement(Activity context) {
        activity = context;
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(new HashMap<>(), HttpInterfaceConfig.HttpHelperTag.HTTP_TAG_SDK_ANNOUNCEMENT, AnnouncementBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        switch (apiTag) {
            case Http_Tag_Sdk_Entrance:
                Log.i("sklog","sdk_entrance_load_success");
                SDKEntranceBean entranceBean = (SDKEntranceBean) modelRes.getData();
                // The entry data is saved and the base URL switched before onGetEntrySuccess, so
                // both are in place when the callback runs.
                SDKSetUtils.saveEntry(entranceBean);
                HttpContract.getInstance().setBASE_URL(entranceBean.getUrl().getSdk());
                entryCallback.onGetEntrySuccess();
                break;
            case Http_Tag_Sdk_Init:
                // Any payload that is not an SDKConfigBean, including null, goes to the else
                // branch and is reported as ERROR_CODE_DATA without being applied.
                if (modelRes.getData() != null && modelRes.getData() instanceof SDKConfigBean) {
                    SDKConfigBean bean = (SDKConfigBean) modelRes.getData();
                    // The static config flag is set before any setting is stored.
                    SDKSetInit.isConfig = true;
                    AppSharedPreferences.saveString("ky_sdk_switch_bind_mobile", bean.getSwitch_bind_mobile());
                    AppSharedPreferences.saveString("ky_sdk_switch_upgrade_account", bean.getSwitch_upgrade_account());
                    AppSharedPreferences.saveString("ky_sdk_switch_set_pwd", bean.getSwitch_suggest_set_password());
                    AppSharedPreferences.saveString("ky_screen_orientation", bean.getScreen_orientation());
                    AppSharedPreferences.saveString("ky_client_id", bean.getClient_id());
                    AppSharedPreferences.saveString("ky_game_id", bean.getGame_id());
                    AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", bean.getUser_privacy_protocol());
                    AppSharedPreferences.saveString("KY_USER_PROTOCOL", bean.getUser_protocol());
                    // The static currency is replaced only when the server sends one; otherwise it
                    // keeps its earlier value.
                    if (bean.getPy_currency() != null) {
                        CurrencyBean.KRW_TYPE = bean.getPy_currency();
                    }
                    // App id and callback are stored only for each share provider block that is
                    // present. A missing provider leaves its earlier stored values in place.
                    if (bean.getShare() != null) {
                        if (bean.getShare().getFacebook() != null) {
                            AppSharedPreferences.saveString("ky_facebook_qq_appid", bean.getShare().getFacebook().getAppid());
                            AppSharedPreferences.saveString("ky_facebook_wechat_callback", bean.getShare().getFacebook().getOauth_callback());
                        }
                        if (bean.getShare().getGoogle() != null) {
                            AppSharedPreferences.saveString("ky_sdk_google_appid", bean.getShare().getGoogle().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_google_callback", bean.getShare().getGoogle().getOauth_callback());
                        }
                        if (bean.getShare().getLineBean() != null) {
                            AppSharedPreferences.saveString("ky_sdk_line_appid", bean.getShare().getLineBean().getAppid());
                            AppSharedPreferences.saveString("ky_sdk_line_callback", bean.getShare().getLineBean().getOauth_callback());
                        }
                    }
                    if (bean.getNotice() != null) {
                        SDKSetUtils.saveNotice(bean.getNotice());
                    }
                    if (bean.getSupport_login_type() != null) {
                        SDKSetUtils.saveSupportLoginType(bean.getSupport_login_type());
                    }
                    // The pay settings are saved without a null check, unlike the blocks above.
                    AppSharedPreferences.saveString("KY_PAY_RESOURCE_ID", bean.getPy_resource_id());
                    AppSharedPreferences.saveString("KY_PAY_BASE_URL", bean.getRatio_py_url());
                    AppSharedPreferences.saveString("KY_PAY_SERVER_URL", bean.getPy_server_callback());
                    // The success callback comes last, after every setting above has been stored.
                    if (listener != null) {
                        listener.onConfigSuccess(bean);
                    }
                } else {
                    if (listener != null) {
                        listener.onConfigFail(OnSDKConfigCallback.ERROR_CODE_DATA);
                    }
                }
                break;
            case HTTP_TAG_SDK_ANNOUNCEMENT:
                // The payload is cast without a type check, and the activity saved by
                // checkAnnouncement is used for the dialog.
                AnnouncementBean bean = (AnnouncementBean) modelRes.getData();
                // The dialog is shown only when switch_on is positive, a button list is present and
                // the activity is still open.
                if (bean.getSwitch_on() != null && bean.getSwitch_on()>0 && bean.getButton_list() != null
                        && !activity.isFinishing() && !activity.isDestroyed()){
                    new AnnouncementHomeActivity(activity,bean).show();
                }
                break;
        }
    }

    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int errorCode, Map params, String errorMsg) {
        // Base handling runs first, then the callback for the matching tag. Announcement failures
        // have no case and get only the base handling.
        super.loadDataFail(apiTag, errorCode, params, errorMsg);
        switch (apiTag) {
            case Http_Tag_Sdk_Entrance:
                entryCallback.onGetEntryFail(errorMsg);
                break;
            case Http_Tag_Sdk_Init:
                if (listener != null) {
                    // Only -2 counts as a data error. Any other code, such as -1, is reported to
                    // the listener as a network error.
                    if (errorCode == -2) {
                        listener.onConfigFail(OnSDKConfigCallback.ERROR_CODE_DATA);
                    } else {
                        listener.onConfigFail(OnSDKConfigCallback.ERROR_CODE_NET);
                    }
                }
                break;
        }
    }
}

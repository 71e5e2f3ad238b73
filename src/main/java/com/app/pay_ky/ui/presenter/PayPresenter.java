/*
 * Builds signed order and verification requests for several store back ends and turns the server
 * replies into PayView callbacks. The caller first supplies the order info, resource id and base
 * URL through the init methods. Each request method then reads them, fills a parameter map, adds
 * an attach blob through afParams, signs the map and posts it with this presenter as the callback.
 * Replies come back through onLoadDataSuccess or loadDataFail, keyed by request tag. Order
 * creation feeds onPayOrderSuccess, while verification feeds onQueryUnConsumeOrderResult and then
 * fetches server events to report.
 */
package com.app.pay_ky.ui.presenter;

import android.os.Build;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.config.ReportPresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DeviceInfo;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.entity.ReportEvents;
import com.app.pay_ky.ui.view.PayView;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PayView> {

    private static final String GOOGLE_CHECK_PAY_KEY = "YOUR_GOOGLE_CHECK_PAY_KEY";
    private static final String ONESTORE_CHECK_PAY_KEY = "YOUR_ONESTORE_CHECK_PAY_KEY";
    private static final String SAMSUNG_CHECK_PAY_KEY = "YOUR_SAMSUNG_CHECK_PAY_KEY";

    /**
     * Prefix for each store endpoint path; the reward request uses it as the whole URL, and the
     * first order-success branch requires it to be non-null.
     */
    private String mBaseUrl;

    /**
     * Read by every request builder and by both afParams forms, so initOrderInfo must run first. A
     * null value makes them throw: the methods with a try block print the trace and post nothing,
     * and doRewardGooglePay lets the exception reach its caller.
     */
    private OrderPayInfo mOrderPayInfo;

    /**
     * Sent as resource_id, both in the reward request and inside the attach blob.
     */
    private String mResourceId;

    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        this.mOrderPayInfo = orderPayInfo;
    }

    public void initResourceId(String resourceId) {
        this.mResourceId = resourceId;
    }

    public void initBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public PayPresenter(PayView mvpView) {
        super(mvpView);
    }

    // 上报google消费状态
    public void doSendToGooogle(String orderId, String purchaseData, String signatureData, String googleOrderId) {
        // Delegates to the verify request tagged Htt_Tag_Send_Order, whose reply is only logged in
        // onLoadDataSuccess.
        doNewSendCheckGoogle(orderId, purchaseData, signatureData);
    }

    public void doCheckGooglePayOrder(String orderId, String purchaseData, String signatureData) {
        // Uses the same purchase fields, but the request goes to the verify/consume path under the
        // consume tag, so its reply reaches the view.
        doNewCheckGooglePayOrder(orderId, purchaseData, signatureData);
    }

    /**
     * Parses the store purchase JSON and copies packageName, productId, purchaseToken and orderId
     * out of it. A missing key throws JSONException, which the catch block prints, and no request
     * is posted.
     */
    private void doNewSendCheckGoogle(String orderId, String purchaseData, String signatureData) {
        try {
            JSONObject jsonObject = new JSONObject(purchaseData);

            HashMap<String,String> params=new HashMap<>();
            params.put("appKey", SDKSetUtils.getAppId());
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            // The caller's orderId fills orderId, while the orderId read from the purchase JSON
            // fills transactionId below.
            params.put("orderId",orderId);
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("packageName",jsonObject.getString("packageName"));
            // Integer.valueOf parses the amount string and toString renders it again, so "0099"
            // becomes "99". A non-integer amount such as "0.99" throws NumberFormatException and
            // the request is not posted.
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            // Adds the attach entry before signing, so it is part of the map the signature is
            // computed over.
            afParams(params);
            params.put("productId",jsonObject.getString("productId"));
            params.put("purchaseToken",jsonObject.getString("purchaseToken"));
            params.put("transactionId",jsonObject.getString("orderId"));

            // The sign is added to the map only after it is computed, so it is never one of its
            // own inputs; the app id is passed for both key arguments.
            String sign= SignUtils.buildH5RequestSign( SDKSetUtils.getAppId(),  SDKSetUtils.getAppId(),
                    params);
            params.put("sign",sign);

            // Logs only the key names, not their values.
            Log.i("sklog","Verify:"+params.keySet());

            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order,mBaseUrl+"pay/google/verify",AppCompatOperateBean.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same signed map as doNewSendCheckGoogle. Only the log label, the verify/consume
     * path and the Htt_Tag_Check_Consume_Order tag differ, and that tag makes the reply update the
     * view and start the event report.
     */
    public void doNewCheckGooglePayOrder( String orderId, String purchaseData, String signatureData) {
        try {
            JSONObject jsonDataObject = new JSONObject(purchaseData);

            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("orderId",orderId);
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("packageName",jsonDataObject.getString("packageName"));
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            afParams(params);
            params.put("productId",jsonDataObject.getString("productId"));
            params.put("purchaseToken",jsonDataObject.getString("purchaseToken"));
            params.put("transactionId",jsonDataObject.getString("orderId"));
            String sign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",sign);
            Log.i("sklog","VerifyConsume:"+params.keySet());

            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,mBaseUrl+"pay/google/verify/consume",AppCompatOperateBean.class,this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an order only: no purchase fields or orderId yet, just the app order, amount and
     * attach blob. The reply is parsed as PayOrderInfo under the Http_Tag_Do_Get_Order tag.
     */
    public void doNewGooglePay() {
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            // Where it sits among the puts does not matter, since HashMap keeps no order; what
            // matters is that it runs before the sign is built.
            afParams(params);
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            String sign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",sign);

            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,mBaseUrl+"pay/google/create",PayOrderInfo.class,this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //google下单
    public void doGooglePay(){
        doNewGooglePay();
    }

    //google赞赏
    public void doRewardGooglePay(String productId){

        // Uses a flat snake_case map signed with MD5Utils.getPaySignInfo and sent by GET to
        // mBaseUrl itself rather than to a path under it. There is no try block here, so any
        // exception reaches the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", SDKSetUtils.getAppId());
        map.put("resource_id",mResourceId);
        // Takes the productId argument, while the attach blob built by afParams reads product_id
        // from the order info.
        map.put("product_id", productId);
        map.put("product_name", mOrderPayInfo.getProduct_name());
        map.put("flag","gift");
        map.put("pay_rmb", mOrderPayInfo.getPay_amount());
        map.put("app_callback_url", mOrderPayInfo.getNotify_url());
        map.put("app_name", mOrderPayInfo.getApp_name());
        map.put("app_user_name", mOrderPayInfo.getRole_name());
        map.put("openuid", mOrderPayInfo.getOpenuid());
        map.put("uid", mOrderPayInfo.getRole_id());
        map.put("sid", mOrderPayInfo.getServer_id());
        map.put("app_order_id", mOrderPayInfo.getApp_order_id());
        map.put("imei", UserInfoOperateUtil.getAppEquip());
        map.put("app_extra1", mOrderPayInfo.getApp_extra1());
        map.put("app_extra2", mOrderPayInfo.getApp_extra2());
        map.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        map.put("device_type", "android");
        // Computed before callback_url and action are put, so those two entries are outside this
        // signature.
        String sign = MD5Utils.getPaySignInfo(map);
        map.put("sign", sign);
        map.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        map.put("action","googleplayvicky");
        // Shares the Http_Tag_Do_Get_Order tag, so its reply follows the same order-success path
        // as the store create calls.
        new AppCompatRepository().doGetForPay(map,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,mBaseUrl,PayOrderInfo.class,this);
    }

    /**
     * The same create request as doNewGooglePay, posted to the one_store create path.
     */
    public void doOneStorePay(){
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            afParams(params);
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());

            String sign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",sign);

            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,
                            mBaseUrl+"pay/one_store/create",PayOrderInfo.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the purchase fields arrive as arguments instead of being parsed from JSON, and orderId
     * comes from getMg_order_id, so the order info must already carry that value.
     */
    public void checkOneStorePayOrder(String purchaseToken, String onestoreOrderId, String productId, String packageName) {
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("orderId",mOrderPayInfo.getMg_order_id());
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("packageName",packageName);
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            afParams(params);
            params.put("productId",productId);
            params.put("purchaseToken",purchaseToken);
            params.put("transactionId",onestoreOrderId);
            String oneStoreSign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",oneStoreSign);
            // Uses the consume tag, so the reply is routed exactly like the Google consume check.
            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,
                            mBaseUrl+"pay/one_store/verify",AppCompatOperateBean.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same create request as doNewGooglePay, posted to the samsung create path.
     */
    public void doSamsungPay(){
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            afParams(params);
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            String sign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",sign);

            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Do_Get_Order,mBaseUrl+"pay/samsung/create",PayOrderInfo.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches checkOneStorePayOrder field for field but posts to the samsung verify path, also
     * under the consume tag.
     */
    public void doSendToSamsung( String packageName, String productId, String purchaseToken, String transactionId) {
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("appKey",SDKSetUtils.getAppId());
            params.put("body",mOrderPayInfo.getProduct_name());
            params.put("deviceId", UserInfoOperateUtil.getAppEquip());
            params.put("deviceType","android");
            params.put("orderId",mOrderPayInfo.getMg_order_id());
            params.put("outTradeNo",mOrderPayInfo.getApp_order_id());
            params.put("packageName",packageName);
            params.put("payAmount",Integer.valueOf(mOrderPayInfo.getPay_amount()).toString());
            afParams(params);
            params.put("productId",productId);
            params.put("purchaseToken",purchaseToken);
            params.put("transactionId",transactionId);
            String oneStoreSign= SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), SDKSetUtils.getAppId(),
                    params);
            params.put("sign",oneStoreSign);
            new AppCompatRepository().
                    doPostSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order,mBaseUrl+"pay/samsung/verify",AppCompatOperateBean.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the list of events to forward after a consume reply. The URL is the configured API
     * URL for the report tag with the openuid appended, and the params map is sent empty.
     */
    private void checkServerReport() {
        try {
            String reportUrl = HttpInterfaceConfig.getHttpApiUrl(HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Report_Event)+mOrderPayInfo.getOpenuid();
            HashMap<String, String> params = new HashMap<>();
            new AppCompatRepository().
                    doGetSimpleData(params, HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Report_Event,reportUrl,ReportEvents.class,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the reply in the ret-based success branch of onLoadDataSuccess.
     */
    private String notifyUrl;

    /**
     * Dispatches on the request tag. Order and consume replies dismiss the loader and call the
     * view, while send and report replies leave the view untouched.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag apiTag, BaseApiResponse modelRes) {
        switch (apiTag) {
            case Http_Tag_Do_Get_Order:
                getMvpView().dismissLoadView();
                PayOrderInfo payOrderInfo = (PayOrderInfo)modelRes.getData();
                // First success form, which needs code 0 and a base URL. The id is read through
                // getOrderId and copied into order_id, so the view reads it from the same field as
                // in the second form.
                if (payOrderInfo != null && mBaseUrl!=null&& modelRes.getCode() == 0) {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("order_id",payOrderInfo.getOrderId());
                    new ReportPresenter().paySuccess(params);
                    payOrderInfo.setOrder_id(payOrderInfo.getOrderId());
                    getMvpView().onPayOrderSuccess(payOrderInfo);
                } else if(payOrderInfo != null && (modelRes.getRet()==4 || modelRes.getRet()==0)){
                    notifyUrl=payOrderInfo.getNotify_url();
                    HashMap<String,String> params=new HashMap<>();
                    params.put("order_id",payOrderInfo.getOrder_id());
                    new ReportPresenter().paySuccess(params);
                    getMvpView().onPayOrderSuccess(payOrderInfo);
                } else {
                    // Reached when the data is null or neither success form matches.
                    getMvpView().onPayOrderFailure("Get order faild");
                }
                break;
            case Htt_Tag_Check_Consume_Order:
                getMvpView().dismissLoadView();
                // Passes the raw ret to the view; on failure, loadDataFail passes its status
                // argument through the same callback.
                getMvpView().onQueryUnConsumeOrderResult(modelRes.getRet());
                // Runs after every consume reply, whatever its ret, so events are fetched even for
                // a failed check.
                checkServerReport();
                break;
            case Htt_Tag_Send_Order:
                Log.i("test:","Code:"+modelRes.getRet()+"msg:"+modelRes.getMsg());
                break;
            case Htt_Tag_Report_Event:
                // Plain events are reported with null params and value events with their own map;
                // all plain events go out before any value event.
                ReportEvents events = (ReportEvents)modelRes.getData();
                for (ReportEvents.Events event: events.getEvents()) {
                    SDKDanaClient.remote_report(event.getName(), event.getReportTo(), null);
                }
                for (ReportEvents.ValueEvents event: events.getValueEvents()) {
                    SDKDanaClient.remote_report(event.getEvent(), event.getReportTo(), event.getParams());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag apiTag, int status, Map<String, String> requestBody, String msg) {
        super.loadDataFail(apiTag, status, requestBody, msg);
        getMvpView().dismissLoadView();
        switch (apiTag) {
            case Http_Tag_Do_Get_Order:
                getMvpView().onPayOrderFailure(msg);
                break;
            case Htt_Tag_Check_Consume_Order:
                getMvpView().onQueryUnConsumeOrderResult(status);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the type as an argument, puts af straight into params, adds bundle_name, and builds no
     * attach entry.
     */
    public void afParams(HashMap<String,String> params,String type){
        String af= "type="+type+"&appsflyer_id="+ AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext)+
                "&advertising_id="+ DeviceInfo.GAID;
        // Only the first three pairs pass through UrlEncodeUtil.encode, as one string; the pairs
        // appended after it are added as they are.
        af= UrlEncodeUtil.encode(af);
        af=af+"&channel=mgsdk"+
                "&_res="+ SDKSetUtils.getScreenRatio()+
                "&_appver="+SDKSetUtils.getAppVersion()+
                "&_mfr="+Build.MANUFACTURER+
                "&_os=android&_osver="+Build.VERSION.RELEASE+
                "&_sdk=android&_sdkserver=3.0.0_1029&terminal=android"+
                "&_wifi="+ NetworkUtils.isWifiConnected(CommonPartyInit.mContext)+
                "&platform=android&itemid="+mOrderPayInfo.getGoogle_pay_id()+
                "&bundle_name="+ SDKSetUtils.getAppName()+
                "&bundle_id="+SDKSetUtils.getPackageName();
        params.put("af",af);
    }
    /**
     * The form every store request uses. It builds a separate map holding af with type fixed at 1,
     * the order fields and an MD5 sign, then stores that map in params as a Gson string under
     * attach; params itself gets no af key.
     */
    public void afParams(HashMap<String, String> params) {
        HashMap<String,String> pay2Params=new HashMap<>();
        String af= "type=1&appsflyer_id="+ AppsFlyerLib.getInstance().getAppsFlyerUID(CommonPartyInit.mContext)+
                "&advertising_id="+ DeviceInfo.GAID;
        af= UrlEncodeUtil.encode(af);
        af=af+"&channel=mgsdk"+
                "&_res="+ SDKSetUtils.getScreenRatio()+
                "&_appver="+SDKSetUtils.getAppVersion()+
                "&_mfr="+Build.MANUFACTURER+
                "&_os=android&_osver="+Build.VERSION.RELEASE+
                "&_sdk=android&_sdkserver=3.0.0_1029&terminal=android"+
                "&_wifi="+NetworkUtils.isWifiConnected(CommonPartyInit.mContext)+
                "&platform=android&itemid="+mOrderPayInfo.getGoogle_pay_id()+
                "&bundle_id="+SDKSetUtils.getPackageName();

        pay2Params.put("af",af);
        pay2Params.put("app_key", SDKSetUtils.getAppId());
        pay2Params.put("resource_id",mResourceId);
        pay2Params.put("product_id",mOrderPayInfo.getProduct_id());
        pay2Params.put("product_name", mOrderPayInfo.getProduct_name());
        pay2Params.put("pay_rmb", mOrderPayInfo.getPay_amount());
        pay2Params.put("app_callback_url", mOrderPayInfo.getNotify_url());
        pay2Params.put("app_name", mOrderPayInfo.getApp_name());
        pay2Params.put("app_user_name", mOrderPayInfo.getRole_name());
        pay2Params.put("openuid", mOrderPayInfo.getOpenuid());
        pay2Params.put("uid", mOrderPayInfo.getRole_id());
        pay2Params.put("sid", mOrderPayInfo.getServer_id());
        pay2Params.put("app_order_id", mOrderPayInfo.getApp_order_id());
        pay2Params.put("imei", UserInfoOperateUtil.getAppEquip());
        pay2Params.put("app_extra1", mOrderPayInfo.getApp_extra1());
        pay2Params.put("app_extra2", mOrderPayInfo.getApp_extra2());
        pay2Params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        pay2Params.put("device_type", "android");
        // Computed before callback_url, action and scene_id are put, so those stay outside this
        // signature. The caller's sign is built after attach is added.
        String sign = MD5Utils.getPaySignInfo(pay2Params);
        pay2Params.put("sign", sign);
        pay2Params.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        pay2Params.put("action","googleplayvicky");
        // scene_id falls back to "0" when no entry is set; otherwise the scene id is concatenated
        // onto an empty string, so 12 is sent as "12".
        if (SDKSetUtils.getEntry()!=null){
            pay2Params.put("scene_id",SDKSetUtils.getEntry().getScene_id()+"");
        }else {
            pay2Params.put("scene_id","0");
        }
        // Gson writes the whole map as one JSON object string, so the server receives attach as a
        // single string field.
        params.put("attach",new Gson().toJson(pay2Params));
    }
}

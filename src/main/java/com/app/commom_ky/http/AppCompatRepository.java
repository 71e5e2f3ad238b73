/*
 * Sends API requests through OkGo and reports each outcome back to a BasePresenter. Most methods
 * first add a fixed set of app, device and user fields plus a sign value to the caller's map. They
 * then check connectivity and either fail at once or issue a GET or POST tagged with this
 * instance. Every callback passes a result to onLoadDataSuccess only when
 * presenter.isResponseSuccess accepts it, and passes every error to loadDataFail with a code
 * chosen by whether a body exists. The two pay-related methods also wrap the order-check and
 * send-order calls in OrderCheckUtil start, end and remedy steps.
 */
package com.app.commom_ky.http;

import android.os.Build;
import android.util.Log;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.global.HttpMessage;
import com.app.commom_ky.global.SDKConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.HttpFormDataUtil;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Holds no state of its own; the instance serves only as the OkGo request tag, so requests sent
 * through one repository share a tag and can be cancelled together through OkGo by that tag.
 */
public class AppCompatRepository {

    /**
     * The caller's map is changed in place. The shared fields overwrite any same-named keys the
     * caller set, and the map must accept put, so an immutable map throws
     * UnsupportedOperationException. The same map object is later handed back to the presenter in
     * every callback, so the presenter sees the added fields too.
     */
    public <M extends BaseApiResponse> void doGetRequestData(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, final Class<M> entityClass, final BasePresenter presenter) {
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("device_name", Build.MODEL);
        params.put("reg_from", "3");
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", SDKConfig.sdk_version);
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        // sign is computed last, from the map as it stands after every other shared field is in,
        // so a field put after this line is not among what getSignParams receives.
        params.put("sign", SignUtils.getSignParams(params));
        // only the keys are logged, the values include the user token
        Log.i("sklog", "" + api + "request params:" + params.keySet());
        // When offline, no request is made and loadDataFail runs at once on the calling thread
        // with the network error code.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The URL comes from the api tag alone, and for a GET, OkGo sends the params map as
            // query parameters.
            GetRequest<M> getRequest = OkGo.<M>get(HttpInterfaceConfig.getHttpApiUrl(api)).tag(this);
            getRequest.params(params).execute(new AppCompatCallback<M>(entityClass) {
                @Override
                public void onSuccess(Response<M> response) {
                    // A result is dropped when the presenter is null or the response does not
                    // count as success.
                    if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                        presenter.onLoadDataSuccess(api, response.body(), params);
                }

                @Override
                public void onError(Response<M> response) {
                    // super.onError runs first, so AppCompatCallback's own error handling happens
                    // before the presenter is told.
                    super.onError(response);
                    // A null body leads to DATA_ERROR_CODE with ERROR_MSG, and a non-null body
                    // leads to NET_ERROR_CODE with ERROR_NET_MSG. With no presenter, the failure
                    // is not reported anywhere.
                    if (presenter != null)
                        if (response.body() == null) {
                            presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                        } else {
                            presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                        }
                }
            });
        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
        }
    }

    /**
     * Unlike doGetRequestData, no shared fields and no sign are added: params go out exactly as
     * given, to a URL built by getHttpApiUrlForPay from api and url. The log line prints the whole
     * map, values included.
     */
    public <M extends BaseApiResponse> void doGetForPay(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, String url, final Class<M> entityClass, final BasePresenter presenter) {
        Log.i("sklog", "" + api + "request params:" + params);
        // Only the consume-order check and send-order tags are tracked. startCheck is called
        // before the connectivity test, so an offline attempt is also started and then reaches
        // remedyOrder below.
        if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
            String payUrl = HttpInterfaceConfig.getHttpApiUrlForPay(api, url);
            String mUrl = payUrl.contains("?") ?
                    payUrl + "&" + HttpFormDataUtil.formDataConnect(params)
                    :
                    payUrl + "?" + HttpFormDataUtil.formDataConnect(params);
            OrderCheckUtil.startCheck(params.get("orderId"), mUrl);
        }
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            OkGo.<M>get(HttpInterfaceConfig.getHttpApiUrlForPay(api, url)).tag(this).params(params)
                    .execute(new AppCompatCallback<M>(entityClass) {
                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                                presenter.onLoadDataSuccess(api, response.body(), params);

                            // endCheck runs for tracked tags even when the presenter is null or
                            // isResponseSuccess rejects the body, because this test is separate
                            // from the presenter check above.
                            if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                                OrderCheckUtil.endCheck(params.get("orderId"));
                            }

                        }

                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                                } else {
                                    presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                                }
                            }

                            // For tracked tags, an error ends in remedyOrder instead of endCheck,
                            // after the presenter has been told.
                            if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                                OrderCheckUtil.remedyOrder();
                            }
                        }
                    });
        } else {
            if (presenter != null) {

                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
            }
            // The offline path also calls remedyOrder, since startCheck already ran before the
            // connectivity test.
            if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                OrderCheckUtil.remedyOrder();
            }
        }
    }


    /**
     * Same as the first doGetRequestData, with the same in-place map changes and sign order,
     * except the URL comes from getHttpApiUrl(api, url) and nothing is logged.
     */
    public <M extends BaseApiResponse> void doGetRequestData(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, String url, final Class<M> entityClass, final BasePresenter presenter) {
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("device_name", Build.MODEL);
        params.put("reg_from", "3");
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", SDKConfig.sdk_version);
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        params.put("sign", SignUtils.getSignParams(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            OkGo.<M>get(HttpInterfaceConfig.getHttpApiUrl(api, url)).tag(this).params(params).execute(new AppCompatCallback<M>(entityClass) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                        presenter.onLoadDataSuccess(api, response.body(), params);
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                        } else {
                            presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                        }
                    }
                }
            });

        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
        }
    }

    public <M extends BaseApiResponse> void doPostRequestData(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, final Class<M> entityClass, final BasePresenter presenter) {
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("device_name", Build.MODEL);
        params.put("reg_from", "3");
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", SDKConfig.sdk_version);
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        params.put("sign", SignUtils.getSignParams(params));
        // only the keys are logged, the values include the user token
        Log.i("sklog", "" + HttpInterfaceConfig.getHttpApiUrl(api) + "&request params:" + params.keySet());

        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // OkGo receives the map returned by XXUtils.getXXTEAMap(params), not params itself,
            // together with the encrypt-type xxtea header. isMultipart(false) stops OkGo from
            // using a multipart body. The callbacks below still hand the plain params map to the
            // presenter.
            OkGo.<M>post(HttpInterfaceConfig.getHttpApiUrl(api)).tag(this)
                    .params(XXUtils.getXXTEAMap(params))
                    .headers("Accept", "application/json")
                    .headers("encrypt-type", "xxtea")
                    .headers("Content-Type", "application/json")
                    .isMultipart(false)
                    .execute(new AppCompatCallback<M>(entityClass) {
                        @Override
                        public void onSuccess(Response<M> response) {
                            if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                                presenter.onLoadDataSuccess(api, response.body(), params);
                        }

                        @Override
                        public void onError(Response<M> response) {
                            super.onError(response);
                            if (presenter != null) {
                                if (response.body() == null) {
                                    presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                                } else {
                                    presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                                }
                            }

                        }
                    });
        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
        }
    }

    /**
     * Sends params as a JSON body to the caller's url, with no shared fields and no sign. The
     * throws clause covers the conversion: a missing payAmount makes getString throw, and a
     * non-numeric one makes Double.valueOf throw NumberFormatException. Both happen before any
     * order check or request.
     */
    public <M extends BaseApiResponse> void doPostSimpleData(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, final String url, final Class<M> entityClass, final BasePresenter presenter) throws Exception {
        Gson gson = new Gson();
        String json = gson.toJson(params);
        final JSONObject obj = new JSONObject(json);
        // payAmount is sent as a number, not as a string
        String amount = obj.getString("payAmount");
        // Example: the string "6.00" becomes 6.0 in the body, while the params map given to the
        // presenter still holds "6.00".
        obj.put("payAmount", Double.valueOf(amount));

        if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
            // Here startCheck also receives the JSON object, with payAmount already numeric, and
            // the caller's url unchanged.
            OrderCheckUtil.startCheck(params.get("orderId"), url, obj);
        }
        Log.i("sklog", api + "request params:" + params);
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // post(url) uses the url exactly as given, with no getHttpApiUrl lookup.
            PostRequest<M> mPostRequest = OkGo.<M>post(url).tag(this);
            mPostRequest.upJson(obj).execute(new AppCompatCallback<M>(entityClass) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                        presenter.onLoadDataSuccess(api, response.body(), params);

                    // As in doGetForPay, endCheck depends only on the tag, not on whether the
                    // presenter accepted the body.
                    if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                        OrderCheckUtil.endCheck(params.get("orderId"));
                    }

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                        } else {
                            presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                        }
                    }

                    if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                        OrderCheckUtil.remedyOrder();
                    }
                }
            });

        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
            if (api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order || api == HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order) {
                OrderCheckUtil.remedyOrder();
            }
        }
    }

    /**
     * A plain GET to the caller's url with params as given, with no shared fields, no sign and no
     * order tracking.
     */
    public <M extends BaseApiResponse> void doGetSimpleData(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, String url, final Class<M> entityClass, final BasePresenter presenter) throws Exception {
        Log.i("sklog", api + "request params:" + params);
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            GetRequest<M> getRequest = OkGo.<M>get(url).tag(this);
            getRequest.params(params).execute(new AppCompatCallback<M>(entityClass) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                        presenter.onLoadDataSuccess(api, response.body(), params);
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                        } else {
                            presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                        }
                    }
                }
            });

        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
        }
    }

    /**
     * Adds the same signed field set as doPostRequestData but sends it as a plain JSON body,
     * without the XXUtils map or the encrypt-type header.
     */
    public <M extends BaseApiResponse> void doPostRequestDataByBody(final Map<String, String> params, final HttpInterfaceConfig.HttpHelperTag api, final Class<M> entityClass, final BasePresenter presenter) {
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("device_name", Build.MODEL);
        params.put("reg_from", "3");
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", SDKConfig.sdk_version);
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        params.put("sign", SignUtils.getSignParams(params));
        // The JSONObject is built after sign is added, so sign travels inside the body. It is
        // built before the connectivity test, even though only the online path uses it.
        JSONObject jsonObject = new JSONObject(params);

        // only the keys are logged, the values include the user token
        Log.i("sklog", "" + HttpInterfaceConfig.getHttpApiUrl(api) + "&request params:" + params.keySet());
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            MediaType type = MediaType.parse("application/json;charset=utf-8");
            // upRequestBody makes this body the whole payload, so the content type comes from the
            // body's media type, and only Accept is added as a header.
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), type);
            PostRequest<M> mPostRequest = OkGo.<M>post(HttpInterfaceConfig.getHttpApiUrl(api)).upRequestBody(requestBody).tag(this);
            mPostRequest.headers("Accept", "application/json").isMultipart(false).execute(new AppCompatCallback<M>(entityClass) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (presenter != null && presenter.isResponseSuccess(response.body(), api, params))
                        presenter.onLoadDataSuccess(api, response.body(), params);

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, HttpMessage.DATA_ERROR_CODE, params, HttpMessage.ERROR_MSG);
                        } else {
                            presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
                        }
                    }

                }
            });

        } else {
            if (presenter != null)
                presenter.loadDataFail(api, HttpMessage.NET_ERROR_CODE, params, HttpMessage.ERROR_NET_MSG);
        }
    }
}

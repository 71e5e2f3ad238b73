/*
 * Hosts an H5 payment page in a WebView. launch packs the order and a base URL into the intent,
 * onCreate reads them back, initUrl appends a signed query built from the order and SDK settings,
 * and initWeb configures the WebView and loads the result. The page ends the flow by calling close
 * on the object exposed to JavaScript as android, which finishes the screen and reports success or
 * failure through the static PayDelegate.mCallBack. The back key asks for confirmation and reports
 * a cancel through the same callback. That callback must be set before launch, as WebviewAnchor
 * does; when it is null the screen still closes but nothing is reported.
 */
package com.app.pay_ky.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.BaseActivity;
import com.app.commom_ky.global.KySdkResponse;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayDelegate;

import java.util.HashMap;
import java.util.Map;

public class WebViewAnchorActivity extends BaseActivity {


    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Created from the layout in onCreate and set to null in onDestroy; onPause and onResume check
     * for null before using it.
     */
    private WebView mWebView;

    /**
     * Intent extra keys shared by launch and onCreate; the order travels as a Serializable extra
     * and the base page URL as a string.
     */
    public static final String ORDER_INFO = "order_info";
    public static final String ORDER_URL = "order_url";
    public static final String H5_SIGN_KEY = "";

    private OrderPayInfo orderPayInfo;

    /**
     * Starts this screen from the given activity; the order must be non-null, because initUrl
     * reads its fields while building the query.
     */
    public static void launch(Activity context, OrderPayInfo orderPayInfo, String url) {
        Intent intent = new Intent(context, WebViewAnchorActivity.class);
        intent.putExtra(ORDER_INFO, orderPayInfo);
        intent.putExtra(ORDER_URL, url);
        context.startActivity(intent);
        // Passing 0 for both animations shows the payment page without a transition animation.
        context.overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android rejects the
        // request once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId("sky_anchor_web"));

        // Layout and view ids are looked up by resource name at run time, so the layout must
        // contain a WebView with this name.
        mWebView = findViewById(ResourceUtils.getViewId("sky_anchor_webview"));
        //  获取 意图携带的参数
        orderPayInfo = (OrderPayInfo) getIntent().getSerializableExtra(ORDER_INFO);

        // initUrl appends the signed order parameters to this base URL before anything is loaded.
        String url = getIntent().getStringExtra(ORDER_URL);
        //  将url进行拼接

        initWeb(initUrl(url,orderPayInfo));
    }

    /**
     * Turns on JavaScript, which the page needs to call the android bridge, along with zoom,
     * storage, cookies and file access. It then loads the URL and installs the page client, the
     * bridge and the alert handler.
     */
    private void initWeb(String url) {
        // 支持JavaScript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置允许js弹窗
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        // 配置权限
        webSettings.setSaveFormData(true);// 支持保存数据
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted, so cookies set by other hosts that the page loads from
        // are stored as well.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        webSettings.setAllowUniversalAccessFromFileURLs(true);
        this.getDir("cache", MODE_PRIVATE).getPath();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            // Removes these named objects from the page's JavaScript scope; any exception is
            // swallowed, so setup still continues to the load.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }
        WebView.enableSlowWholeDocumentDraw();
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new TestWebViewClient(this, mWebView));
        // Registers the bridge as window.android in page scripts; only methods marked
        // @JavascriptInterface (here, close) can be called from the page.
        mWebView.addJavascriptInterface(new MyJavascriptInterface(),"android");



        mWebView.setWebChromeClient(new WebChromeClient() {
            // Replaces the default JavaScript alert with an untitled, non-cancelable dialog;
            // returning true tells the WebView that the alert is handled here.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewAnchorActivity.this);
                builder.setTitle("");
                // The page passes a string resource name; other text is shown as it is.
                int messageId = ResourceUtils.getStringId(message);
                builder.setMessage(messageId != 0 ? WebViewAnchorActivity.this.getResources().getString(messageId) : message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the JsResult releases the page's script, which waits
                                // on alert() until the dialog is answered; OK is the only way out,
                                // because the dialog cannot be cancelled.
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }


            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });

    }

    private String initUrl(String url, OrderPayInfo orderPayInfo) {

        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("app_key", SDKSetUtils.getAppId());
        queryParams.put("resource_id", SDKSetUtils.getPayResourceId());
        queryParams.put("product_id", orderPayInfo.getProduct_id());
        queryParams.put("product_name", orderPayInfo.getProduct_name());
        queryParams.put("pay_rmb", orderPayInfo.getPay_amount());
        queryParams.put("app_callback_url", orderPayInfo.getNotify_url());
        queryParams.put("app_name", orderPayInfo.getApp_name());
        queryParams.put("jump_url", "");
        queryParams.put("action", "googleplayvicky");
        queryParams.put("app_user_name", orderPayInfo.getRole_name());
        queryParams.put("openuid", orderPayInfo.getOpenuid());
        queryParams.put("uid", orderPayInfo.getRole_id());
        queryParams.put("sid", orderPayInfo.getServer_id());
        queryParams.put("app_order_id", orderPayInfo.getApp_order_id());//商户订单号
        queryParams.put("imei", UserInfoOperateUtil.getAppEquip());
        queryParams.put("app_extra1", orderPayInfo.getApp_extra1());//透传参数
        queryParams.put("app_extra2", orderPayInfo.getApp_extra2());
        queryParams.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        queryParams.put("device_type", "android");
        queryParams.put("callback_url", AppSharedPreferences.getString("KY_PAY_SERVER_URL"));
        // buildH5RequestSign runs before this put, so the signature covers every parameter above
        // and never includes itself.
        queryParams.put("sign", SignUtils.buildH5RequestSign(SDKSetUtils.getAppId(), queryParams));

        StringBuilder urlBuilder = new StringBuilder();
        // HashMap iteration order is unspecified, so the parameters appear in no fixed order; each
        // pair is written as key=encoded-value followed by &.
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // String.valueOf turns a null value into the text null before encoding, so a missing
            // order field still appears as key=null.
            urlBuilder.append(entry.getKey()).append("=").append(UrlEncodeUtil.encode(String.valueOf(entry.getValue()))).append("&");
        }
        // Drops the trailing &; the map always holds entries at this point, so the builder is
        // never empty. Example: pairs a=1 and b=2 give a=1&b=2.
        String urlQuery = urlBuilder.substring(0, urlBuilder.length() - 1);
        // A base URL such as pay/h5 becomes pay/h5?a=1&b=2; a URL that already contains ? gets the
        // query appended directly after its existing text.
        if (!url.contains("?")) {
            url = url + "?" + urlQuery;
        } else {
            url = url + urlQuery;
        }


        return url;
    }


    /**
     * Intercepts only the back key. It shows a confirm-cancel dialog instead of leaving the page,
     * and returning true keeps the default back handling from finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(ResourceUtils.getStringId("confirm_cancel_pay")));
            String confirm = getResources().getString(ResourceUtils.getStringId("ky_confirm"));
            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The cancel is reported with the SDK's cancel code before the screen closes;
                    // when no callback is registered, the screen just closes.
                    if (PayDelegate.mCallBack != null) {
                        PayDelegate.mCallBack.onPayFailure(KySdkResponse.Pay_CANCEL_CODE, KySdkResponse.Pay_CANCEL_MSG);
                    }
                    WebViewAnchorActivity.this.finish();
                }
            });

            String cancel = getResources().getString(ResourceUtils.getStringId("ky_cancel"));
            // The negative button has no action; the dialog dismisses itself on click and returns
            // the user to the page.
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
            return true;
        }

        // Every other key keeps the default activity behaviour.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources once the activity is gone; clearing the
        // field makes the null checks in onPause and onResume skip it afterwards.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's pause state in step with the activity; onPause below does the
        // reverse.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }


    /**
     * Object exposed to page scripts as android; the page calls close to end the payment flow.
     */
    public class MyJavascriptInterface {
        // H5交易
        @JavascriptInterface
        public void close(final boolean isSuccess, final String code, final String msg) {
            // The WebView calls this on its bridge thread; the screen and the callback run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The screen finishes before the result is reported. code and msg are passed
                    // on only for a failure, and nothing is reported when no callback is set.
                    WebViewAnchorActivity.this.finish();
                    if (PayDelegate.mCallBack != null) {
                        if (isSuccess) {
                            PayDelegate.mCallBack.onPaySuccess();
                        }else {
                            PayDelegate.mCallBack.onPayFailure(code,msg);
                        }
                    }
                }
            });

        }
    }
}

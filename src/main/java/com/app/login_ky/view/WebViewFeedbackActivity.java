/*
 * Shows a web-based feedback page in a WebView, loaded with the app id, user token and language as
 * query parameters. The page talks back through a JavaScript bridge named "android", which sets
 * the native title, the red dot and the "mine" button, and reports a successful submit. When the
 * page asks for a file, a picker runs and the chosen Uri is size-checked. On a worker thread,
 * videos are then halved in size and large images are compressed before the result goes back to
 * the page's callback. Files made this way are tracked in fileList and imageList and deleted in
 * onDestroy.
 */
package com.app.login_ky.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.R;
import com.app.login_ky.callback.Delegate;
import com.hw.videoprocessor.VideoProcessor;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.util.ArrayList;

/**
 * Owns two pending WebView upload callbacks: at most one of each kind is held until
 * onActivityResult answers it.
 */
public class WebViewFeedbackActivity extends AppCompatActivity {


    /**
     * Set by openFileChooserImpl and set back to null once a value has been delivered, so the same
     * callback is not answered twice.
     */
    public ValueCallback<Uri> mUploadMessage;//单个文件选择的 js callback
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;//文件数组选择的 js callback
    /**
     * The request code passed to startActivityForResult tells onActivityResult which of the two
     * callbacks a picker result belongs to.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Absolute paths of compressed outputs written to the cache directory; clearFiles deletes
     * them.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Content Uris returned by the image compressor; these are removed through the
     * ContentResolver, not as files.
     */
    private ArrayList<Uri> imageList = new ArrayList<>();

    private WebView mWeb;
    private TextView mTitle,myques;
    private ImageView mBack,mRed_point;
    private ProgressDialog dialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the call has no effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ToolUtils.fullScreen(this);
        // The layout is looked up by resource name at runtime, not through a generated R constant.
        setContentView(ResourceUtils.getLayoutId("fs_feedback"));

        mWeb = findViewById(R.id.host_webview);
        mTitle = findViewById(R.id.title);
        mRed_point = findViewById(R.id.red_point);
        mBack = findViewById(R.id.feedback_back);
        myques = findViewById(R.id.myques);
        myques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeb != null){
                    // Both controls are hidden once the user opens their own list; the bridge's
                    // setTitle can show them again.
                    mRed_point.setVisibility(View.INVISIBLE);
                    myques.setVisibility(View.INVISIBLE);
                    // Uses the same query parameters as initWeb, but targets me.html under the
                    // feedback base; FEED_BACK_URL's trailing slash makes this a relative page
                    // path.
                    String path = String.format("%sme.html?appid=%s&token=%s&appkey=YOUR_APP_KEY&language=%s",
                            FEED_BACK_URL, SDKSetUtils.getAppId(), UserInfoOperateUtil.getToken(), HttpContract.getInstance().initCountry(WebViewFeedbackActivity.this));
                    mWeb.loadUrl(path);
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first and closes the screen only when no
                // history is left.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    // 让Activity finish
                    WebViewFeedbackActivity.this.finish();
                }
            }
        });

        initWeb();
    }
    private void initWeb() {
        // initCountry supplies the language parameter, so the page can localize itself.
        String path = String.format("%s?appid=%s&token=%s&appkey=YOUR_APP_KEY&language=%s", FEED_BACK_URL, SDKSetUtils.getAppId(), UserInfoOperateUtil.getToken(), HttpContract.getInstance().initCountry(WebViewFeedbackActivity.this));
        WebSettings webSettings = mWeb.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
        webSettings.setJavaScriptEnabled(true);//设置运行 JS 脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置 JS 可否打开新窗口
        webSettings.setDomStorageEnabled(true);//开启Dom Storage
        webSettings.setAllowContentAccess(true);// 使用ContentProvider
        webSettings.setBlockNetworkLoads(false);//允许网络加载
        webSettings.setSupportMultipleWindows(false);//设置多窗口支持
        webSettings.setBlockNetworkImage(false);//从网络加载图像资源
        mWeb.loadUrl(path);

        Log.i("sklog", "path:" + FEED_BACK_URL);
        mWeb.setWebViewClient(new WebViewClient() {
            // Compares only scheme and authority. A link on the feedback host with any path stays
            // in this WebView and keeps the bridge; any other host is handed to an external
            // ACTION_VIEW handler. Returning true in both branches stops the WebView loading the
            // URL a second time.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在客服站点内加载 (带 js 桥), 其他站点交给浏览器打开
                Uri target = Uri.parse(url), home = Uri.parse(FEED_BACK_URL);
                if (TextUtils.equals(target.getScheme(), home.getScheme()) && TextUtils.equals(target.getAuthority(), home.getAuthority())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        // If no app can open the link, the error is only logged and the page stays
                        // as it was.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
                // Cancelling aborts the load for any certificate error, with no prompt to
                // continue.
                handler.cancel();//拒绝无效证书
            }
        });

        //添加js桥，该对象名与js中对应
        mWeb.addJavascriptInterface(new MyJavascriptInterface(), "android");

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewFeedbackActivity.this);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }


            // The three openFileChooser overloads are not part of the public WebChromeClient API,
            // so the compiler does not check their signatures. All of them ignore acceptType and
            // capture and open an image picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                onenFileChooseImpleForAndroid(filePathCallback);
                return true;
            }
        });
    }

    /**
     * A single try covers both loops, so an exception stops the remaining deletions and the lists
     * are not cleared.
     */
    private void clearFiles(){
        try {
            for (Uri uri : imageList)
                getContentResolver().delete(uri,null, null);
            for (String filePath : fileList)
                new File(filePath).delete();
            imageList.clear();
            fileList.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single-Uri path: images only, answered under FILECHOOSER_RESULTCODE.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Asks whether to pick a picture or a video before launching the picker. The dialog cannot be
     * cancelled, so the stored callback is only answered after a picker result comes back.
     */
    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setIcon(ResourceUtils.getMipmapId("logo"));
        String[] items = new String[]{
                getResources().getString(ResourceUtils.getStringId("file_picture")),
                getResources().getString(ResourceUtils.getStringId("file_video"))
        };
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Index 1 is the video item; index 0, or any other value, falls back to
                    // images.
                    switch (which){
                        case 1:
                            intent.setType("video/*");
                            break;
                        default:
                            intent.setType("image/*");
                    }
                    // Wraps the GET_CONTENT intent in an explicit chooser, so the user picks which
                    // app provides the file.
                    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                    chooser.putExtra(Intent.EXTRA_INTENT, intent);
                    chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    WebViewFeedbackActivity.this.startActivityForResult(chooser, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                }
            });
        builder.setCancelable(false);
        builder.show();
	}

	@SuppressWarnings("null")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==FILECHOOSER_RESULTCODE){
            if (null == mUploadMessage) return;
            // Returns null when the pick was cancelled, carried no data or is over 50 MB.
            Uri result = inVaildUri(intent,resultCode);
            if(result != null){
                LoadingUtils.getInstance().showLoading(this);
                // Transcoding and compression block, so they run off the main thread; the callback
                // is therefore invoked from this worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The display name of the Uri decides which branch executeScale takes,
                            // based on its extension.
                            Uri resultCompress = executeScale(result, FileUtil.getFileRealNameFromUri(WebViewFeedbackActivity.this,result));
                            if(mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(resultCompress);
                                mUploadMessage = null;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(mUploadMessage != null)
                                mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                            LoadingUtils.getInstance().dismissLoading();
                        }
                    }
                }).start();
            }else {
                if(mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        } else if(requestCode==FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
            if (null == mUploadMessageForAndroid5) return;
            Uri result = inVaildUri(intent,resultCode);
            if(result != null){
                LoadingUtils.getInstance().showLoading(this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri resultCompress = executeScale(result, FileUtil.getFileRealNameFromUri(WebViewFeedbackActivity.this,result));
                            // The array callback gets an empty array, not null, to mean that
                            // nothing was selected.
                            if(resultCompress != null && mUploadMessageForAndroid5 != null)
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{resultCompress});
                            else
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            mUploadMessageForAndroid5 = null;
                        }catch (Exception e){
                            e.printStackTrace();
                            if(mUploadMessageForAndroid5 != null)
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                            mUploadMessageForAndroid5 = null;
                            LoadingUtils.getInstance().dismissLoading();
                        }
                    }
                }).start();
            }else {
                if(mUploadMessageForAndroid5 != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    mUploadMessageForAndroid5 = null;
                }
            }
	    }
	}

	private Uri inVaildUri(Intent intent,int resultCode){
        // Example: a picker that returns RESULT_CANCELED yields null here, and fileSize stays 0
        // without querying the file.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
        long fileSize = (result == null ? 0 : FileUtil.genFileSize(this,result));
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes; a 60 MB video shows a toast and is
        // treated as no selection.
        if(fileSize > 50*1024*1024){
            ToastUtils.showShortToast(this,getResources().getString(ResourceUtils.getStringId("too_big_file")));
            return null;
        }
        return result;
    }

    /**
     * Choosing the branch by name is exact and case-sensitive: only names ending in ".mp4", ".jpg"
     * or ".png" are processed. Anything else, and images of 5 MB or less, are returned unchanged.
     * A returned new Uri is also recorded for clearFiles.
     */
    private Uri executeScale(Uri result,String fileName)throws Exception{
        final String AVFilePath = FileUtil.getCacheDir(this) + "/Silicompressor/videos";
        final String AIPath = FileUtil.getCacheDir(this) + "/Silicompressor/picture";
        if(fileName.endsWith(".mp4")){
            File videoDir = new File(AVFilePath);
            if(!videoDir.exists())   //判断视频处理文件目录是否存在，不存在就创建一个新的
                videoDir.mkdirs();
            File file = new File(videoDir,"scale_video.mp4");
            // Picks the first free name: scale_video.mp4, then scale_video1.mp4, scale_video2.mp4,
            // and so on.
            int i = 0;
            while (file.exists())   //判断视频文件是否存在，存在就新建动一个新的
                file = new File(AVFilePath,"scale_video"+(++i)+".mp4");
            String outPath = file.getAbsolutePath();
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            int oW, oH, oBit;
            try {
                metadataRetriever.setDataSource(this,result);
                // parseInt throws if a metadata key is missing, and the exception propagates to
                // the caller's catch.
                oW = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                oH = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                oBit = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            } finally {
                // Released in finally, so the retriever is freed even when parsing fails.
                metadataRetriever.release();
            }
            // Example: a 1920x1080 video at 8,000,000 bps becomes 960x540 at 4,000,000 bps,
            // re-encoded at 20 fps.
            VideoProcessor.processor(this)
                    .input(result)
                    .output(outPath)
                    .outWidth(oW/2)
                    .outHeight(oH/2)
                    .bitrate(oBit/2)
                    .frameRate(20)
                    .process();
            // Recorded so that onDestroy deletes the transcoded copy.
            fileList.add(outPath);
            result = Uri.fromFile(new File(outPath));
        }else if(fileName.endsWith(".jpg") || fileName.endsWith(".png")){
            // Only images over 5 * 1024 * 1024 = 5,242,880 bytes are compressed.
            if(FileUtil.genFileSize(this,result) > 5*1024*1024){
                String outPath = SiliCompressor.with(this).compress(result.toString(), new File(AIPath));
                // The compressor may return either a content Uri or a file path; each is stored in
                // the list that clearFiles deletes it from.
                if(outPath.startsWith("content:")){
                    result = Uri.parse(outPath);
                    imageList.add(result);
                }else {
                    fileList.add(outPath);
                    result = Uri.fromFile(new File(outPath));
                }
            }
        }
    	return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键，让WebView后退
        if (mWeb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every compressed output made while this screen was open.
        clearFiles();
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the main thread, so any view
     * change is posted with runOnUiThread.
     */
    public class MyJavascriptInterface {
        public MyJavascriptInterface() {
        }
        @android.webkit.JavascriptInterface
        public void clearCache(){

        }
        @android.webkit.JavascriptInterface
        public void setTitle(final String resName,final boolean hasNewMsg,final boolean showMine) {
            UserInfoOperateUtil.setIsHasNewMsg(hasNewMsg);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (resName != null) {
                        mTitle.setText(ResourceUtils.getStringId(resName));
                    }
                    if (mRed_point != null){
                        // GONE here removes the views from layout, while the me.html click handler
                        // only makes them INVISIBLE.
                        mRed_point.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
                    }
                    if (myques != null){
                        myques.setVisibility(showMine ? View.VISIBLE : View.GONE);
                    }
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void customerCommitSuccess() {
            // Forwards the page's submit-success event to the registered login callback, if there
            // is one.
            if (Delegate.mLoginCallBack != null)
                Delegate.mLoginCallBack.customerCommitSuccess();
        }

        @JavascriptInterface
        public void showLoading(final boolean show){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!show)
                        LoadingUtils.getInstance().dismissLoading();
                }
            });
        }
    }

    /**
     * Read once when the class loads, so SDK configuration has to be set before this activity is
     * first used. A configured feedback base gets a trailing slash appended; with no entry, a
     * fixed default address is used.
     */
    private static final String FEED_BACK_URL = (SDKSetUtils.getEntry() != null ? SDKSetUtils.getEntry().getUrl().getFeedback() + "/" : "https://support.example/");
}

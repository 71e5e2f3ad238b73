package com.app.commom_ky.dana;

import android.text.TextUtils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Posts event data to the report endpoint; failed posts that should be retried
 * are cached to a file and resent by {@link #checkCacheLog()}.
 */
public class DataReport {
    private static DataReport instance;
    private static final String url = "https://overseas-sdk-mqs.example/api/v1/data";


    private static final String cache_log = "/cache_log";

    private DataReport() {
    }

    public static DataReport getInstance() {
        if (instance == null) {
            synchronized (DataReport.class) {
                if (instance == null) {
                    instance = new DataReport();
                }
            }
        }
        return instance;
    }

    /**
     * The sign header is the MD5 of the app id, a colon and jsonObject.toString(), so the object
     * must not change between signing and posting.
     */
    public void sendData(final JSONObject jsonObject, final boolean retry) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("Sky-Shark-App", SDKSetUtils.getAppId());
        httpHeaders.put("Sky-Shark-Sign", SignUtils.MD5(SDKSetUtils.getAppId() + ":" + jsonObject.toString()));

        OkGo.<String>post(url)
                .tag(this)
                .headers(httpHeaders)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only failed posts sent with retry true are appended to the cache, one
                        // JSON object per line.
                        if (retry) saveCache(jsonObject.toString());
                    }
                });
    }


    private synchronized void saveCache(String data) {
        // The line break separates entries so checkCacheLog can read them back one per line.
        String content = data + "\r\n";
        String path = FileUtil.getCacheDir(CommonPartyInit.mContext).getPath() + cache_log;
        FileUtil.write(content, new File(path), true);
    }

    public void checkCacheLog() {
        ZZThreadPool.execute(new ZZSafeThread() {
            @Override
            public void deal() {
                try {
                    String path = FileUtil.getCacheDir(CommonPartyInit.mContext).getPath() + cache_log;
                    List<String> strings;
                    // The file is deleted before resending, so entries that fail again are
                    // appended to a new file instead of being resent twice. saveCache waits
                    // while the file is read and deleted, so no entry is appended in between.
                    synchronized (DataReport.this) {
                        strings = FileUtil.readLine(path, "UTF-8");
                        FileUtil.deleteFile(new File(path));
                    }
                    for (String cache : strings) {
                        // Blank lines are skipped. A line that is not valid JSON is dropped, and
                        // the lines after it are still sent.
                        try {
                            if (!TextUtils.isEmpty(cache))
                                sendData(new JSONObject(cache), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

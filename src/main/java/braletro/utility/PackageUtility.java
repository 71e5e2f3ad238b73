/*
 * Static helpers around the package manager and the window: manifest metadata, version name and
 * comparison, installed package names, navigation-bar hiding and a report to the submit URL. Each
 * failure is logged through FBDebug and turned into a default instead of being thrown: 0, "", a
 * list that may be empty or partial, or no report.
 */
package braletro.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import braletro.constant.AppUrl;
import braletro.constant.ConfigInfo;
import braletro.event.HttpConnectCallBack;
import braletro.logTool.FBDebug;
import braletro.manager.HttpURLManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 包信息工具类：meta-data、版本、已安装应用、全屏、游戏数据上报
 */
public class PackageUtility {

    //读取 manifest 中 int 型 meta-data，读不到返回 0
    public static int getApplicationInfo(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key or a value that is not an int, so 0 also
            // means the entry is not set.
            if (appInfo.metaData != null) {
                return appInfo.metaData.getInt(key);
            }
        } catch (Exception e) {
            FBDebug.logE("PackageUtility getApplicationInfo error : " + key, e);
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            FBDebug.logE("PackageUtility getVersionName error", e);
        }
        // "" comes only from the catch; a package without a versionName makes the line above
        // return null.
        return "";
    }

    /**
     * 1 when current is newer than last, -1 when older, 0 when equal.
     */
    public static int parseVersion(String current, String last) {
        return new Version(current).compareTo(new Version(last));
    }

    //已安装应用包名列表
    public static List<String> scanLocalInstallAppList(PackageManager packageManager) {
        List<String> appList = new ArrayList<>();
        try {
            // An exception part-way through keeps the names already added, so the returned list
            // may be partial rather than empty.
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                appList.add(packageInfo.packageName);
            }
        } catch (Exception e) {
            FBDebug.logE("PackageUtility scanLocalInstallAppList error", e);
        }
        return appList;
    }

    //手机全面屏：隐藏底部虚拟按键，只隐藏不锁定隐藏（不用 IMMERSIVE_STICKY）
    public static void setFullScene(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            // Without an immersive flag, the system clears HIDE_NAVIGATION on the first user
            // touch, so the bar returns until this is called again. LAYOUT_HIDE_NAVIGATION lays
            // content out as if the bar were absent, so the view does not resize when it toggles.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } catch (Exception e) {
            FBDebug.logE("PackageUtility setFullScene error", e);
        }
    }

    /**
     * 上报游戏数据步骤（type 见 FBUploadSubmitData）到 AppUrl.SUBMIT_URL，在线程池中发送，结果忽略
     */
    public static void uploadSendSubmitData(Context context, int type) {
        try {
            // Example: type 3 with channelId 10 gives the body
            // "type=3&channelId=10&packageName=<package>&version=<version>". ConfigInfo values are
            // read at call time.
            String params = "type=" + type + "&channelId=" + ConfigInfo.channelID
                    + "&packageName=" + context.getPackageName() + "&version=" + ConfigInfo.CurAPKVersion;
            // getBytes uses the platform default charset, UTF-8 on Android. The response is not
            // read, because onResponse returns null, and a failure is only logged.
            HttpURLManager.getInstance().post(AppUrl.SUBMIT_URL, params.getBytes(), new HttpConnectCallBack() {
                public String onResponse(HttpURLConnection conn) {
                    return null;
                }

                public void onFailure(Exception error) {
                    FBDebug.logE("uploadSendSubmitData failed : " + AppUrl.SUBMIT_URL, error);
                }
            });
        } catch (Exception e) {
            FBDebug.logE("PackageUtility uploadSendSubmitData error", e);
        }
    }
}

/*
 * Keeps the unpack flag and the last installed package version across launches in the app's
 * private SharedPreferences, holding the working copies in static ConfigInfo fields. init loads
 * them, or resets them to defaults when preferences are missing, a repair file exists or the
 * stored version is empty. checkCoverInstallation compares ConfigInfo.CurAPKVersion with the
 * loaded version, so it needs init to run first. writeVersion saves the current values and deletes
 * the repair file, so the file forces a reset on every init until the next writeVersion.
 */
package braletro.manager;

import android.content.Context;
import android.content.SharedPreferences;

import braletro.constant.ConfigInfo;
import braletro.logTool.FBDebug;
import braletro.utility.PackageUtility;
import braletro.utility.PathUtility;

import java.io.File;

/**
 * 管理版本升级工具类
 */
public class VersionManager {

    public static void checkCoverInstallation() {
        // The flag is set only when parseVersion returns 1; any other result leaves
        // ConfigInfo.CoverInstallation as it was, so this method never clears it.
        if (parseApkVersion() == 1) {
            ConfigInfo.CoverInstallation = true;
        }
    }

    public static String getRepairPath(Context context) {
        // The repair marker lives in the external files directory, as "<dir>/" followed by
        // ConfigInfo.repairFileName.
        return PathUtility.getExternalFilesDir(context) + "/" + ConfigInfo.repairFileName;
    }

    public static void init(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            FBDebug.logE("ClientVersionConfig  版本信息传入为空");
            initParam();
            return;
        }
        File file = new File(getRepairPath(context));
        //存在修复文件时重置参数
        if (file.exists()) {
            initParam();
            return;
        }
        // Each key is read only when present, so a missing key keeps whatever value ConfigInfo
        // already holds.
        if (sharedPreferences.contains("unzipcount")) {
            ConfigInfo.UnzipCount = sharedPreferences.getInt("unzipcount", 0);
        }
        if (sharedPreferences.contains("apkVersion")) {
            ConfigInfo.lastApkVersion = sharedPreferences.getString("apkVersion", "1");
        }
        // A stored empty string counts as no version and falls back to the defaults.
        if (ConfigInfo.lastApkVersion.isEmpty()) {
            initParam();
        }
    }

    private static void initParam() {
        // Defaults mean not unpacked, version "1" and a first game.
        ConfigInfo.UnzipCount = 0;
        ConfigInfo.lastApkVersion = "1";
        ConfigInfo.firstGame = true;
    }

    private static int parseApkVersion() {
        return PackageUtility.parseVersion(ConfigInfo.CurAPKVersion, ConfigInfo.lastApkVersion);
    }

    /**
     * 写入包体版本信息
     */
    public static void writeVersion(Context context) {
        try {
            SharedPreferences sharedPreferences;
            SharedPreferences.Editor editor;

            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            //解压标志
            editor.putInt("unzipcount", ConfigInfo.UnzipCount);
            //版本号
            editor.putString("apkVersion", ConfigInfo.CurAPKVersion);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();

            File file = new File(getRepairPath(context));
            if (file.exists()) {
                // Removing the marker here ends the reset that init forces while the file exists.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FBDebug.logE("VersionManager  writeVersion error  ", e);
        }
    }
}

/*
 * Process-wide static settings shared across the app. init fills the channel id, package name and
 * current version name from a Context. The other mutable fields start at their defaults and are
 * not set in this file. Before init runs, channelID reads as 0 and ApkName and CurAPKVersion read
 * as empty strings.
 */
package braletro.constant;

import android.content.Context;

import braletro.utility.PackageUtility;

public class ConfigInfo
{
    public static boolean CoverInstallation;    //是否覆盖安装
    public static String ErrorMsg = "";         //更新失败显示消息

    public static boolean firstGame = false;    //是否为首次进入游戏

    public static String UserIp = "";           //用户ip

    public static String downApkURL = "";       //下载地址
    public static String ApkName = "";          //当前包名
    public static String lastApkVersion = "";   //最新的版本名
    public static String CurAPKVersion = "";    //当前版本名

    public static String androidId = "";        //设备ID

    public static final String repairFileName = "ClearRes.txt"; //修复版本信息
    public static final String unZipResName = "zt.spkg";   //解压资源
    public static final String fileProvider = ".braletro.fileprovider";  //FileProvider authority 后缀

    public static int channelID;                //渠道id

    public static int UnzipCount = 0;           //解压次数

    public static void init(Context context)
    {
        // The channel id is read through PackageUtility under the key CHANNELID.
        ConfigInfo.channelID = PackageUtility.getApplicationInfo(context, "CHANNELID");
        ConfigInfo.ApkName = context.getPackageName();
        ConfigInfo.CurAPKVersion = PackageUtility.getVersionName(context);
    }

}

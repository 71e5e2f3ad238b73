/*
 * Combines device queries, account and payment hooks left abstract for subclasses, and result
 * callbacks that sendCallback posts by method name to a game object in the Unity player. onCreate
 * only registers the activity, loads ConfigInfo and hands off to initOnCreate. Device monitoring
 * starts later in initSystem, reached through CallAfterSDKInit, which sets keep-screen-on,
 * registers the battery receiver, creates the orientation listener and builds MemoryUtility. Until
 * then the memory getters return 0 or false and getBattery returns -1. onResume and onPause switch
 * the orientation listener on and off, and onDestroy unregisters the receiver and disposes of the
 * memory helper.
 */
package braletro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import braletro.constant.ConfigInfo;
import braletro.device.FBDisplayCutout;
import braletro.logTool.FBDebug;
import braletro.utility.ExitGameUtility;
import braletro.utility.FileUtility;
import braletro.utility.MemoryUtility;
import braletro.utility.PackageUtility;
import braletro.utility.SystemUtility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏主Activity (初始化类)
 */
public abstract class MainActivityBase extends UnityPlayerActivity {
    /**
     * Receives every UnitySendMessage call in this class; each constant below is a method name on
     * that object.
     */
    private static String CALLBACK_GAMEOBJECT_NAME = "(AndroidSDKCallback)";
    private static String CALLBACK_LOGIN = "OnAndroidLoginSuccess";
    private static String CALLBACK_PAY = "OnPaySuc";
    private static String CALLBACK_LOGOUT = "OnLogoutAccount";
    private static String CALLBACK_INIT = "OnInitSuc";
    private static String CALLBACK_OPENQUITWND = "QuitGame";
    private static String CALLBACK_CREATEROLE = "OnSDKCreateRole";
    private static String CALLBACK_CHECKVIRTUAL = "CheckIsVirtual";
    private static String CALLBACK_BINDPHONE = "BindPhone";
    private static String CALLBACK_BATTERY = "ACTION_BATTERY_CHANGED";
    private static String CALLBACK_MOVESUCCESS = "CopyFileComplete";
    private static String SCREEN_CHANGE = "ScreenChange";
    private MemoryUtility memoryUtility;
    private ScreenOrientationListener screenOrientationListener;
    /**
     * Latest battery level written by the receiver; stays -1 until the first battery broadcast
     * arrives, and getBattery returns it unchanged.
     */
    private int intLevel = -1;
    private boolean isRegisterBatInfoReceiver = false;
    /**
     * Process id read once in initSystem and passed to MemoryUtility by GetProcessMemoryInfo.
     */
    private int Pid;
    private Activity mActivity;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the current state is delivered as soon as
     * initSystem registers this receiver.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        // 上次回调的电量，电量未变化时不重复回调
        private int level =0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                //level当前电量
                intLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // intLevel is stored before the comparison, so getBattery stays current even when
                // no callback is sent; because the last-sent level starts at 0, a first reading of
                // 0 is never reported.
                if (level == intLevel) {
                    return;
                }
                level = intLevel;
                //total总电量
                int intscale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("intLevel", intLevel);
                    jObj.put("intScale", intscale);
                    sendCallback(CALLBACK_BATTERY, jObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    //初始化完成后调用
    public void CallAfterSDKInit() {
        // Device setup happens here rather than in onCreate; a repeated call keeps one receiver
        // and one listener but replaces memoryUtility with a new instance.
        initSystem();
    }

    public long GetProcessMemoryInfo() {
        if (memoryUtility == null) {
            return 0;
        }
        // Returns 0 before initSystem has built the helper; otherwise asks it about the pid stored
        // in Pid.
        return memoryUtility.GetProcessMemoryInfo(Pid);
    }

    public int CheckProgress(String packName) {
        // Scans installed apps on each call and passes the list with packName to MemoryUtility; 0
        // is returned while the helper does not exist.
        List<String> pidList = PackageUtility.scanLocalInstallAppList(getPackageManager());
        if (memoryUtility != null) {
            return memoryUtility.GetProcessPid(packName, pidList);
        } else {
            return 0;
        }
    }

    public void initSystem() {
        try {
            // 保持屏幕常亮
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The flag stops a second registration, and onDestroy reads it before calling
            // unregisterReceiver, which throws for a receiver that was never registered.
            if (!isRegisterBatInfoReceiver) {
                // 注册电量监听广播
                this.registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                isRegisterBatInfoReceiver = true;
            }
            // 屏幕方向: built once; initSystem can run after onResume, so it is enabled here too
            if (this.screenOrientationListener == null) {
                this.screenOrientationListener = new ScreenOrientationListener(this);
            }
            if (this.screenOrientationListener.canDetectOrientation()) {
                this.screenOrientationListener.enable();
            }
            //手机全面屏：隐藏底部虚拟按键，只隐藏不锁定隐藏，底部出现虚拟按键
            PackageUtility.setFullScene(MainActivityBase.this);

            //初始化内存监听工具工具类
            memoryUtility = new MemoryUtility(this);

            // Pid is read right after the helper is built; if MemoryUtility throws, the catch logs
            // it and memoryUtility can stay null, so the memory getters keep returning their
            // defaults.
            Pid = memoryUtility.GetProcessPid();

        } catch (Exception e) {
            FBDebug.logE("MainActivityBase initSystem error  :  ", e);
        }
    }

    public abstract void initOnCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        ExitGameUtility.addActivity(this);//给 Activity 集合添加 Activity
        // Runs before initOnCreate, so ConfigInfo is ready when subclass setup executes.
        ConfigInfo.init(this);//初始化配置参数类
        initOnCreate(savedInstanceState);//子类初始化
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置屏幕方向监听
        if (this.screenOrientationListener != null && this.screenOrientationListener.canDetectOrientation()) {
            this.screenOrientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        //注销屏幕方向监听
        if (this.screenOrientationListener != null) {
            this.screenOrientationListener.disable();
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {

        // The listener is only dropped here; onPause, which comes before onDestroy in the normal
        // lifecycle, has already disabled it.
        this.screenOrientationListener = null;

        if (this.isRegisterBatInfoReceiver) {
            // 注销电量监听广播
            this.unregisterReceiver(mBatInfoReceiver);
            this.isRegisterBatInfoReceiver = false;
        }

        ExitGameUtility.removeActivity(this);

        if (memoryUtility != null) {
            memoryUtility.onDestroy();
        }

        memoryUtility = null;


        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public abstract void SetOnLineTime(int orderId, int time);

    //登录
    public abstract void login();

    //登录
    public abstract void login(String account);

    public abstract void logout();

    ///////////////////////////////////////////////////以下函数为要实现的内容/////////////////////////////////////////////////////////////////


    //账号登出
    public abstract void logoutAccount();

    //切换账号
    public abstract void changeAccount();

    //删除账号
    public abstract void deleteAccount();

    //设置浮标显示隐藏
    public abstract void setFloatWindowState(boolean state);

    //渠道协议打开
    public abstract void qudaoAgreement();

    //上传扩展信息
    public abstract void submitExtendData(String json);

    public abstract void pay(String json);

    //获取包名
    public String getApplicationName() {
        return this.getPackageName();
    }

    public String getSystemVersion() {
        return SystemUtility.getSystemVersion();
    }

    //获取系统语言
    public String getSystemLanguage() {
        return SystemUtility.getSystemLanguage();
    }

    //获取Android ID
    public String getAndroidID() {
        return SystemUtility.getAndroidID(this);
    }

    //获取IMEI作为玩家唯一码
    public String getCustomDeviceId() {
        return SystemUtility.getIMEI(this);
    }

    //获取系统型号
    public String getSystemModel() {
        return SystemUtility.getSystemModel();
    }

    //获取设备品牌
    public String getDeviceBrand() {
        return SystemUtility.getDeviceBrand();
    }

    //获取当前电池电量
    public int getBattery() {
        return intLevel;
    }

    //获取包内渠道号
    public int getChannelId() {
        FBDebug.logI("channelID ： " + ConfigInfo.channelID);
        return ConfigInfo.channelID;
    }

    //获取包版本号
    public String getCurAPKVersion() {
        return ConfigInfo.CurAPKVersion;
    }

    //重启应用程序
    public void restartApplication(String json) {
        // Launches this package's launcher entry; CLEAR_TOP removes activities above an existing
        // instance of it, and unlike appRestart the process keeps running.
        final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    //重启应用程序
    public void restartGame() {
        FBDebug.logI("MainActivity  restartGame  start");
        appRestart();
    }

    public void appRestart() {
        // The order is finish, start the launch intent, then System.exit(0), so the relaunch is
        // requested before the process ends; NEW_TASK lets the launch begin in a new task.
        finish();
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        System.exit(0);
    }

    public long getSystemAvailableMemorySize() {
        if (memoryUtility == null) {
            return 0;
        }
        return memoryUtility.getSystemAvailableMemorySize();
    }

    public long getMemoryThreshold() {
        if (memoryUtility == null) {
            return 0;
        }
        return memoryUtility.getMemoryThreshold();
    }

    //获取限制剩余内存
    public long getMemoryLimitResidue() {
        if (memoryUtility == null) {
            return 0;
        }
        return memoryUtility.getMemoryLimitResidue();
    }

    public boolean isLowMemory() {
        if (memoryUtility == null) {
            return false;
        }
        return memoryUtility.isLowMemory();
    }

    /**
     * 屏幕安全区域
     */
    public int getScreenDisplayCutout() {
        return FBDisplayCutout.getDisplayCutout(this);
    }

    public String getVersionCode() {
        return ConfigInfo.CurAPKVersion;
    }


    //文件复制
    public void copyFile(String jsonString) {
        // Expects JSON such as {"SourcePath":"...","TargetPath":"..."}; a missing key or malformed
        // text is caught, and then no message reaches the game. On success CopyFileComplete
        // carries the elapsed time, and on failure it carries "0".
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String SourcePath = jsonObject.getString("SourcePath");
            String TargetPath = jsonObject.getString("TargetPath");
            FileUtility.getInstance(this).copyAssetsToSD(SourcePath, TargetPath).setFileOperateCallback(new FileUtility.FileOperateCallback() {
                @Override
                public void onSuccess(long useTime) {
                    //消息回调Unity
                    UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_MOVESUCCESS, String.valueOf(useTime));
                }

                @Override
                public void onFailed(String error) {
                    //消息回调Unity
                    UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_MOVESUCCESS, "0");
                }
            });

        } catch (JSONException exception) {

        }
    }

    //复制内容到剪切板
    public void copyTextToClipboard(String text) {
        try {
            SystemUtility.copyTextToClipboard(this, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 屏幕方向改变化回调Unity层
    public void sendScreenChangeCallback(int direction) {
        sendCallback(SCREEN_CHANGE, String.valueOf(direction));
    }

    //退出游戏
    public void finishGame() {
        try {
            ExitGameUtility.exitGame();
        } catch (Exception e) {
        }
    }

    //支付完成回调
    public void sendPayCallback(String json) {
        sendCallback(CALLBACK_PAY, json);
    }

    public void sendOnCreateRoleCallback(String json) {
        sendCallback(CALLBACK_CREATEROLE, json);
    }

    public void sendOpenQuitWndCallback(String json) {
        sendCallback(CALLBACK_OPENQUITWND, json);
    }

    //注销账号成功回调
    public void sendLogoutCallback(String json) {
        sendCallback(CALLBACK_LOGOUT, json);
    }

    //登录成功回调
    public void sendLoginCallback(String json) {
        sendCallback(CALLBACK_LOGIN, json);
    }

    public void sendCallback(String Event, String json) {
        try {
            // A null payload is turned into an empty string; an exception from UnitySendMessage is
            // logged with the event and payload and is not rethrown.
            if (json == null) {
                json = "";
            }
            UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, Event, json);
        } catch (Exception e) {
            FBDebug.logE("sendCallback " + Event + " error : " + json);
        }
    }

    //登录SDK成功回调Unity层
    public void onLoginSuccessCallBack(String uid, String token, String type, String gid, String time,
                                          String ext, String sign) {
        // Null optional fields are omitted. With org.json, a null uid or token also leaves its key
        // absent.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userid", uid);
            jsonObj.put("Token", token);
            if (type != null) {
                jsonObj.put("type", type);
            }
            if (gid != null) {
                jsonObj.put("gid", gid);
            }
            if (time != null) {
                jsonObj.put("time", time);
            }
            if (ext != null) {
                jsonObj.put("ext", ext);
            }
            if (sign != null) {
                jsonObj.put("sign", sign);
            }
        } catch (Exception ignored) {

        }
        // Sent even if a put threw, so the game receives whatever keys were added before the
        // exception.
        sendCallback(CALLBACK_LOGIN, jsonObj.toString());
    }

    // 屏幕方向监听
    public class ScreenOrientationListener extends OrientationEventListener {

        /**
         * Last side reported to the game; it starts false, so a first landscape reading with
         * display rotation 90 sends nothing, while any other rotation sends 1.
         */
        private boolean homeLeft;
        private WindowManager windowManager;
        private Display defaultDisPlay;

        public ScreenOrientationListener(Context context) {
            super(context);
        }

        /**
         * The display is looked up on the first near-landscape reading and cached for later
         * events.
         */
        private void getWindowDisplay() {
            windowManager = (WindowManager) MainActivityBase.this.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                defaultDisPlay = windowManager.getDefaultDisplay();
            }
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // 只在接近横屏的角度时判断左右横屏
            if ((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280)) {
                if (this.defaultDisPlay == null) {
                    getWindowDisplay();
                }
                if (this.defaultDisPlay == null) {
                    return;
                }
                // The side comes from the display rotation, not the raw angle: ROTATION_90 maps to
                // 0 and any other rotation to 1, and a callback is sent only when the value
                // differs from the last one sent.
                if (this.defaultDisPlay.getRotation() == Surface.ROTATION_90) {
                    if (homeLeft) {
                        homeLeft = false;
                        sendScreenChangeCallback(0);
                    }
                } else {
                    if (!homeLeft) {
                        homeLeft = true;
                        sendScreenChangeCallback(1);
                    }
                }
            }
        }
    }

}

/*
 * Serves as the launch screen: it prepares shared configuration, then hands control to the
 * hot-update check, passing the subclass's target activity class and splash flag. In onCreate, the
 * crash handler, initGameParam, activity registration, a submit report and full-screen mode run in
 * that order. start() then runs unless channelControlGoToGame() returns true, in which case the
 * subclass must move on by itself. onDestroy releases the HotUpdateManager singleton and removes
 * the activity from ExitGameUtility, pairing with what onCreate and start set up.
 */
package braletro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import braletro.constant.ConfigInfo;
import braletro.logTool.FBCrashHandler;
import braletro.logTool.FBDebug;
import braletro.manager.HotUpdateManager;
import braletro.manager.VersionManager;
import braletro.utility.ExitGameUtility;
import braletro.utility.PackageUtility;
import braletro.utility.SystemUtility;

/**
 * 第一个Activity，只作为启动作用
 */
public abstract class FirstActivityBase extends Activity {

    //去游戏的类对象
    public abstract Class<?> gotoActivity();

    /**
     * 渠道控制时直接去游戏，不走start()流程
     *
     * @return 不去除启动页返回false
     */
    public boolean channelControlGoToGame() {
        return false;
    }

    /**
     * 是否启动页，默认false
     *
     * @return true 是启动页
     */
    public boolean isSplash() {
        return false;
    }

    /**
     * 开启日志
     *
     * @param enable 是否开启
     */
    public void openLog(boolean enable) {
        FBDebug.openLog(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first, ahead of initGameParam and start, so it is in place for the rest of
        // setup.
        FBCrashHandler.getInstance().init(getApplicationContext());//初始化全局异常捕获
        initGameParam();
        ExitGameUtility.addActivity(this);
        PackageUtility.uploadSendSubmitData(FirstActivityBase.this, 1);
        //手机全面屏：隐藏底部虚拟按键，只隐藏不锁定隐藏，底部出现虚拟按键
        PackageUtility.setFullScene(this);
        if (!channelControlGoToGame()) {
            start();
        }
    }

    // 初始化参数
    private void initGameParam() {
        // All four steps share one try block, so an exception in any step skips the steps after it
        // while onCreate still carries on.
        try {
            ConfigInfo.init(this);
            VersionManager.init(this);                                                //版本初始化
            VersionManager.checkCoverInstallation();                                  //检测是否存在覆盖安装游戏
            SystemUtility.getOutNetIP(0);                                             //初始化IP字段
        } catch (Exception e) {
            FBDebug.logE("初始化参数错误！！！", e);
        }
    }

    // 游戏渠道ID
    public String getChannelID() {
        return String.valueOf(PackageUtility.getApplicationInfo(this, "CHANNELID"));
    }

    public void start() {
        // gotoActivity() and isSplash() are read at this moment, so the subclass decides the
        // destination and splash mode when start runs.
        HotUpdateManager.getInstance().init(this, gotoActivity(), isSplash());    //开始检测版本更新
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    // 销毁资源
    public void onDestroy() {
        // If HotUpdateManager.onDestroy throws, removeActivity is skipped, but the error is logged
        // and super.onDestroy() still runs.
        try {
            HotUpdateManager.getInstance().onDestroy();
            ExitGameUtility.removeActivity(this);
        } catch (Exception e) {
            FBDebug.logE("FirstActivityBase onDestroy is error", e);
        }
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen mode is applied again each time focus returns, because the hiding does not
        // lock the navigation bar and it can reappear.
        if (hasFocus) {
            //手机全面屏：隐藏底部虚拟按键，只隐藏不锁定隐藏，底部出现虚拟按键
            PackageUtility.setFullScene(this);
        }

    }
}

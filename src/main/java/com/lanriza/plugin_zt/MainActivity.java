/*
 * Bridges the braletro game base to SolmeRaSdk. Overrides of the base's hooks forward login,
 * payment, logout and event reports to the SDK, and the touch and focus callbacks drive its float
 * ball. initOnCreate starts the SDK and stores the app label in a static field that pay later
 * reads. Login and logout results go back to the game through the base's sendLoginCallback and
 * sendLogoutCallback. Pay and report requests arrive as JSON strings, which braletro parsers turn
 * into data objects whose fields are then mapped onto SDK calls.
 */
package com.lanriza.plugin_zt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;

import braletro.activity.MainActivityBase;
import braletro.constant.SubmitGameDataState;
import braletro.data.FBGameData;
import braletro.data.FBPayData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Connects the braletro game base to SolmeRaSdk for login, payment, event reporting and the float
 * ball.
 */
public class MainActivity extends MainActivityBase {
    /**
     * App label set in initOnCreate and read by pay; it is null until then, or if the lookup
     * fails.
     */
    private static String name;
    private String extra_param;
    private static final String TAG = "===========";
    //zt包名
    private static  String payName = "com.malartsjourney.gp.vn";


    //初始化
    @Override
    public void initOnCreate(Bundle bundle) {
        // Both init callbacks are empty, so neither the success nor the failure of SDK init
        // changes anything in this class.
        SolmeRaSdk.init(this, new KyInitCallBack() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(int code) {

            }
        });
         // Runs right after init is requested, not after it succeeds, so the label is stored
         // whatever the init outcome.
         name=getAppName(MainActivity.this);


    }

    /**
     * Returns the label the package manager reports for this app; a null context returns null, and
     * any throwable is logged and also returns null.
     */
    public  static String getAppName(Context context) {
        if (context == null) return null;
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            Log.i(TAG,"getAppName >> e:" + e.toString());
        }
        return null;
    }



    //登录     登录结果回调
    @Override
    public void login() {
        // Only a successful login and a logout are passed to the game; failures and
        // customerCommitSuccess are dropped.
        SolmeRaSdk.login(new KyLoginCallBack() {

            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                String userId=kyUserInfo.getUserId();               // userid
                String access_token= kyUserInfo.getAccess_token(); // token
                String gameUrl=kyUserInfo.getGameUrl();             // game url



                // Packs the user id, token and game URL under the keys userid, Token and ext; a
                // null value leaves its key out of the JSON.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid",userId);
                    jsonObject.put("Token",access_token);
                    jsonObject.put("ext",gameUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even if a put threw, carrying whatever keys were added before the error.
                sendLoginCallback(jsonObject.toString());
            }

            @Override
            public void onLogout() {
                sendLogoutCallback("");

            }

            @Override
            public void customerCommitSuccess() {

            }

            @Override
            public void onLoginFailure(int code, String msg) {
            }
        }, this);
    }

    //登录     登录结果回调加用户协议
    @Override
    public void login(String clause){

    }

    //用户协议回调
    @Override
    public void qudaoAgreement() {

    }

    //成人游戏接口
    @Override
    public void SetOnLineTime(int time, int index) {
    }

    @Override
    public void setFloatWindowState(boolean state) {

    }

    //支付
    @Override
    public void pay(String json) {
        FBPayData payData = FBPayData.ParsePayData(json);

        KyPayInfo payInfo = new KyPayInfo();
        payInfo.product_id = payData.product_Id;
        payInfo.role_id = payData.game_Role_Id;
        payInfo.role_name = payData.app_user_Name;
        payInfo.server_id = payData.sid;
        payInfo.product_name = payData.product_name;
        // Static label from initOnCreate, null if pay runs before it.
        payInfo.app_name = name;
        // Prefixes the product id with the package-style constant, for example product gem60
        // becomes com.malartsjourney.gp.vn.gem60.
        payInfo.pay_id = payName+"."+payData.product_Id;
        payInfo.pay_amount = payData.amount;
        payInfo.app_order_id = payData.app_order_Id;
        payInfo.notify_url = payData.notify_Uri;
        // Joins ext1, role id and product id with colons in that order, for example abc, 1001 and
        // gem60 become abc:1001:gem60.
        payInfo.app_extra1 = payData.app_Ext1+":"+payData.game_Role_Id+":"+payData.product_Id;

        // Both payment callbacks are empty, so the game gets no payment result from this class.
        SolmeRaSdk.pay(payInfo, new KyPayCallback() {

            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onPayFailure(String code, String msg) {

            }
        });
    }

    //悬浮窗接口
    //SolmeRaSdk.dispatchTouchEvent 针对悬浮窗消失设置
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture notifies the SDK; every event still goes on to super,
        // so normal touch handling is kept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SolmeRaSdk.dispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    //显示和隐藏悬浮窗接口
    // SolmeRaSdk.showFloatBall显示悬浮窗接口         SolmeRaSdk.hideFloatBall 隐藏悬浮窗接口
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i(TAG,"hasFocus:"+hasFocus);
        // The float ball is shown while the window has focus and hidden whenever it loses focus.
        if(hasFocus){
            SolmeRaSdk.showFloatBall(this);
        }else {
            SolmeRaSdk.hideFloatBall(this);
        }
    }

    /**
     * 删除账号
     **/
    @Override
    public void deleteAccount() {

    }

    /**
     * 切换账号
     */
    @Override
    public void changeAccount() {

    }

    /**
     * 注销账号
     */
    @Override
    public void logoutAccount() {
        // Makes the same SDK call as logout().
        SolmeRaSdk.logout(this);
    }
    //注销
    //SolmeRaSdk.logout注销接口
    @Override
    public void logout() {
        SolmeRaSdk.logout(this);
    }



    //数据上报
    @Override
    public void submitExtendData(String json) {
        FBGameData gameData=FBGameData.ParsegameData(json);

        // Shared role id, name and server id payload attached to every ad event below.
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("roleid",gameData.roleID );
        eventProperties.put("rolename", gameData.roleName) ;
        eventProperties.put("serverid", gameData.serverID) ;

        switch (gameData.dataType){
            // roleLevel must parse as a decimal int, or parseInt throws before any event is sent
            // for this case.
            case SubmitGameDataState.CREATE_ROLE: SolmeRaSdk.reportGameCreateRoleEntryEvent(gameData.roleID, gameData.roleName, gameData.serverID,Integer.parseInt(gameData.roleLevel));  //应用市场角色创建接口
                SolmeRaSdk.reportAdEvent("createrole", eventProperties);
                SolmeRaSdk.reportAdEvent("tutorial_start", eventProperties);

                break;
            case SubmitGameDataState.GOTO_GAME://进入游戏
                SolmeRaSdk.reportGameRoleEntryEvent(gameData.roleID, gameData.roleName, gameData.serverID,Integer.parseInt(gameData.roleLevel),String.valueOf(gameData.vipLevel),null);  //应用市场角色登录接口
                SolmeRaSdk.reportAdEvent("rolelogin", eventProperties);
                break;
            case SubmitGameDataState.UP_LEVEL://按等级上报
                // These are exact string matches, so only levels 50, 70 and 100 send an event; for
                // example 51 or "070" send nothing.
                if("70".equals(gameData.roleLevel)){
                    SolmeRaSdk.reportAdEvent("tutorial_completion", eventProperties);
                }
                if("50".equals(gameData.roleLevel)){
                    SolmeRaSdk.reportAdEvent("level50", eventProperties);
                }
                if("100".equals(gameData.roleLevel)){
                    SolmeRaSdk.reportAdEvent("level100", eventProperties);
                }
                break;
            // dataType 8 sends vip1 or vip2 only for those two VIP levels; other levels, and any
            // dataType not listed, report nothing.
            case 8:
                if(gameData.vipLevel==1){
                    SolmeRaSdk.reportAdEvent("vip1", eventProperties);
                }
                if(gameData.vipLevel==2){
                    SolmeRaSdk.reportAdEvent("vip2", eventProperties);
                }

                break;
        }

    }


     //返回键接口
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for the back key skips super.onKeyDown, so the base back handling never
        // runs for it; all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }       return super.onKeyDown(keyCode, event);

    }


    /*回调部分*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then the SDK receives the same request code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        SolmeRaSdk.onActivityResult(requestCode , resultCode , data);
    }
    /**
     * These lifecycle overrides only call super.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }




}

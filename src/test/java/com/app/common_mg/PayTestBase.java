package com.app.common_mg;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.login_ky.BaseAnchor;
import com.app.login_ky.ui.login.presenter.LoginPresenter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side of a payment: its activity inits SolmeRaSdk against the stand-in server (as
 * MainActivity does in onCreate), a guest logs in there, and pay results are collected in order
 * ("success" or the failure code).
 */
public abstract class PayTestBase extends SdkTestBase {
    protected Activity game;
    protected final List<String> results = new ArrayList<>();

    @Before
    public void openGame() {
        resetSolmeRaSdk();
    }

    protected void initGame() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        game = controller.get();
        final boolean[] ready = {false};
        SolmeRaSdk.init(game, new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                ready[0] = true;
            }

            @Override
            public void onInitFailure(int code) {
            }
        });
        controller.start().resume().visible();
        waitUntil(() -> ready[0]);
        // the notification permission request that init makes
        shadowOf(game).clearNextStartedActivities();
    }

    /** What the login dialog's guest button does. */
    protected void guestLogin() {
        new LoginPresenter(new BaseAnchor()).quickLogin();
        waitUntil(() -> UserInfoOperateUtil.getLoginUserInfo() != null);
    }

    /** The order MainActivity.pay builds from the game's JSON. */
    protected static KyPayInfo payInfo() {
        KyPayInfo info = new KyPayInfo();
        info.product_id = "gold_60";
        info.product_name = "60 gold";
        info.pay_id = "com.malartsjourney.gp.vn.gold_60";
        info.pay_amount = "1200";
        info.app_order_id = "G-1";
        info.notify_url = "https://game.example/notify";
        info.app_name = "Malarts Journey";
        info.role_id = "9001";
        info.role_name = "hero";
        info.server_id = "3";
        info.app_extra1 = "x:9001:gold_60";
        return info;
    }

    protected KyPayCallback payCallback() {
        return new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                results.add("success");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                results.add(code);
            }
        };
    }
}

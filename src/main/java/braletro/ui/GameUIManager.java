/*
 * Singleton that owns the two panels of the startup screen, a splash panel and a first-activity
 * panel holding the loading spinner and update progress, and forwards show, hide and prompt calls
 * to them. initView must run first with an Activity context: it sets the layout and creates both
 * panels, and panel calls made before then are skipped by their null checks. startSplash fades the
 * splash in over 2500 ms, and 500 ms after that it marks the splash finished in HotUpdateManager
 * and posts SPLASH_FINISH; showRotateLoading does nothing until that state is set. onDestroy tears
 * the panels down and drops the instance.
 */
package braletro.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.braletro.common_lib_cq.R;

import braletro.define.ActivityState;
import braletro.define.Msg;
import braletro.define.ViewResType;
import braletro.event.PromptCallBack;
import braletro.event.PromptSingleCallBack;
import braletro.logTool.FBDebug;
import braletro.manager.HandlerManager;
import braletro.manager.HotUpdateManager;
import braletro.utility.ExitGameUtility;
import braletro.utility.GameViewUtility;
import braletro.utility.PromptTipUtility;

public class GameUIManager {

    private UIFirstActivityPanel mUIFirstActivityPanel;
    private UISplashPanel mUISplashPanel;

    private final int splashTime = 2500;
    private Context mContext;

    private static GameUIManager instance;

    public static GameUIManager getInstance() {
        // Created without locking on whichever thread calls first.
        if (instance == null) {
            instance = new GameUIManager();
        }
        return instance;
    }

    private void setView() {
        // The first-activity panel starts hidden, so only the splash shows after initView.
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.setVisibility(View.INVISIBLE);
        }
    }

    public void addShowProgressTask(int oprType, int progress, String updateText) {
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.addShowProgressTask(oprType, progress, updateText);
        }
    }

    public void clearRotateLoading() {
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.clearRotateLoading();
        }
    }

    public void clearSplash() {
        // Swaps the splash for the first-activity panel; the spinner then starts only if the
        // splash is already marked finished.
        if (mUISplashPanel != null) {
            mUISplashPanel.setVisibility(View.INVISIBLE);
        }
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.setVisibility(View.VISIBLE);
        }
        showRotateLoading();
    }

    public void initView(Context context) {
        mContext = context;
        // The cast requires an Activity context; any other Context type throws ClassCastException.
        Activity activity = (Activity) mContext;
        activity.setContentView(GameViewUtility.getValue(context, "downloaddll", ViewResType.layout));

        mUIFirstActivityPanel = new UIFirstActivityPanel(context);
        mUISplashPanel = new UISplashPanel(context);
        setView();
    }

    public void initViewStateGoUnity() {
        if (mUISplashPanel != null) {
            // Shrinks the splash panel to zero scale and hides the first-activity panel.
            mUISplashPanel.setScale(0, 0);
        }
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.setVisibility(View.INVISIBLE);
        }
    }

    public void onDestroy() {
        try {
            if (mUIFirstActivityPanel != null) {
                mUIFirstActivityPanel.onDestroy();
            }
            if (mUISplashPanel != null) {
                mUISplashPanel.onDestroy();
            }
            mContext = null;
            // With the instance dropped, the next getInstance returns a new manager with no panels
            // until initView runs again.
            instance = null;
        } catch (Exception e) {
            FBDebug.logE("GameUIManager  onDestroy  error", e);
        }
    }

    public void openRestartWnd(boolean bMustRestart) {
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.clearRotateLoading();
        }
        // When true, a single-button prompt shows the restart text. When false, the two-button
        // prompt lets "later" post ENTER_UNITY and "restart" exit through ExitGameUtility.
        if (bMustRestart) {
            propPromptTip(PromptText.UPDATE_COMPLETE_RESTART);
        } else {
            PromptTipUtility.showPromptTipPanel(mContext, PromptText.UPDATE_COMPLETE_RESTART, PromptText.BTN_LATE_RESTART, PromptText.BTN_RESTART, new PromptCallBack() {
                @Override
                public void onCancel() {
                    HandlerManager.getInstance().sendHotMessage(Msg.ENTER_UNITY);
                }

                @Override
                public void onConfirm() {
                    ExitGameUtility.exitGame();
                }
            });
        }
    }

    public void propErrorWnd(int error_code) {
        clearRotateLoading();
        // With no context the text is empty; otherwise it is the error_tips text, a line break,
        // then the error_code text, ": " and the code, for example ": 3" for code 3.
        String promptTipString = mContext == null ? "" : mContext.getString(R.string.error_tips) + "\n" + mContext.getString(R.string.error_code) + ": " + error_code;
        PromptTipUtility.showSinglePromptTipPanel(mContext, promptTipString);
    }

    public void propPromptTip(int tip) {
        clearRotateLoading();
        // tip is a PromptText code, turned into text by getPromptText.
        String promptTipString = PromptText.getPromptText(tip, mContext);
        PromptTipUtility.showSinglePromptTipPanel(mContext, promptTipString);
    }

    public void propPromptTip(int tip, PromptSingleCallBack promptSingleCallBack) {
        clearRotateLoading();
        // This overload passes the tip id itself, not resolved text, to PromptTipUtility together
        // with the callback.
        PromptTipUtility.showSinglePromptTipPanel(mContext, tip, promptSingleCallBack);
    }

    public void showDownWnd() {
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.showDownWnd();
        }
    }

    public void showDownloadingWnd() {
        FBDebug.logD("显示加载界面");
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.showDownloadingWnd();
        }
    }

    public void showRotateLoading() {
        // Skipped until the delayed task in startSplash sets splashFinish.
        if (HotUpdateManager.getInstance().getActivityState() != ActivityState.splashFinish) {
            return;
        }
        if (mUIFirstActivityPanel != null) {
            mUIFirstActivityPanel.showRotateLoading();
        }
    }

    public void startSplash() {
        if (mUISplashPanel != null) {
            mUISplashPanel.setVisibility(View.VISIBLE);
        }
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.setDuration(splashTime);

        if (mUISplashPanel != null) {
            mUISplashPanel.startAnimation(animationSet);
        }
        // new Handler() binds to the calling thread's Looper, so startSplash has to be called on a
        // thread that has one; the post fires after 2500 + 500 = 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HotUpdateManager.getInstance().setActivityState(ActivityState.splashFinish);
                HandlerManager.getInstance().sendHotMessage(Msg.SPLASH_FINISH);

            }
        }, splashTime + 500);
    }
}

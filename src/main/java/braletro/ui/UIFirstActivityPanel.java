/*
 * A RelativeLayout subclass that works on views found in the Activity's content rather than on its
 * own children: the window container, the waiting area and the rotating image, each looked up by
 * resource name, plus an update-progress panel. Spinner calls start and stop the AnimationDrawable
 * behind the rotating image, and the overridden setVisibility passes one visibility value to the
 * container, the waiting area and the update panel.
 */
package braletro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import braletro.define.ViewResType;
import braletro.logTool.FBDebug;
import braletro.utility.GameViewUtility;

public class UIFirstActivityPanel extends RelativeLayout {

    private Activity mActivity;
    public ImageView loading_bg;
    public ImageView loading_rotate;
    public AnimationDrawable animationDrawable;
    private UIUpdateLoading updateLoadingLayout;
    private RelativeLayout loadingWaitingLayout;
    private RelativeLayout panel;

    public UIFirstActivityPanel(Context context) {
        super(context);
        // The context must be an Activity, because every view below is looked up in its content.
        mActivity = (Activity) context;
        if (mActivity == null) {
            return;
        }
        panel = mActivity.findViewById(GameViewUtility.getValue(context, "FirstActivityWnd", ViewResType.id));
        updateLoadingLayout = new UIUpdateLoading(context);

        loadingWaitingLayout = mActivity.findViewById(GameViewUtility.getValue(context, "loadingWaiting", ViewResType.id));
        loading_rotate = mActivity.findViewById(GameViewUtility.getValue(context, "loading_rotate", ViewResType.id));
        // The spinner animation is the background of loading_rotate, so that view's background
        // must be an AnimationDrawable for this cast to work.
        animationDrawable = (AnimationDrawable) loading_rotate.getBackground();
    }

    public void addShowProgressTask(int oprType, int progress, String updateText) {
        if (updateLoadingLayout != null) {
            updateLoadingLayout.addShowProgressTask(oprType, progress, updateText);
        }
    }

    public void clearRotateLoading() {
        // Acts only while the waiting area is visible: it stops the animation and then hides the
        // area.
        if ((loadingWaitingLayout != null) && (loadingWaitingLayout.getVisibility() == VISIBLE)) {
            if (animationDrawable != null)
                animationDrawable.stop();
            loadingWaitingLayout.setVisibility(INVISIBLE);
        }
    }

    public void onDestroy() {
        // Empties the found containers and the update panel; any exception is logged rather than
        // thrown.
        try {
            if (panel != null)
                panel.removeAllViews();
            if (loadingWaitingLayout != null) {
                loadingWaitingLayout.removeAllViews();
            }
            if (updateLoadingLayout != null) {
                updateLoadingLayout.onDestroy();
            }
        } catch (Exception e) {
            FBDebug.logE("UIFirstActivityPanel  onDestroy  error", e);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (panel != null) {
            panel.setVisibility(visibility);
        }
        if (loadingWaitingLayout != null) {
            loadingWaitingLayout.setVisibility(visibility);
        }
        if (updateLoadingLayout != null) {
            updateLoadingLayout.setVisibility(visibility);
        }
    }

    public void showDownWnd() {
        // Hides the waiting area before the update panel shows its download window.
        if (loadingWaitingLayout != null) {
            loadingWaitingLayout.setVisibility(INVISIBLE);
        }
        if (updateLoadingLayout != null) {
            updateLoadingLayout.showDownWnd();
        }
    }

    public void showDownloadingWnd() {
        // Hides only the rotating image; the waiting area keeps its visibility.
        if (loading_rotate != null) {
            loading_rotate.setVisibility(INVISIBLE);
        }
        if (updateLoadingLayout != null) {
            updateLoadingLayout.showDownloadingWnd();
        }
    }


    public void showRotateLoading() {
        // Shows the images and starts the animation without changing the waiting area, which
        // clearSplash makes visible through setVisibility before calling this.
        if (loading_rotate != null) {
            loading_rotate.setVisibility(VISIBLE);
        }
        if (loading_bg != null) {
            loading_bg.setVisibility(VISIBLE);
        }
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}

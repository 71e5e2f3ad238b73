/*
 * Controls splash views that already exist in the activity's layout instead of holding content of
 * its own: a logo container and a health text, looked up by resource name. Scale, visibility and
 * animation calls on the panel are forwarded to both views, and either view that was not found is
 * skipped.
 */
package braletro.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import braletro.define.ViewResType;
import braletro.logTool.FBDebug;
import braletro.utility.GameViewUtility;

public class UISplashPanel extends RelativeLayout {

    private Activity mActivity = null;
    private TextView healthText;
    private LinearLayout logoLinearLayout;

    public UISplashPanel(Context context) {
        super(context);
        // A context that is not an Activity throws ClassCastException here. The null check only
        // stops a null context, which leaves both views null.
        mActivity = (Activity) context;
        if (mActivity == null) {
            return;
        }
        logoLinearLayout = mActivity.findViewById(GameViewUtility.getValue(context, "splashLayout", ViewResType.id));
        healthText = mActivity.findViewById(GameViewUtility.getValue(context, "healthText", ViewResType.id));
    }

    public void onDestroy() {
        try {
            if (logoLinearLayout != null) {
                logoLinearLayout.removeAllViews();
            }
        } catch (Exception e) {
            FBDebug.logE("UISplashPanel  onDestroy  error", e);
        }
    }

    public void setScale(int sx, int sy) {
        if (logoLinearLayout != null) {
            logoLinearLayout.setScaleX(sx);
            logoLinearLayout.setScaleY(sy);
        }
        if (healthText != null) {
            // Only sx decides the text's visibility: setScale(0, 1) hides it and collapses the
            // logo horizontally, while setScale(1, 1) shows it at full size.
            healthText.setVisibility(sx == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (logoLinearLayout != null) {
            logoLinearLayout.setVisibility(visibility);
        }
        if (healthText != null) {
            healthText.setVisibility(visibility);
        }
    }

    public void startAnimation(AnimationSet animationSet) {
        if (logoLinearLayout != null) {
            logoLinearLayout.startAnimation(animationSet);
        }
        if (healthText != null) {
            healthText.startAnimation(animationSet);
        }
    }
}

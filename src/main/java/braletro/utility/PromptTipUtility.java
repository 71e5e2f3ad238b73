/*
 * Shows prompt dialogs from any thread by posting the panel's creation and show to the main
 * looper. PromptText codes are turned into text on the main thread at show time; one overload
 * takes a ready string instead. A null context returns at once with nothing shown and no callback.
 */
package braletro.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import braletro.event.PromptCallBack;
import braletro.event.PromptSingleCallBack;
import braletro.ui.PromptText;
import braletro.ui.UIPromptSingleTipPanel;
import braletro.ui.UIPromptTipPanel;

/**
 * 提示框工具类：在 UI 线程上弹出单按钮或双按钮提示框，文字为 PromptText 的编号
 */
public class PromptTipUtility {

    //双按钮提示框
    public static void showPromptTipPanel(final Context context, final int descCode, final int leftBtnCode, final int rightBtnCode, final PromptCallBack callBack) {
        if (context == null) {
            return;
        }
        // A Handler on the main looper lets worker threads reach the UI thread, where the panel is
        // built and shown because view work must happen there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UIPromptTipPanel panel = new UIPromptTipPanel(context, callBack);
                panel.setData(PromptText.getPromptText(descCode, context),
                        PromptText.getPromptText(leftBtnCode, context), PromptText.getPromptText(rightBtnCode, context));
                panel.show();
            }
        });
    }

    //单按钮提示框，无回调
    public static void showSinglePromptTipPanel(final Context context, final String text) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No callback is passed, so the caller learns nothing of the button press.
                UIPromptSingleTipPanel panel = new UIPromptSingleTipPanel(context, null);
                panel.setData(text);
                panel.show();
            }
        });
    }

    //单按钮提示框
    public static void showSinglePromptTipPanel(final Context context, final int promptCode, final PromptSingleCallBack callBack) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UIPromptSingleTipPanel panel = new UIPromptSingleTipPanel(context, callBack);
                // Only the message comes from the caller; the single button always shows the
                // PromptText.BTN_CONFIRM text.
                panel.setData(PromptText.getPromptText(promptCode, context), PromptText.getPromptText(PromptText.BTN_CONFIRM, context));
                panel.show();
            }
        });
    }
}

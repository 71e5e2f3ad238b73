/*
 * Template for dialog fragments. Subclasses supply the layout, gravity and view setup. The base
 * applies a style in onCreate, inflates the layout and sizes the window in onCreateView, then
 * calls initView in onViewCreated. show attaches the fragment through the activity's support
 * FragmentManager and removes any fragment already registered under the same tag in the same
 * transaction.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * 弹框基类
 */
public abstract class BaseDialogFragment extends DialogFragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; the style is looked up by name through ResourceUtils.
        setStyle(DialogFragment.STYLE_NORMAL, getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The window is configured here, before the content view is returned, using the dialog
        // that DialogFragment has already created.
        initDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    protected int getDialogStyle() {
        return ResourceUtils.getStyleId("normal_style_dialog");
    }

    protected void initDialog() {
        // The default is false, so outside taps do not dismiss the dialog unless a subclass
        // overrides it.
        setCanceledOnTouchOutside(getCanceledOnTOuchOutSide());

        Window window = getDialog().getWindow();
        // Clearing the decor padding makes the window size below match the requested size without
        // the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 0 means wrap content, so a subclass cannot ask for a literal zero size; other values,
        // such as MATCH_PARENT or a pixel count like 600, pass through unchanged.
        if (getDialogWidth() == 0) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = getDialogWidth();
        }
        if (getDialogHeight() == 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = getDialogHeight();
        }

        lp.gravity = getGravity();
        window.setAttributes(lp);
    }

    /**
     * 获取点击外部是否可以取消
     *
     * @return
     */
    protected boolean getCanceledOnTOuchOutSide() {
        return false;
    }

    protected abstract int getGravity();

    protected int getDialogWidth() {
        return 0;
    }

    protected int getDialogHeight() {
        return 0;
    }

    protected abstract int getLayoutId();

    /**
     * 界面初始化
     */
    protected abstract void initView(View view);

    /**
     * 是否可以外部取消
     */
    protected void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Does nothing if called before the dialog exists.
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 设置是否可取消
     */
    protected void setDialogCancelable(boolean cancelable) {
        if (getDialog() != null)
            getDialog().setCancelable(cancelable);
    }

    /**
     * 设置布局位置
     */
    protected void setGravity(int gravity) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
    }

    /**
     * 显示Dialog
     */
    public void show(Activity activity, String tag) {
        show(activity, null, tag);
    }

    public void show(Activity activity, @Nullable Bundle bundle, String tag) {
        // Returns early only when activity is null and the dialog is already showing; a null
        // activity otherwise fails the instanceof check below and returns there.
        if (activity == null && isShowing()) {
            return;
        }
        FragmentManager fragmentManager = null;
        // A plain Activity that is not a FragmentActivity leaves fragmentManager null, so nothing
        // is shown.
        if (activity instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }

        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //移除上一个相同的 Dialog 避免重复
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            // The removal and the new show share the transaction ft, which show(ft, tag) adds to
            // and commits.
            ft.remove(prev);
        }
        if (bundle != null) {
            // Without a bundle, any earlier arguments stay; setArguments throws if the fragment is
            // already added and its state is saved.
            setArguments(bundle);
        }
        show(ft, tag);
    }

    /**
     * 判断对话框是否正在显示
     *
     * @return
     */
    protected boolean isShowing() {
        // Before the dialog is created, or after it is gone, getDialog is null and this reports
        // not showing.
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }
}

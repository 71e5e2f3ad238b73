/*
 * Shows one AnnouncementBean in a dialog owned by an activity. It inflates the layout by resource
 * name, fills the title and content views, and lists the bean's buttons in a vertical RecyclerView
 * through FsAnnounAdapter. Tapping a button opens its url with an ACTION_VIEW intent from the
 * owning activity, then dismisses the dialog. The bean is fixed at construction, so showing
 * another one needs a new dialog.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.AnnouncementBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.adapter.FsAnnounAdapter;

/**
 * 公告弹窗 (a Dialog despite the name): title, text and one button per entry; a button opens its
 * link and closes the dialog.
 */
public class AnnouncementHomeActivity extends Dialog {
    /**
     * The owning activity; link intents are started from it.
     */
    private final Activity mContext;
    private final AnnouncementBean mBean;

    public AnnouncementHomeActivity(Activity context, AnnouncementBean bean) {
        // Style, layout and views are looked up by name through ResourceUtils, so those names have
        // to exist in the app's resources.
        super(context, ResourceUtils.getStyleId("normal_style_dialog"));
        mContext = context;
        mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_announcement_dialog"));
        TextView title = findViewById(ResourceUtils.getViewId("ky_ann_title_tv"));
        TextView content = findViewById(ResourceUtils.getViewId("ky_ann_content_tv"));
        title.setText(mBean.getTitle());
        content.setText(mBean.getContent());
        RecyclerView buttons = findViewById(ResourceUtils.getViewId("ky_ann_button_rv"));
        buttons.setLayoutManager(new LinearLayoutManager(mContext));
        buttons.setAdapter(new FsAnnounAdapter(mBean.getButton_list(), new FsAnnounAdapter.OnFsAnnClickListener() {
            @Override
            public void OnFsAnnItemClick(AnnouncementBean.ButtonWhatDTO annHref) {
                // A null or empty url only closes the dialog. A url no app can handle makes
                // startActivity throw ActivityNotFoundException before dismiss runs.
                if (!TextUtils.isEmpty(annHref.getUrl())) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(annHref.getUrl())));
                }
                dismiss();
            }
        }));
    }
}

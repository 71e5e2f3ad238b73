/*
 * Opens the web customer service page from the user centre after a guest login and checks what the
 * WebView loads and what its JavaScript bridge does. feedbackPage must run first in each test,
 * since every check reads the page it returns. loaded asserts the host and the appid, token and
 * language query values on every address before the test looks at its path. File uploads go
 * through the WebChromeClient's file chooser, a picture/video item dialog and an activity result,
 * and the tests check the URIs handed back and the loading dialog.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.view.FsUserCenterActivity;
import com.app.login_ky.view.WebViewFeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The web customer service page (WebViewFeedbackActivity), opened from the user centre. */
public class WebFeedbackTest extends LoginTestBase {
    /**
     * Used to size the test files: a 6 MB picture, a 51 MB video and a 1 MB clip.
     */
    private static final int MB = 1024 * 1024;

    /**
     * The centre must be started and opened before its custom-centre button can be tapped, which
     * starts the feedback page.
     */
    private Activity feedbackPage() {
        guestLogin();
        FsUserCenterActivity.launch(activity, 0);
        Activity centre = openStarted(activity, FsUserCenterActivity.class);
        click(centre.findViewById(ResourceUtils.getViewId("fs_btn_custom_center")));
        return openStarted(centre, WebViewFeedbackActivity.class);
    }

    private static WebView web(Activity page) {
        return page.findViewById(ResourceUtils.getViewId("host_webview"));
    }

    /** The address the page loaded last; the gate's port is left out (it is read once, when the class first loads). */
    private static Uri loaded(Activity page) {
        Uri uri = Uri.parse(shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("127.0.0.1", uri.getHost());
        assertEquals(SDKSetUtils.getAppId(), uri.getQueryParameter("appid"));
        assertEquals(UserInfoOperateUtil.getToken(), uri.getQueryParameter("token"));
        assertEquals("vn", uri.getQueryParameter("language")); // ky_country_code +84
        return uri;
    }

    @Test
    public void thePageLoadsTheGatesFeedbackAddressAndMyQuestionsLoadsMeHtml() {
        Activity page = feedbackPage();
        assertEquals("/feedback/", loaded(page).getPath());

        click(page.findViewById(ResourceUtils.getViewId("myques")));
        assertEquals("/feedback/me.html", loaded(page).getPath());
        assertEquals(View.INVISIBLE, page.findViewById(ResourceUtils.getViewId("myques")).getVisibility());
    }

    @Test
    public void thePagesScriptSetsTheTitleReportsACommitAndEndsTheLoading() {
        Activity page = feedbackPage();
        // The bridge is found under the name "android", the same name the page's script calls.
        WebViewFeedbackActivity.MyJavascriptInterface js = (WebViewFeedbackActivity.MyJavascriptInterface) shadowOf(web(page)).getJavascriptInterface("android");

        // With these flags the title is resolved from the string resource key, the red point
        // shows, myques is GONE, and the new-message flag is set.
        js.setTitle("ky_submit_feedback_success", true, false);
        assertEquals(page.getString(ResourceUtils.getStringId("ky_submit_feedback_success")),
                ((TextView) page.findViewById(ResourceUtils.getViewId("title"))).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(ResourceUtils.getViewId("red_point")).getVisibility());
        assertEquals(View.GONE, page.findViewById(ResourceUtils.getViewId("myques")).getVisibility());
        assertTrue(UserInfoOperateUtil.isIsHasNewMsg());

        // The commit goes to callBack, so "commit" follows the guest login's "success".
        js.customerCommitSuccess();
        assertEquals(List.of("success", "commit"), results);

        LoadingUtils.getInstance().showLoading(page); // as an upload does
        Dialog loading = ShadowDialog.getLatestDialog();
        // showLoading(true) leaves the shown dialog up and showLoading(false) dismisses it.
        js.showLoading(true);
        assertTrue(loading.isShowing());
        js.showLoading(false);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aLoadingLeftOnTheClosedPageIsBuiltAgainForTheNextScreen() {
        Activity page = feedbackPage();
        LoadingUtils.getInstance().showLoading(page); // an upload the page's script has not ended
        page.finish();
        LoadingUtils.getInstance().showLoading(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertSame(activity, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    /** Picks a file of that size in the page's file chooser (the video item for .mp4, else the picture item) and returns what the page is handed. */
    private Uri[] upload(Activity page, String name, long size) throws Exception {
        // Only the length is set, with no content written, so only the size matters to the checks.
        File file = new File(app.getFilesDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // A content URI for the file, returned below as the chooser's result data.
        Uri uri = FileProvider.getUriForFile(app, "com.malartsjourney.gp.vn.braletro.fileprovider", file);
        AtomicReference<Uri[]> handed = new AtomicReference<>();
        // The page's callback is handed::set, so whatever the page passes back lands in handed.
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), handed::set, null);
        boolean video = name.endsWith(".mp4");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(video ? 1 : 0);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The started chooser wraps an inner intent whose MIME type must match the item picked.
        assertEquals(video ? "video/*" : "image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The URIs arrive later than the result, so the test waits for them.
        waitUntil(() -> handed.get() != null);
        return handed.get();
    }

    @Test
    public void aPictureOver5MbIsShrunkAFileOver50MbIsRefusedAndAnUnreadableVideoEndsTheLoading() throws Exception {
        Activity page = feedbackPage();
        Uri[] shrunk = upload(page, "big.jpg", 6L * MB);
        assertEquals(1, shrunk.length);
        assertTrue(shrunk[0].getPath(), shrunk[0].getPath().startsWith(new File(page.getCacheDir(), "Silicompressor/picture").getPath()));

        assertEquals(0, upload(page, "huge.mp4", 51L * MB).length);
        assertEquals(page.getString(ResourceUtils.getStringId("too_big_file")), toast());

        assertEquals(0, upload(page, "clip.mp4", MB).length); // no size to read from it
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog shown for the clip must close even though no URI is handed back.
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void aLinkToAnotherSiteIsNotLoadedInThePage() {
        Activity page = feedbackPage();
        WebView web = web(page);
        String me = loaded(page).buildUpon().path("/feedback/me.html").build().toString();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, me);
        assertEquals("/feedback/me.html", loaded(page).getPath());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/page"); // no browser here
        assertEquals("/feedback/me.html", loaded(page).getPath());
    }
}

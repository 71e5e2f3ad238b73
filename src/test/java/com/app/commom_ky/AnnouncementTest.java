/*
 * Checks when checkAnnouncement shows the announcement dialog. With the server's default reply the
 * switch is on, and the dialog lists two buttons. A reply with the switch off, or an activity
 * finished before the reply arrives, shows nothing. Each test initialises the SDK first.
 */
package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.AnnouncementHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AnnouncementTest extends SdkTestBase {

    @Test
    public void switchOnShowsDialogListingTheButtons() {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPartyInit.checkAnnouncement(activity);
        // The reply arrives on a network thread, so the main looper runs until a dialog appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AnnouncementHomeActivity);
        assertTrue(dialog.isShowing());
        RecyclerView buttons = dialog.findViewById(ResourceUtils.getViewId("ky_ann_button_rv"));
        assertEquals(2, buttons.getAdapter().getItemCount());
        // RecyclerView only creates its item views during layout, so it is measured and laid out
        // before getChildAt is called.
        buttons.measure(0, 0);
        buttons.layout(0, 0, 600, 600);
        // Each item's item_ann_img_icon view is a TextView holding the button's name, in the order
        // of the reply.
        assertEquals("Home", ((TextView) buttons.getChildAt(0).findViewById(ResourceUtils.getViewId("item_ann_img_icon"))).getText().toString());
        assertEquals("Support", ((TextView) buttons.getChildAt(1).findViewById(ResourceUtils.getViewId("item_ann_img_icon"))).getText().toString());
    }

    @Test
    public void activityClosedBeforeTheReplyShowsNothing() {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPartyInit.checkAnnouncement(activity);
        // The activity finishes before the reply is handled, so the reply must show no dialog.
        activity.finish();
        // waitForReplies also idles the main looper, so the reply's callback has already run when
        // the check is made.
        waitForReplies("/sdk/config/announcement", 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchOffShowsNothing() {
        // The reply still lists a button, so only switch_on being 0 keeps the dialog away.
        server.answer("/sdk/config/announcement", params -> "{\"ret\":0,\"msg\":\"\",\"data\":{\"switch_on\":0,\"button_list\":[{\"name\":\"Home\"}]}}");
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonPartyInit.checkAnnouncement(activity);
        waitForReplies("/sdk/config/announcement", 1);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

/*
 * Exercises, after a guest login, the screens a signed-in player reaches: the user centre, the
 * float ball, the hint dialogs and the feedback pages. UI is driven through the LoginTestBase
 * helpers, which idle the main looper after each tap, and through raw MotionEvents for drags and
 * pulls. Looper time is advanced in fixed steps to reach the ball's fade and tuck. Server state is
 * read back through the test server's recorded requests and feedback list.
 */
package com.app.login_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.LoginHomeActivity;
import com.app.login_ky.ui.dialog.KyHintActivityDialog;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.view.FloatView;
import com.app.login_ky.view.FsUserCenterActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class UserCentreTest extends LoginTestBase {

    /**
     * A guest shows the upgrade badge, and switching account clears the stored user, reports
     * "change" after the login's "success", and finishes the centre.
     */
    @Test
    public void userCentreShowsTheIdAndTheGuestBadgeAndSwitchAccountLogsOut() {
        guestLogin();
        LaunchUtils.getInstance().startUserCenter();
        Activity centre = openStarted(activity, FsUserCenterActivity.class);
        String id = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        assertEquals("ID:" + id, ((TextView) centre.findViewById(ResourceUtils.getViewId("fs_user_id"))).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(ResourceUtils.getViewId("user_center_isupgrade")).getVisibility());

        click(centre.findViewById(ResourceUtils.getViewId("fs_btn_change_account")));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertEquals(List.of("success", "change"), results);
        assertTrue(centre.isFinishing());
    }

    /**
     * All events share time 0 and y 10, so only x varies and each gesture is a horizontal drag or
     * a tap.
     */
    private void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void floatBallDragsTucksAwaySpreadsOpensTheUserCentreAndHides() {
        guestLogin();
        // An activity on the no-display list gets no ball; it is removed from the list again so
        // the next show succeeds.
        FloatNoDisplayUtil.getInstance().addNoDiaplayActivity(Activity.class);
        anchor.showFloatBall(activity);
        assertNull(floatBall(activity));
        FloatNoDisplayUtil.getInstance().removeNoDiaplayActivity(Activity.class);

        anchor.showFloatBall(activity);
        FloatView ball = floatBall(activity);
        assertNotNull(ball);
        // Four idle seconds fade the ball to half alpha, and spreadFloatView brings it back to
        // full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0.5f, ball.getAlpha(), 0);
        FloatUtil.getInstance().spreadFloatView();
        assertEquals(1f, ball.getAlpha(), 0);

        // Dragging from x 10 to x 170 moves the ball by the finger's 160 px, so it ends at x 160.
        touch(ball, MotionEvent.ACTION_DOWN, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 170);
        touch(ball, MotionEvent.ACTION_UP, 170);
        assertEquals(160f, ball.getX(), 0);
        // After another four seconds it tucks half off the right edge: x = parent width − ball
        // width / 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View screen = (View) ball.getParent();
        assertEquals(screen.getWidth() - ball.getWidth() / 2f, ball.getX(), 0);
        // Spreading restores the position held before the tuck, 160, not the edge.
        FloatUtil.getInstance().spreadFloatView();
        assertEquals(160f, ball.getX(), 0);

        // A down and up at the same x, with no move, counts as a tap and opens the user centre.
        touch(ball, MotionEvent.ACTION_DOWN, 170);
        touch(ball, MotionEvent.ACTION_UP, 170);
        openStarted(activity, FsUserCenterActivity.class);
        // Showing the ball again keeps the dragged position; hide only makes it GONE, while
        // hideFloatBall detaches it so floatBall finds none.
        anchor.showFloatBall(activity);
        assertEquals(160f, floatBall(activity).getX(), 0);
        FloatUtil.getInstance().hide();
        assertEquals(View.GONE, floatBall(activity).getVisibility());

        anchor.hideFloatBall(activity);
        assertNull(floatBall(activity));
    }

    /**
     * Type 2's confirm reports a second "success"; type 1's confirm brings back the login menu,
     * found by its agreement check box.
     */
    @Test
    public void hintButtonsReopenTheLoginOrReportTheLogin() {
        guestLogin();
        new KyHintActivityDialog(activity, 2, "t", "c", "ok").show();
        click("ky_button_confirm");
        assertEquals(List.of("success", "success"), results);

        new KyHintActivityDialog(activity, 1, "t", "c", "ok").show();
        click("ky_button_confirm");
        assertNotNull(view("fs_login_check"));
    }

    /**
     * Down at y from, then move and up at y to, all at x 50; 300→50 pulls up at the list's end,
     * 50→300 pulls down at its top.
     */
    private void pull(View layout, float from, float to) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }

    @Test
    public void feedbackIsSubmittedListedPagedAndShown() throws Exception {
        guestLogin();
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_SUBMIT_FEEDBACK);
        // The type list must load before the form shows "Account", which submits as type "1".
        waitForReplies("/sdk/feedback/type", 1);
        assertEquals("Account", ((TextView) view("question_type_tv")).getText().toString());
        type("title_feed_back_et", "Lost item");
        type("desc_feed_back_tv", "My sword is gone");
        type("contact_feed_back_et", "kim@b.com");
        click("submit_bt");
        waitUntil(() -> server.feedback().size() == 1);
        assertEquals("1", server.feedback().get(0).get("type"));
        // Ten more posts bring the server to 11 entries, so the first page shows 10 and a
        // load-more adds the 11th.
        for (int i = 2; i <= 11; i++) {
            post("/sdk/account/postFeedback", Map.of("token", UserInfoOperateUtil.getToken(), "type", "3", "title", "Question " + i));
        }

        waitForReplies("/sdk/account/feedback", 1); // after a submit the list page loads (in the closed dialog)
        LaunchUtils.getInstance().startPageByTag(LoginHomeActivity.KY_PAGE_CUSTOM);
        click("check_feedback_ll");
        // Opening the list is the second request for this path.
        waitForReplies("/sdk/account/feedback", 2);
        RecyclerView list = view("question_recyclerView");
        assertEquals(10, list.getAdapter().getItemCount());
        View refresh = view("refreshLayout");
        // Scrolling to the end makes the upward pull below a load-more rather than a refresh.
        list.scrollBy(0, 100000);
        boolean[] told = new boolean[1];
        // Registered after the first load so it only sees the change from the appended page.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { told[0] = true; }
        });
        pull(refresh, 300, 50);
        waitForReplies("/sdk/account/feedback", 3);
        assertEquals("2", server.requests("/sdk/account/feedback").get(2).get("page"));
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(told[0]); // the list is told, so the new rows show
        // Back at the top, after layout settles, a downward pull refreshes and the list drops back
        // to the first page of 10.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(refresh, 50, 300);
        waitForReplies("/sdk/account/feedback", 4);
        assertEquals(10, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceUtils.getViewId("feed_back_item_rl")));
        // Opening row 0 requests the detail path built from the first submitted feedback's id.
        waitForReplies("/sdk/account/feedback/" + server.feedback().get(0).get("id"), 1);
        assertEquals("Lost item", ((TextView) view("feed_back_title_tv")).getText().toString());
        assertEquals(activity.getString(ResourceUtils.getStringId("ky_handle_none")), ((TextView) view("feed_back_status_tv")).getText().toString());
    }
}

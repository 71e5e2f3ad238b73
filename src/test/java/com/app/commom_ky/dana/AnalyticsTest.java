/*
 * Checks that analytics events reach the test server with their fields and identifying entries. It
 * also checks that an event sent while the server is down is cached to a file and later resent
 * once the heartbeat runs. Events are matched by name through the base class's events helper. The
 * heartbeat carries the role held in UserInfoOperateUtil.
 */
package com.app.commom_ky.dana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.utils.FileUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Map;

public class AnalyticsTest extends SdkTestBase {

    /** The properties of the first event of that name that arrived, or null. */
    private JSONObject properties(String event) {
        // Returns null until a matching event has arrived, which the waits below use as their
        // condition.
        return events(event).stream().findFirst().orElse(null);
    }

    @Test
    public void eventArrivesSignedWithItsFields() throws Exception {
        initSdk();
        SDKDanaClient.createRole("r1", "Knight", "s1");
        waitUntil(() -> properties("createrole") != null);

        JSONObject properties = properties("createrole");
        assertEquals("r1", properties.getString("roleid"));
        assertEquals("Knight", properties.getString("rolename"));
        assertEquals("s1", properties.getString("serverid"));
        assertEquals("-1", properties.getString("ouid"));
        assertEquals("3.0.0_1029", properties.getString("sdk_version"));
        // The last event recorded carries the app id both under Sky-Shark-App and under project.
        Map<String, String> arrived = server.events().get(server.events().size() - 1);
        assertEquals("100001", arrived.get("Sky-Shark-App"));
        assertEquals("100001", arrived.get("project"));
    }

    @Test
    public void eventCachedWhileServerDownIsResentByTheHeartbeat() throws Exception {
        initSdk();
        // These role values differ from the LV2 event's values, so the heartbeat's fields can be
        // told apart from the resent event.
        UserInfoOperateUtil.SERVERID = "s9";
        UserInfoOperateUtil.ROLEID = "r9";
        UserInfoOperateUtil.ROLENAME = "Mage";
        File cache = new File(FileUtil.getCacheDir(app), "cache_log");
        // With the server stopped the send fails, and the event is expected to land in the
        // cache_log file instead.
        server.stop();
        SDKDanaClient.postLV2("r1", "Knight", "s1");
        waitUntil(() -> cache.exists() && cache.length() > 0);
        assertNull(properties("LV2"));

        server.start();
        // Advancing the main looper by a minute after the restart lets the heartbeat fire, which
        // sends its own event and resends the cached one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil(() -> properties("LV2") != null && properties("heartbeat") != null);

        assertEquals("r1", properties("LV2").getString("roleid"));
        JSONObject heartbeat = properties("heartbeat");
        assertEquals("s9", heartbeat.getString("serverid"));
        assertEquals("r9", heartbeat.getString("roleid"));
        assertEquals("Mage", heartbeat.getString("rolename"));
        // Once resent, the cache file has been removed or emptied.
        assertTrue(!cache.exists() || cache.length() == 0);
    }
}

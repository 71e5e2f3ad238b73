/*
 * Drives the game's Unity activity through the bridge calls the game makes, and checks what each
 * call sends back through UnityPlayer's recorded messages or returns directly. Each test builds a
 * fresh activity after clearing process-wide statics, then waits until the activity's creation has
 * initialised the SDK against the test server. Message checks first note how many messages already
 * exist and then expect exactly one more at that index, so messages from start-up do not disturb
 * them. The file copy runs asynchronously and is polled through a helper until its completion
 * message arrives.
 */
package braletro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.app.commom_ky.SdkTestBase;
import com.app.common_mg.SolmeRaSdk;
import com.lanriza.plugin_zt.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import braletro.constant.ConfigInfo;
import braletro.utility.FileUtility;

/**
 * The bridge calls the game makes on its Unity activity, the game's MainActivity (SDK on the stand-in server).
 */
public class MainActivityBaseTest extends SdkTestBase {

    /**
     * Built anew in setUp, and only used after the SDK's base anchor has been set.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // statics that outlive a test: the cached device id and FileUtility's application context
        ConfigInfo.androidId = "";
        ReflectionHelpers.setStaticField(FileUtility.class, "instance", null);
        // Clears SolmeRaSdk's anchors so that the wait below sees the anchor set by this
        // activity's creation, not one left over from an earlier test.
        resetSolmeRaSdk();
        // setup() runs create, start and resume, so the activity is already resumed when each test
        // body starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity inits the SDK against the stand-in server on create
        waitUntil(() -> ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mBaseAnchor") != null);
    }

    @Test
    public void batteryChangeAfterInitSystemIsSentOnceToGame() throws Exception {
        activity.initSystem();
        // Counting starts after initSystem, so any messages that initSystem itself sends are not
        // mistaken for the battery message.
        int sent = UnityPlayer.getSentMessages().size();

        // Two identical broadcasts at level 42 on a scale of 100 are sent, so the count must rise
        // by exactly one.
        activity.sendBroadcast(batteryIntent(42));
        activity.sendBroadcast(batteryIntent(42)); // same level: not sent again
        // Broadcasts are delivered through the main looper, so idling it delivers both before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String[]> messages = UnityPlayer.getSentMessages();
        assertEquals(sent + 1, messages.size());
        String[] message = messages.get(sent);
        // The three entries read here are the receiving object, the method and a JSON payload
        // carrying both level and scale.
        assertEquals("(AndroidSDKCallback)", message[0]);
        assertEquals("ACTION_BATTERY_CHANGED", message[1]);
        JSONObject json = new JSONObject(message[2]);
        assertEquals(42, json.getInt("intLevel"));
        assertEquals(100, json.getInt("intScale"));
        assertEquals(42, activity.getBattery());
    }

    @Test
    public void orientationAfterInitOnResumedScreenIsSentToGame() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager starts with no sensors, so an accelerometer is added before
        // the SDK's init looks one up.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        activity.CallAfterSDKInit(); // the SDK's init ends after onResume
        int sent = UnityPlayer.getSentMessages().size();

        // gravity along the x axis: the device lies on its side
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());

        List<String[]> messages = UnityPlayer.getSentMessages();
        assertEquals(sent + 1, messages.size());
        assertEquals("ScreenChange", messages.get(sent)[1]);
        // Gravity along x produces exactly one ScreenChange message whose value is "1".
        assertEquals("1", messages.get(sent)[2]);
    }

    @Test
    public void copyFileCopiesAssetAndReportsElapsedOrZero() throws Exception {
        // The target lies under a copy subdirectory of the activity's external files directory and
        // is compared with the asset afterwards.
        File target = new File(activity.getExternalFilesDir(null), "copy/zt.spkg");
        String[] done = copyFile("zt.spkg", target);
        assertEquals("CopyFileComplete", done[1]);
        // A fast copy may take 0 ms, so the test only requires a non-negative elapsed value.
        assertTrue(Long.parseLong(done[2]) >= 0);
        try (InputStream asset = activity.getAssets().open("zt.spkg")) {
            // ISO-8859-1 maps each byte to one char, so comparing the two strings compares the raw
            // bytes exactly.
            assertEquals(new String(asset.readAllBytes(), "ISO-8859-1"), new String(Files.readAllBytes(target.toPath()), "ISO-8859-1"));
        }

        File missingTarget = new File(activity.getExternalFilesDir(null), "copy/missing.txt");
        // A missing asset still sends CopyFileComplete, but its value is 0 and no target file is
        // left behind.
        String[] failed = copyFile("missing.txt", missingTarget);
        assertEquals("CopyFileComplete", failed[1]);
        assertEquals("0", failed[2]);
        assertFalse(missingTarget.exists());
    }

    @Test
    public void androidIdIsKeptAcrossCallsAndRestarts() {
        String id = activity.getAndroidID();
        // The id must be 32 uppercase hex digits; the id itself is shown in the failure message.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        // Repeat calls return the same id, and clearing ConfigInfo.androidId next shows that the
        // id survives outside that field.
        assertEquals(id, activity.getAndroidID());
        ConfigInfo.androidId = ""; // a new process reads it back from the preferences
        assertEquals(id, activity.getAndroidID());
    }

    @Test
    public void channelIdComesFromManifest() {
        assertEquals(1001, activity.getChannelId());
    }

    @Test
    public void memoryFiguresComeFromDeviceAfterInitSystem() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 512 MiB is available against a 64 MiB threshold, so the residue is 536870912 − 67108864
        // = 469762048 bytes and memory is not low.
        memoryInfo.availMem = 512L * 1024 * 1024;
        memoryInfo.threshold = 64L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // Before initSystem the device figures have not been read, so the available size is still
        // 0.
        assertEquals(0, activity.getSystemAvailableMemorySize());

        activity.initSystem();

        assertEquals(memoryInfo.availMem, activity.getSystemAvailableMemorySize());
        assertEquals(memoryInfo.threshold, activity.getMemoryThreshold());
        assertEquals(memoryInfo.availMem - memoryInfo.threshold, activity.getMemoryLimitResidue());
        assertFalse(activity.isLowMemory());
    }

    @Test
    public void copyTextToClipboardSetsPrimaryClip() {
        activity.copyTextToClipboard("invite-code 123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric's ClipboardManager keeps the clip in memory, so it can be read straight back
        // from the first item.
        assertEquals("invite-code 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Builds a battery broadcast with the given level on a fixed scale of 100, the two extras the
     * game's payload reports.
     */
    private static Intent batteryIntent(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /**
     * Calls copyFile and waits for the message it sends to the game from the copy thread.
     */
    private String[] copyFile(String source, File target) throws Exception {
        // Counting first lets the loop notice the single message the copy adds.
        int sent = UnityPlayer.getSentMessages().size();
        activity.copyFile(new JSONObject().put("SourcePath", source).put("TargetPath", target.getAbsolutePath()).toString());
        // Polls at most 500 rounds of 10 ms, about 5 seconds, and leaves as soon as the count
        // changes.
        for (int i = 0; i < 500 && UnityPlayer.getSentMessages().size() == sent; i++) {
            Thread.sleep(10);
        }
        List<String[]> messages = UnityPlayer.getSentMessages();
        // A timeout leaves the count unchanged, so the test fails here rather than reading a
        // missing message.
        assertEquals(sent + 1, messages.size());
        return messages.get(sent);
    }
}

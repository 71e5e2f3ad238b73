package braletro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletro.common_lib_cq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import braletro.constant.ConfigInfo;
import braletro.manager.HotUpdateManager;
import braletro.manager.ThreadManager;
import braletro.ui.GameUIManager;

/**
 * The launcher flow as a game's FirstActivity runs it: splash end, unpack of zt.spkg, launch.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityBaseTest {

    public static class TestFirstActivity extends FirstActivityBase {
        @Override
        public Class<?> gotoActivity() {
            return TestMainActivity.class;
        }
    }

    public static class TestMainActivity extends Activity {
    }

    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void setUp() throws Exception {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        newProcess();
    }

    @After
    public void tearDown() {
        // FirstActivityBase installs FBCrashHandler for the whole JVM
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    @Test
    public void firstStartUnpacksPackWithProgressThenStartsMain() throws Exception {
        // hold the shell's worker thread until the launcher is up, so that each progress step is seen
        CountDownLatch hold = new CountDownLatch(1);
        ThreadManager.getInstance().start(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        TestFirstActivity activity = Robolectric.buildActivity(TestFirstActivity.class).setup().get();
        hold.countDown();
        assertNotNull(activity.findViewById(R.id.FirstActivityWnd)); // downloaddll is shown

        List<Integer> progress = runUntilFinished(activity);

        assertTrue(progress.toString(), progress.containsAll(Arrays.asList(33, 66, 100)));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.downProgressLabel)).getText().toString());
        assertEquals(activity.getString(R.string.soft_update_unzipapk),
                ((TextView) activity.findViewById(R.id.downDescLabel)).getText().toString());
        File data = new File(activity.getExternalFilesDir(null), "gamedata");
        assertEquals(3, data.list().length);
        assertEquals("1.2.8\n", new String(Files.readAllBytes(new File(data, "version.txt").toPath())));
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("1.2.8", preferences.getString("apkVersion", null));
        assertEquals(1, preferences.getInt("unzipcount", 0));
        assertMainStarted(activity);
    }

    @Test
    public void laterStartSkipsUnpackUnlessClearResExists() throws Exception {
        runUntilFinished(Robolectric.buildActivity(TestFirstActivity.class).setup().get());
        File external = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File data = new File(external, "gamedata");
        for (File file : data.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(data.delete());

        newProcess();
        TestFirstActivity second = Robolectric.buildActivity(TestFirstActivity.class).setup().get();
        runUntilFinished(second);
        assertFalse(data.exists());
        assertMainStarted(second);

        File clearRes = new File(external, ConfigInfo.repairFileName);
        assertTrue(clearRes.createNewFile());
        newProcess();
        TestFirstActivity third = Robolectric.buildActivity(TestFirstActivity.class).setup().get();
        runUntilFinished(third);
        assertEquals(3, data.list().length);
        assertFalse(clearRes.exists());
        assertMainStarted(third);
    }

    @Test
    public void failedUnpackIsRetriedTwiceThenPromptsIoError() throws Exception {
        // a file where the pack's folder goes makes every unpack fail with an IOException
        File external = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        external.mkdirs();
        assertTrue(new File(external, "gamedata").createNewFile());
        ShadowLog.clear();

        TestFirstActivity activity = Robolectric.buildActivity(TestFirstActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            looper.idle();
            Thread.sleep(10);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_iodata), ((TextView) dialog.findViewById(R.id.btnDesc)).getText().toString());
        long failures = ShadowLog.getLogsForTag("FLY_BIRD_LOG").stream().filter(log -> log.msg.equals("UnZipManager UnZip onFailure")).count();
        assertEquals(3, failures);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertMainStarted(Activity activity) {
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Runs the main looper one message at a time until the launcher finishes, and returns each
     * value the progress bar took.
     */
    private static List<Integer> runUntilFinished(Activity activity) throws InterruptedException {
        List<Integer> progress = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            looper.runOneTask();
            ProgressBar bar = activity.findViewById(R.id.downProgressBar);
            if (bar != null && (progress.isEmpty() || progress.get(progress.size() - 1) != bar.getProgress())) {
                progress.add(bar.getProgress());
            }
        }
        assertTrue("launcher did not finish", activity.isFinishing());
        return progress;
    }

    /**
     * The shell keeps its state in statics, which a new process starts without: clear them.
     */
    private static void newProcess() throws Exception {
        setStatic(HotUpdateManager.class, "instance", null);
        setStatic(GameUIManager.class, "instance", null);
        ConfigInfo.firstGame = false;
        ConfigInfo.CoverInstallation = false;
        ConfigInfo.UnzipCount = 0;
        ConfigInfo.lastApkVersion = "";
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

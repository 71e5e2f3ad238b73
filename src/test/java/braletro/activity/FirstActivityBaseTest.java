/*
 * Robolectric tests of the launcher. FirstActivity unpacks the bundled pack into gamedata, shows
 * progress, and stores the version and unpack count. It then finishes and starts MainActivity,
 * whose SDK init picks a pay implementation from the server config. Each test begins like a fresh
 * process by clearing the shell's and the SDK's statics, and helpers drive the main looper by hand
 * to read progress between messages. Further cases cover skipping the unpack on later starts, the
 * repair marker, the retry-then-error path and which progress task the label follows.
 */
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

import com.app.commom_ky.SdkTestBase;
import com.app.commom_ky.utils.CrashHandler;
import com.app.common_mg.SolmeRaSdk;
import com.app.pay_ky.web.WebviewAnchor;
import com.braletro.common_lib_cq.R;
import com.lanriza.plugin_zt.FirstActivity;
import com.lanriza.plugin_zt.MainActivity;
import com.solmera.pay.DeterminePayAnchor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import braletro.constant.ConfigInfo;
import braletro.manager.HotUpdateManager;
import braletro.manager.ThreadManager;
import braletro.ui.GameUIManager;

/**
 * The launcher flow as the game's FirstActivity runs it: splash end, unpack of zt.spkg, launch of
 * MainActivity, which inits the SDK against the stand-in server.
 */
public class FirstActivityBaseTest extends SdkTestBase {

    @Before
    public void setUp() {
        // Statics outlive a test within one JVM, so every test first resets them.
        newProcess();
        resetSolmeRaSdk();
    }

    @Test
    public void launcherUnpacksPackWithProgressThenMainActivityInitsTheSdk() throws Exception {
        // hold the shell's worker threads until the launcher is up, so that each progress step is seen
        CountDownLatch hold = new CountDownLatch(1);
        ThreadManager.getInstance().init();
        // The pool is private, so it is read by reflection to learn how many workers to occupy.
        ThreadPoolExecutor pool = ReflectionHelpers.getField(ThreadManager.getInstance(), "threadPool");
        for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
            occupyWorker(hold);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry is FirstActivity, then starts it with that same
        // intent.
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        // Released only after setup, so the pack's work can run only once the layout and progress
        // views exist.
        hold.countDown();
        assertNotNull(activity.findViewById(R.id.FirstActivityWnd)); // downloaddll is shown

        List<Integer> progress = runUntilFinished(activity);

        // containsAll rather than equality: the bar may pass through other values too, but 33, 66
        // and 100 must each appear and 100 must come last.
        assertTrue(progress.toString(), progress.containsAll(Arrays.asList(33, 66, 100)));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.downProgressLabel)).getText().toString());
        assertEquals(activity.getString(R.string.soft_update_unzipapk),
                ((TextView) activity.findViewById(R.id.downDescLabel)).getText().toString());
        File data = new File(activity.getExternalFilesDir(null), "gamedata");
        assertEquals(3, data.list().length);
        // version.txt holds the pack version plus a newline, while apkVersion in the preferences
        // stores the same value without it.
        assertEquals("1.2.8\n", new String(Files.readAllBytes(new File(data, "version.txt").toPath())));
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertEquals("1.2.8", preferences.getString("apkVersion", null));
        // unzipcount is 1 after this first unpack.
        assertEquals(1, preferences.getInt("unzipcount", 0));
        Intent main = assertMainStarted(activity);

        // MainActivity inits the SDK on create; the stand-in's config (payermax 0) gives the Google Play checkout
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // MainActivity's setup returns before the anchors are set, so the test waits for
        // mPayAnchor instead of reading it at once.
        waitUntil(() -> ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") != null);
        assertNotNull(ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mBaseAnchor"));
        assertTrue(ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") instanceof DeterminePayAnchor);

        // payermax 1 gives the web checkout
        configure("\"payermax\":0", "\"payermax\":1");
        // The anchors are static, so they are cleared before the second MainActivity; otherwise
        // the earlier DeterminePayAnchor would still be found.
        resetSolmeRaSdk();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        waitUntil(() -> ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") != null);
        assertTrue(ReflectionHelpers.getStaticField(SolmeRaSdk.class, "mPayAnchor") instanceof WebviewAnchor);
    }

    @Test
    public void laterStartSkipsUnpackUnlessClearResExists() throws Exception {
        // A first full run unpacks the pack and records the version, so the later starts are not
        // first starts.
        runUntilFinished(Robolectric.buildActivity(FirstActivity.class).setup().get());
        File external = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File data = new File(external, "gamedata");
        // The unpacked files are removed, so a skipped unpack shows as gamedata staying absent.
        for (File file : data.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(data.delete());

        // Restarts with preferences and files kept; only statics are cleared.
        newProcess();
        FirstActivity second = Robolectric.buildActivity(FirstActivity.class).setup().get();
        runUntilFinished(second);
        assertFalse(data.exists());
        assertMainStarted(second);

        // The repair marker forces a fresh unpack, and the launcher deletes the marker afterwards.
        File clearRes = new File(external, ConfigInfo.repairFileName);
        assertTrue(clearRes.createNewFile());
        newProcess();
        FirstActivity third = Robolectric.buildActivity(FirstActivity.class).setup().get();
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
        // Clears earlier logs so only this run's failures are counted.
        ShadowLog.clear();

        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_iodata), ((TextView) dialog.findViewById(R.id.btnDesc)).getText().toString());
        long failures = ShadowLog.getLogsForTag("FLY_BIRD_LOG").stream().filter(log -> log.msg.equals("UnZipManager UnZip onFailure")).count();
        // Three failures are the first attempt plus two retries.
        assertEquals(3, failures);
        // The launcher stays open on the error dialog and starts no other activity.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void waitingProgressTaskFinishingFirstLeavesShownTaskCurrent() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        runUntilFinished(activity);
        GameUIManager ui = GameUIManager.getInstance();
        ui.addShowProgressTask(5, 30, null);
        ui.addShowProgressTask(7, 10, null);
        ui.addShowProgressTask(7, 100, null);
        ui.addShowProgressTask(5, 60, null);
        // After task 7 moves from 10 to 100, the label still follows task 5 and ends on its 60,
        // not on 100 or 10.
        assertEquals("60%", ((TextView) activity.findViewById(R.id.downProgressLabel)).getText().toString());
    }

    /**
     * Starts a task on the shell's pool that keeps its worker until release.
     */
    private static void occupyWorker(CountDownLatch release) {
        // Submitted to the same ThreadManager pool the launcher uses, so each call ties up one
        // worker.
        ThreadManager.getInstance().start(() -> {
            try {
                // An interrupt ends the wait early, and the task then simply returns and frees its
                // worker.
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
    }

    private static Intent assertMainStarted(Activity activity) {
        // The launcher ends by finishing and starting MainActivity; the intent is returned so a
        // test can launch it.
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Runs the main looper one message at a time until the launcher finishes, and returns each
     * value the progress bar took.
     */
    private static List<Integer> runUntilFinished(Activity activity) throws InterruptedException {
        List<Integer> progress = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 rounds, sleeping 10 ms when the looper is idle so worker threads can post;
        // a stuck launcher therefore fails the assertion below after at most about 10 s of idle
        // time rather than hanging.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            looper.runOneTask();
            ProgressBar bar = activity.findViewById(R.id.downProgressBar);
            // Only changes are recorded: readings of 33, 33, 66 are kept as 33, 66.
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
    private static void newProcess() {
        // The singletons are set to null so the next access builds new ones, as a new launch
        // would.
        ReflectionHelpers.setStaticField(HotUpdateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(GameUIManager.class, "instance", null);
        // the SDK's crash hook, installed by MainActivity over the shell's: a new one chains to the new shell hook
        ReflectionHelpers.setStaticField(CrashHandler.class, "mInstance", null);
        // The launcher reads these flags and counters from statics, so they are put back to their
        // start values.
        ConfigInfo.firstGame = false;
        ConfigInfo.CoverInstallation = false;
        ConfigInfo.UnzipCount = 0;
        ConfigInfo.lastApkVersion = "";
    }
}

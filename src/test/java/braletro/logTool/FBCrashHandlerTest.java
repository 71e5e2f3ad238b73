/*
 * Checks that the initialised crash handler reacts to a thread dying from an uncaught exception.
 * It writes a crash file listing app and device details, then hands the exception to the handler
 * that was the default before it. The test saves and restores the JVM-wide default handler and
 * clears the handler's singleton, so each run installs a fresh one.
 */
package braletro.logTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBCrashHandlerTest {
    /**
     * The JVM-wide default handler from before the test, put back afterwards so that the handler
     * installed here does not outlive the test.
     */
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void setUp() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Clears the singleton so getInstance builds a new handler for this test.
        ReflectionHelpers.setStaticField(FBCrashHandler.class, "mInstance", null);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    @Test
    public void uncaughtExceptionWritesLabelledCrashFileThenChains() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // External storage is marked as mounted before the crash, because the file is expected
        // under the external files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 300 MiB is set here, so the report must show 314572800 bytes.
        memoryInfo.availMem = 300L * 1024 * 1024;
        ShadowActivityManager shadowActivityManager = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        shadowActivityManager.setMemoryInfo(memoryInfo);
        AtomicReference<Throwable> previous = new AtomicReference<>();
        // This handler is installed before init, so the crash handler finds it as the previous
        // handler and passes the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> previous.set(throwable));
        FBCrashHandler.getInstance().init(context);

        IllegalStateException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // The handler runs on the dying thread, so joining it waits, for up to 20 seconds, until
        // the file has been written.
        thread.join(20000);

        File[] files = new File(context.getExternalFilesDir(null), "crash").listFiles();
        assertEquals(1, files.length);
        // The name is crash, then the time to the second, then .txt.
        assertTrue(files[0].getName(), files[0].getName().matches("crash\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.txt"));
        List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
        // The following lines come in a fixed order: package, version name and code, Android
        // release and API level, manufacturer, model, available memory, the low-memory flag, then
        // the exception's first stack line.
        assertTrue(lines.get(0).startsWith("Crash time: "));
        assertEquals("packageName: com.malartsjourney.gp.vn", lines.get(1));
        assertEquals("App version: 1.2.8", lines.get(2));
        assertEquals("App version code: 1730266205", lines.get(3));
        assertEquals("Android version: " + Build.VERSION.RELEASE, lines.get(4));
        assertEquals("Android API level: " + Build.VERSION.SDK_INT, lines.get(5));
        assertEquals("Manufacturer: " + Build.MANUFACTURER, lines.get(6));
        assertEquals("Model: " + Build.MODEL, lines.get(7));
        assertEquals("Available memory: " + memoryInfo.availMem, lines.get(8));
        assertEquals("Low memory: false", lines.get(9));
        assertEquals("java.lang.IllegalStateException: boom", lines.get(10));
        // The very same exception object reaches the earlier handler after the file is written.
        assertSame(crash, previous.get());
    }
}

package com.app.commom_ky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.common_mg.SolmeRaSdk;
import com.app.standin.SdkStandInServer;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts the stand-in SDK server, points the SDK at it with the SWITCK_URL meta-data and runs
 * CommonPartyInit.init as the game does. Firebase and Facebook are initialised where the platform's
 * start-up providers would do it, and an activity started must be declared in the manifest.
 * Library calls to other hosts (AppsFlyer, Firebase) are refused here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Application app;
    protected SdkStandInServer server;
    protected SDKConfigBean config;
    protected int configFail;
    private Thread.UncaughtExceptionHandler handlerBefore;

    static {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    throw new IOException("no network in tests: " + url);
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox of this JVM
        }
    }

    @Before
    public void startSdk() throws Exception {
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        server = new SdkStandInServer();
        String url = server.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SWITCK_URL", url);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        ReflectionHelpers.setStaticField(LoadingUtils.class, "mInstance", null); // its dialog was on an earlier test's window
        shadowOf(app).checkActivities(true);
        // screens outside the app: the system's permission request and chooser, LINE's sign-in (a stand-in SDK)
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        String[][] screens = {{"org.robolectric.permissioncontroller", PackageManager.ACTION_REQUEST_PERMISSIONS}, {"android", Intent.ACTION_CHOOSER}};
        for (String[] screen : screens) {
            ComponentName component = new ComponentName(screen[0], screen[1]);
            IntentFilter filter = new IntentFilter(screen[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addActivityIfNotPresent(component);
            packages.addIntentFilterForActivity(component, filter);
        }
        packages.addActivityIfNotPresent(new ComponentName(app, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity"));
    }

    @After
    public void stopServer() {
        // the SDK's CrashHandler and the shell's FBCrashHandler install themselves for the whole JVM
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        // a call still waiting on this server would count as running in the next test
        OkGo.cancelAll(OkGo.getInstance().getOkHttpClient());
        server.stop();
    }

    /** SolmeRaSdk keeps its anchors for the life of the process; each test stands for a new one. */
    protected static void resetSolmeRaSdk() {
        ReflectionHelpers.setStaticField(SolmeRaSdk.class, "mBaseAnchor", null);
        ReflectionHelpers.setStaticField(SolmeRaSdk.class, "mPayAnchor", null);
    }

    /** Changes one field of the stand-in's config reply (text as it stands in the JSON). */
    protected void configure(String from, String to) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/sdk/config/sdkInit").build())
                .execute().body().string();
        String changed = reply.replace(from, to);
        server.answer("/sdk/config/sdkInit", params -> changed);
    }

    /** Opens the screen the given activity started, as the system would, after checking that it is that screen. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The properties of each analytics event of that name that arrived, in order. */
    protected List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (Map<String, String> event : server.events()) {
            if (name.equals(event.get("event"))) {
                try {
                    found.add(new JSONObject(event.get("properties")));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return found;
    }

    /** CommonPartyInit.init, waiting for the config callback. */
    protected void initSdk() {
        CommonPartyInit.init(app, new OnSDKConfigCallback() {
            @Override
            public void onConfigSuccess(SDKConfigBean bean) {
                config = bean;
            }

            @Override
            public void onConfigFail(int code) {
                configFail = code;
            }
        });
        waitUntil(() -> config != null || configFail != 0);
    }

    /** Waits until the path has had count requests and every reply has been handed to its callback. */
    protected void waitForReplies(String path, int count) {
        waitUntil(() -> server.requests(path).size() >= count && noCallRunning(path));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No call to the path is running (the SDK's crash reports may keep others going). */
    protected static boolean noCallRunning(String path) {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().stream()
                .noneMatch(call -> call.request().url().encodedPath().endsWith(path));
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

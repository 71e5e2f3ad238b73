/*
 * Records crash reports and sends them to a log server. After init installs the singleton as the
 * process-wide default handler, any uncaught exception is written to a text file in the app's
 * external files area, as is any exception passed to uploadException. The file also holds package,
 * device and memory details, and is then read back and posted through HttpURLManager. The
 * previously installed default handler is kept, so uncaught exceptions still reach it once the
 * report is written.
 */
package braletro.logTool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import braletro.define.ViewResType;
import braletro.event.HttpConnectCallBack;
import braletro.manager.HttpURLManager;
import braletro.utility.FileUtility;
import braletro.utility.GameViewUtility;
import braletro.utility.MemoryUtility;
import braletro.utility.PathUtility;
import braletro.utility.SystemUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FBCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Default handler that was in place before init; a non-null value makes later init calls
     * return early.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static FBCrashHandler mInstance = null;
    private Context mContext;
    private static final String FILE_NAME = "crash";
    private static final String FILE_NAME_SUFFIX = ".txt";

    public static FBCrashHandler getInstance() {
        if (mInstance == null) {
            synchronized (FBCrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new FBCrashHandler();
                }
            }
        }
        return mInstance;
    }

    public void init(Context ctx) {
    	try {
    		// Once a previous handler has been saved, later calls stop here; otherwise a second
    		// pass would read this object back as its own predecessor.
    		if(mDefaultHandler != null)
    			return;

	        // The current default must be read before it is replaced, or it would be lost for
	        // chaining.
	        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	        Thread.setDefaultUncaughtExceptionHandler(this);
	
	        // The application context is kept instead of the caller's, so the handler holds no
	        // activity.
	        mContext = ctx.getApplicationContext();
    	} catch (Exception e) {
    		
            FBDebug.logE("FBCrashHandler  init  failed", e);
    	}
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        dumpExceptionToSDCard("", throwable);
        // The upload started by the dump runs on another thread, so this pause gives it time
        // before the saved handler takes over.
        SystemClock.sleep(3000);

        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
    /**
     * Reports a caught exception the same way but does not pass it on; msg must not be null, and
     * an empty msg leaves out the Msg line.
     */
    public void uploadException(String msg, Throwable throwable) {
        dumpExceptionToSDCard(msg, throwable);
    }

    private void dumpExceptionToSDCard(String msg, Throwable throwable) {
        try {
            // No file is written and nothing is uploaded when external storage is not mounted or
            // the network check fails.
            if (Environment.getExternalStorageState() == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            if (!SystemUtility.getActivityNetWorkInfo(mContext)) {
                return;
            }
            String path = PathUtility.getExternalFilesDir(mContext, FILE_NAME);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            long current = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(current));
            // The timestamp has one-second resolution, so two reports in the same second share a
            // name and the later one overwrites the earlier.
            File file = new File(path + "/" + FILE_NAME + time + FILE_NAME_SUFFIX);
            MemoryUtility memoryUtils = new MemoryUtility(mContext);
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));

            // versionName and versionCode of the installed package fill the app_version and
            // app_code lines.
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (!msg.isEmpty()) {
                pw.println("Msg: " + msg);
            }
            pw.println(getText("crash_time") + time);
            pw.println("packageName: " + mContext.getPackageName());
            pw.println(getText("app_version") + pi.versionName);
            pw.println(getText("app_code") + pi.versionCode);
            pw.println(getText("android_version") + Build.VERSION.RELEASE);
            pw.println(getText("android_apiVersion") + Build.VERSION.SDK_INT);
            pw.println(getText("android_MANUFACTURER") + Build.MANUFACTURER);
            pw.println(getText("android_MODEL") + Build.MODEL);
            pw.println(getText("systemAvailableMemorySize") + memoryUtils.getSystemAvailableMemorySize());
            pw.println(getText("IsLowMemoryState") + memoryUtils.isLowMemory());
            // The stack trace goes last, after the header lines; closing the writer flushes
            // everything before the file is read back for upload.
            throwable.printStackTrace(pw);
            pw.close();

            // 上传Crash 日志信息
            uploadExceptionToServer(throwable, file);
        } catch (Exception e) {
            Log.e("FLY_BIRD_LOG", "FBCrashHandle dumpExceptionToSDCard  error",e);
        }
    }

    /**
     * Reads the report back into one string, passing "\r\n" as the line separator to loadContent,
     * and posts its bytes. The empty callback ignores the response and any post failure, so only
     * read errors are logged here.
     */
    private void uploadExceptionToServer(Throwable throwable, File file) {
        if (file == null)
            return;

        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String params = FileUtility.loadContent(bufferedReader, "\r\n");
            bufferedReader.close();
            
            String uploadUrl = "http://log.example/upload.php";
            // getBytes uses the platform default charset; an empty report makes post return null
            // without sending anything.
            HttpURLManager.getInstance().post(uploadUrl, params.getBytes(), new HttpConnectCallBack() {   
				public String onResponse(HttpURLConnection conn) {
					return null;   
				}   
				public void onFailure(Exception error) {		
				}   
			});  

        } catch (IOException e) {

            FBDebug.logE("ZSCrashHandler  uploadExceptionToServer  error : " , e);
        }
    }

    /**
     * Looks up a string resource by name. An id of 0 is treated as missing and yields an empty
     * label, so that line then holds only the value.
     */
    private String getText(String key) {
        int rid = GameViewUtility.getValue(mContext, key, ViewResType.string);
        if (rid == 0) {
            return "";
        } else {
            return mContext.getString(rid);
        }
    }
}

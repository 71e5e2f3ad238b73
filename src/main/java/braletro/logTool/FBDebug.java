/*
 * Thin wrapper over android.util.Log with one fixed tag and a global switch. Every method does
 * nothing while isOpenLog is false, and the Throwable variants log the message alone when t is
 * null.
 */
package braletro.logTool;

import android.util.Log;

public class FBDebug {

	private static String TAG = "FLY_BIRD_LOG";
	public static boolean isOpenLog = true;
	public static void openLog(boolean isOpen) {
		isOpenLog = isOpen;
	}
	public static void logD(String msg) {
		if (isOpenLog)
			Log.d(TAG, msg);
	}
	public static void logE(String msg) {
		if (isOpenLog)
			Log.e(TAG, msg);
	}

	public static void logE(String msg, Throwable t) {
		if (isOpenLog) {
			if (null == t)
				Log.e(TAG, msg);
			else
				Log.e(TAG, msg, t);
		}
	}
	public static void logI(String msg) {
		if (isOpenLog)
			Log.i(TAG, msg);
	}

	public static void logW(String msg) {
		if (isOpenLog)
			Log.w(TAG, msg);
	}

	public static void logW(String msg, Throwable t) {
		if (isOpenLog) {
			if (null == t)
				Log.w(TAG, msg);
			else
				Log.w(TAG, msg, t);
		}
	}

}

/*
 * Carries hot-update events from any thread to an UpdateListener through one Android Handler.
 * InitHotHandler must run first, on a thread with a Looper, because the Handler binds to that
 * thread and every send method uses it. Each message's what picks the listener method, and arg1,
 * arg2 and obj carry its data.
 */
package braletro.manager;

import android.os.Handler;
import android.os.Message;

import braletro.define.Msg;
import braletro.event.UpdateListener;

public class HandlerManager {
	private static HandlerManager instance;
	private Handler mHotHandler;

	public static HandlerManager getInstance() {
		if (instance == null) {
			instance = new HandlerManager();
		}
		return instance;
	}

	public void InitHotHandler(final UpdateListener listener) {
		if (listener == null)
			return;

		mHotHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {

				case Msg.UPDATE_DOWNLOAD_PROCESS:

					listener.updateDownloadProcess(msg.arg1, msg.arg2, msg.obj);
					break;
					
				case Msg.FILE_UNZIP_FINISH:

					listener.unZipFinish();
					break;
				case Msg.FILE_UNZIP_FAILED:

					listener.unZipFailed();
					break;
				case Msg.SPLASH_FINISH:
					listener.splashEnd();
					break;
				case Msg.ENTER_UNITY:
					listener.enterUnity();
					break;
				case Msg.ERROR_OCCURRED:
					listener.errorOccurred(msg);
					break;
				}
				// Returning false lets the Handler also run its own handleMessage, which does
				// nothing for a plain Handler.
				return false;
			}
		});
	}

	public void sendUpdateProgress(int oprType, int finishedNumber,
			int taskNumberTotal, String taskName) {
		Message msg = new Message();
		msg.what = Msg.UPDATE_DOWNLOAD_PROCESS;
		msg.arg1 = oprType;
		// Float division, then truncation: 3 of 8 tasks gives 37.5, which is sent as 37.
		msg.arg2 = (int) (finishedNumber * 100.0f / taskNumberTotal);
		msg.obj = taskName;
		sendHotMessage(msg);
	}

	
	public void onExceptionCaught(int failID) {
		Message msg = new Message();
		msg.what = Msg.ERROR_OCCURRED;
		msg.arg1 = failID;
		sendHotMessage(msg);
	}

	public void sendHotMessage(Message message) {
		mHotHandler.sendMessage(message);
	}

	public void sendHotMessage(int what) {
		mHotHandler.sendEmptyMessage(what);
	}
}

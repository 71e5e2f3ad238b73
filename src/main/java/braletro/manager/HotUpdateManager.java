/*
 * Drives the launch flow from splash through resource unzipping to starting the Unity activity.
 * init either jumps straight to Unity when the state is already gotoMain, or sets up the UI, the
 * hot handler bound to the listener below, and the threads. It then starts the splash, or reports
 * the splash finished at once. Each later step arrives as a message to the listener, which calls
 * checkProcess.
 */
package braletro.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braletro.common_lib_cq.R;

import braletro.constant.ConfigInfo;
import braletro.define.ActivityState;
import braletro.define.Msg;
import braletro.define.ViewResType;
import braletro.event.UpdateListener;
import braletro.logTool.FBDebug;
import braletro.ui.GameUIManager;
import braletro.ui.PromptText;
import braletro.utility.GameViewUtility;

public class HotUpdateManager {

	private ActivityState mActivityState = ActivityState.first;

	private static HotUpdateManager instance;
	private boolean splashFinished;
	private UnZIPManager mUnZIPManager;
	private Context mContext;
	private Class<?> mGotoActivity;
	private boolean isSplash;
	/**
	 * Runs on the hot handler's thread; each callback moves the flow on by updating the state and
	 * calling back into this manager.
	 */
	private final UpdateListener listener = new UpdateListener() {

		@Override
		public void enterUnity() {
			FBDebug.logI("启动Unity主线程");
			
			gotoUnity(false);
		}

		@Override
		public void errorOccurred(Message msg) {
			
			FBDebug.logE("捕获到异常，终止所有子线程,错误码：" + msg.arg1);
			GameUIManager.getInstance().propErrorWnd(msg.arg1);
		}

		@Override
		public void splashEnd() {

			splashFinished = true;
			GameUIManager.getInstance().clearSplash();
			checkProcess();
		}

		public void updateDownloadProcess(int oprType, int progress, Object taskName) {
			GameUIManager.getInstance().addShowProgressTask(
					oprType, progress, String.valueOf(taskName));

		}

		@Override
		public void unZipFinish() {
			// checkProcess runs again here, but the unzip manager already exists, so checkUnZip
			// does nothing and only the UnzipCount test decides whether Unity opens.
			mUnZIPManager.closeThread();
			mActivityState = ActivityState.UnZipFinish;
			VersionManager.writeVersion(mContext);

			checkProcess();
		}

		@Override
		public void unZipFailed() {
			mActivityState = ActivityState.UnZipFailed;
			// The state was just set to UnZipFailed, so after two retries (counts 0 and 1) the
			// third failure shows the IO load error prompt instead of retrying.
			if (checkFailed()) {
				FailedCount++;
				if (mUnZIPManager != null) {
					mUnZIPManager.immediateUnzip();
				}
			}
		}

	};
	int FailedCount;

	public static HotUpdateManager getInstance() {
		if (instance == null) {
			instance = new HotUpdateManager();
		}
		return instance;
	}

	private boolean checkFailed() {
		if (FailedCount < 2) {
			return true;
		} else {
			if (mActivityState != ActivityState.first) {
				GameUIManager.getInstance().propPromptTip(PromptText.IO_LOAD_ERROR);
			}
			return false;
		}
	}

	public void init(Context context, Class<?> unityActivity, boolean isSplash) {
		mContext = context;
		mGotoActivity = unityActivity;
		this.isSplash = isSplash;
		init();
	}

	/**
	 * When the state is already gotoMain, shows a black layout and posts ENTER_UNITY after 100 ms.
	 * The message goes through the hot handler from an earlier init, because this path skips
	 * InitHotHandler. mContext must be an Activity; any exception is logged and the normal flow
	 * runs instead.
	 */
	private boolean checkDirectGotoUnity() {
		// 不进入热更新的
		try {
			if (mActivityState == ActivityState.gotoMain) {
				((Activity) mContext)
						.setContentView(GameViewUtility.getValue(mContext,
								"black", ViewResType.layout));
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						HandlerManager.getInstance().sendHotMessage(Msg.ENTER_UNITY);
					}
				}, 100);
				return true;
			}
		} catch (Exception e) {
			FBDebug.logE("HotUpdateManager checkDirectGotoUnity error  ",e );
		}
		return false;
	}

	private void init() {
		if (mContext == null) {
			FBDebug.logE("HotUpdateManager  Init  mContext == null");
			return;
		}
		if (checkDirectGotoUnity())
			return;
		GameUIManager.getInstance().initView(mContext);
		HandlerManager.getInstance().InitHotHandler(listener);
		ThreadManager.getInstance().init();
		if (isSplash) {
			GameUIManager.getInstance().startSplash();
		} else {
			mActivityState = ActivityState.splashFinish;
			HandlerManager.getInstance().sendHotMessage(Msg.SPLASH_FINISH);
		}
		
		FBDebug.logD("HotUpdateManager init success");
	}

	public void setActivityState(ActivityState state) {
		mActivityState = state;
	}

	public ActivityState getActivityState() {
		return mActivityState;
	}

	private void checkProcess() {
		if (mContext == null) {
			FBDebug.logE("HotUpdateManager  checkProcess  mContext == null");
			return; 
		}
		if (!splashFinished) {
			return;
		}		
		FBDebug.logD("HotUpdateManager checkProcess splashFinished");
		
		GameUIManager.getInstance().clearRotateLoading();		
		checkUnZip();
		// An UnzipCount of 0 stops here and leaves the current screen up; otherwise Unity opens
		// with a fade.
		if (ConfigInfo.UnzipCount == 0) {
			return;
		}

		gotoUnity(true);
	}

	private void checkUnZip() {
		if (mContext == null) {
			FBDebug.logE("HotUpdateManager  checkUnZip  mContext == null");
			return; 
		}
		if (mUnZIPManager == null) {

			mUnZIPManager = new UnZIPManager(mContext);

			// Unzipping starts now only on a first run or a cover install; otherwise the manager
			// is told the unzip has already finished.
			if (ConfigInfo.firstGame || ConfigInfo.CoverInstallation) {
				firstGameOrCoverInstall();
			} else {
				mUnZIPManager.unZipFinish();
			}
		}
	}

	private void firstGameOrCoverInstall() {
		mUnZIPManager.immediateUnzip();
	}

	private void gotoUnity(boolean animate) {
		if (mContext == null) {
			FBDebug.logE("HotUpdateManager  gotoUnity  mContext == null");
			return;
		}
	
		GameUIManager.getInstance().initViewStateGoUnity();

		mActivityState = ActivityState.gotoMain;
		Intent intent = new Intent(mContext, mGotoActivity);
		// The state becomes gotoMain before the switch, so a later init on this singleton takes
		// the direct path. overridePendingTransition must follow startActivity and finish for the
		// fade to apply.
		mContext.startActivity(intent);
		((Activity) mContext).finish();
		if (animate)
			((Activity) mContext).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
	}

	public void onDestroy() {
		GameUIManager.getInstance().onDestroy();
		// With the context cleared, checkProcess, checkUnZip and gotoUnity log and return instead
		// of acting.
		mContext = null;
	}

	public Class<?> getUnityActivity() {
		return mGotoActivity;
	}

	private void resetFailed() {
		FailedCount = 0;
	}
}

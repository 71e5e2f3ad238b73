package braletro.event;

import android.os.Message;

public interface UpdateListener {
	public void enterUnity();	
	public void splashEnd();
	public void errorOccurred(Message msg);
	/**
	 * When sent through sendUpdateProgress, progress is a percentage of the task count.
	 */
	public void updateDownloadProcess(int oprType, int progress, Object taskName);
	public void unZipFinish();
	public void unZipFailed();
}

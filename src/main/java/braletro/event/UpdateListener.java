package braletro.event;

import android.os.Message;

public interface UpdateListener {
	public void enterUnity();	
	public void splashEnd();
	public void errorOccurred(Message msg);
	/**
	 * When sent through sendUpdateProgress, total is a percentage of the task count, not a count.
	 */
	public void updateDownloadProcess(int count, int total, Object taskName);
	public void unZipFinish();
	public void unZipFailed();
}

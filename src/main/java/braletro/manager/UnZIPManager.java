/*
 * Unpacks the bundled asset named by ConfigInfo.unZipResName into the app's external files
 * directory and reports the outcome as HandlerManager messages. The constructor fixes the target
 * path and builds one UnZipSPKGThread wired to the callback field. immediateUnzip sets
 * ConfigInfo.UnzipCount to 0 and starts a run; only onSuccess or unZipFinish sets it back to 1, so
 * a failed run leaves it at 0. Progress goes out with the unpack text read once in the
 * constructor.
 */
package braletro.manager;

import android.content.Context;

import com.braletro.common_lib_cq.R;

import braletro.constant.ConfigInfo;
import braletro.define.Msg;
import braletro.define.ProgressType;
import braletro.logTool.FBDebug;
import braletro.thread.UnZipSPKGThread;
import braletro.utility.PathUtility;

import java.io.InputStream;

public class UnZIPManager {

    private Context mContext;
    private String SavePath;
    private String updateText;
    private UnZipSPKGThread mUnZipThread;

    /**
     * These methods are called from the unpack run on a ThreadManager pool thread; each one passes
     * its result on through HandlerManager.
     */
    private UnZipSPKGThread.UnZipCallBack unZipCallBack = new UnZipSPKGThread.UnZipCallBack() {

        @Override
        public void onSuccess() {
            FBDebug.logD("UnZipManager UnZip onSuccess");
            ConfigInfo.UnzipCount = 1;
            HandlerManager.getInstance().sendHotMessage(Msg.FILE_UNZIP_FINISH);
        }

        @Override
        public void onProcess(int cur, int max) {
            HandlerManager.getInstance().sendUpdateProgress(ProgressType.UnZipAssetsRes, cur, max, updateText);
        }

        @Override
        public void onFailure(Exception e) {
            FBDebug.logE("UnZipManager UnZip onFailure", e);
            // The error text is set before FILE_UNZIP_FAILED is posted, so the handler of that
            // message can read ConfigInfo.ErrorMsg.
            ConfigInfo.ErrorMsg = mContext.getString(R.string.error_iodata);
            HandlerManager.getInstance().sendHotMessage(Msg.FILE_UNZIP_FAILED);
        }
    };

    public UnZIPManager(Context context) {
        mContext = context;
        // 获取外部APP存储地址(路径末尾带"/")
        SavePath = PathUtility.getExternalFilesDir(context) + "/";
        mUnZipThread = new UnZipSPKGThread(SavePath, unZipCallBack);
        updateText = mContext.getResources().getString(R.string.soft_update_unzipapk);
    }

    private void beginUnZip() {
        FBDebug.logD("UnZipManager beginUnZip ");
        // Drops an earlier run that is still queued before queuing the new one; a run already in
        // progress keeps going.
        mUnZipThread.interrupt();
        try {
            // The unpack run closes this stream when it ends.
            InputStream inputStream = mContext.getAssets().open(ConfigInfo.unZipResName);
            mUnZipThread.start(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to open the asset is reported with the same text and message as a failed
            // unpack.
            ConfigInfo.ErrorMsg = mContext.getString(R.string.error_iodata);
            HandlerManager.getInstance().sendHotMessage(Msg.FILE_UNZIP_FAILED);
        }
    }

    public void closeThread() {
        if (mUnZipThread != null) {
            mUnZipThread.interrupt();
        }
    }

    public void immediateUnzip() {
        ConfigInfo.UnzipCount = 0;
        beginUnZip();
    }

    public void unZipFinish() {
        // Marks the unpack as done without running it.
        ConfigInfo.UnzipCount = 1;
    }
}

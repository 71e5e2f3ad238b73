/*
 * Drives the update download window found in the activity's layout: a container, a progress bar, a
 * percent label and a description label. Through addShowProgressTask several tasks can report
 * progress, but only the current task moves the display while the others wait in a queue. A task
 * that reports 100 leaves the queue, and the queue's head becomes current. showDownWnd resets the
 * display to 0%, while showDownloadingWnd only makes the container visible.
 */
package braletro.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import braletro.define.ViewResType;
import braletro.logTool.FBDebug;
import braletro.utility.GameViewUtility;

import java.util.LinkedList;
import java.util.List;

class UIUpdateLoading {
    private RelativeLayout updateLoadingLayout;
    private ProgressBar mProgress;
    private TextView mProcessLabel;

    private TextView mDownDescLabel;
    private List<Integer> progressTasks = new LinkedList<>();
    private Context mContext;
    /**
     * Id of the task whose progress is displayed, where -1 means none. Only ids above 0 block
     * newcomers, so a current task with id 0 or below is replaced by the next new task.
     */
    private Integer curProgressTask = -1;

    public UIUpdateLoading(Context context) {
        // A null context leaves every view null, and every method that then touches a view throws,
        // except onDestroy and setDownDescText.
        if (context == null) {
            return;
        }
        mContext = context;
        Activity act = (Activity) context;
        updateLoadingLayout = act.findViewById(GameViewUtility.getValue(context, "updateloadingWnd", ViewResType.id));
        mProgress = act.findViewById(GameViewUtility.getValue(context, "downProgressBar", ViewResType.id));

        mProcessLabel = act.findViewById(GameViewUtility.getValue(context, "downProgressLabel", ViewResType.id));
        mDownDescLabel = act.findViewById(GameViewUtility.getValue(context, "downDescLabel", ViewResType.id));
    }

    private void setDownDescText(String text) {
        if (mDownDescLabel != null && text != null && !text.isEmpty()) {
            mDownDescLabel.setText(text);
        }
    }

    private void setProgressVisibility(int visibility) {
        mProgress.setVisibility(visibility);
        mProcessLabel.setVisibility(visibility);
        mDownDescLabel.setVisibility(visibility);
    }

    private void updateDownProcess(int target) {
        // Values over 100 are dropped and leave the bar and label unchanged; negative values are
        // not checked.
        if (target <= 100) {
            mProgress.setProgress(target);
            mProcessLabel.setText(target + "%");
        }
    }

    private void updateDownProcess(int target, String desc) {
        updateDownProcess(target);
        setDownDescText(desc);
    }

    public void addShowProgressTask(int taskId, int process, String desc) {
        setProgressVisibility(View.VISIBLE);
        // Example: with task 5 current and task 7 queued, a 100 from 7 leaves the queue as [5]
        // with 5 current, yet the bar shows 100% until 5 reports again. A 100 from a task never
        // queued returns after only making the views visible.
        if (process == 100) {
            if (!progressTasks.contains(taskId)) {
                return;
            }

            // Removes the finished task itself; a waiting task's finish leaves the head current.
            progressTasks.remove(Integer.valueOf(taskId));
            curProgressTask = -1;
            if (progressTasks.size() > 0) {
                curProgressTask = progressTasks.get(0);
            }
        } else if (curProgressTask != taskId) {
            // Tasks other than the current one are queued and do not update the display
            if (progressTasks.contains(taskId)) {
                return;
            }
            progressTasks.add(taskId);

            // Trace: with no current task, task 5 at 10% is queued, made current and shown as 10%.
            // Task 7 at 20% is then queued and returns here, so the bar stays at 10%.
            if (curProgressTask > 0) {
                return;
            }

            curProgressTask = taskId;
        }
        updateDownProcess(process, desc);
    }

    public void onDestroy() {
        try {
            if (updateLoadingLayout != null) {
                updateLoadingLayout.removeAllViews();
            }
        } catch (Exception e) {
            FBDebug.logE("UIUpdateLoading  onDestroy  error", e);
        }
    }

    public void setVisibility(int visibility) {
        updateLoadingLayout.setVisibility(visibility);
    }

    public void showDownWnd() {
        updateLoadingLayout.setVisibility(View.VISIBLE);
        mProgress.setProgress(0);
        mProcessLabel.setText("0%");
        if (mContext == null) {
            return;
        }
        mDownDescLabel.setText(GameViewUtility.getValue(mContext, "soft_updating", ViewResType.string));
    }

    public void showDownloadingWnd() {
        if (updateLoadingLayout.getVisibility() != View.VISIBLE) {
            updateLoadingLayout.setVisibility(View.VISIBLE);
        }
    }
}

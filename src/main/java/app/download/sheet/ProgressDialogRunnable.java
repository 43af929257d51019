package app.download.sheet;

import android.app.ProgressDialog;

/**
 * Builds the task's progress dialog on the main thread and shows it. FormatLoadTask's
 * onPostExecute dismisses it.
 */
public class ProgressDialogRunnable implements Runnable {
    public final FormatLoadTask task;

    public ProgressDialogRunnable(FormatLoadTask task) {
        this.task = task;
    }

    /**
     * This must run on the main thread, because it creates and shows a dialog.
     */
    public void run() {
        // The task's context has to be able to show a dialog window, such as an activity.
        task.progressDialog = new ProgressDialog(task.context);
        task.progressDialog.show();
    }
}

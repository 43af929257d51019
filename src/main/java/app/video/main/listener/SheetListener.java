package app.video.main.listener;

import com.tubevideodownloader.videoder.DataActivityMain.SearchActivityDataaa;

import app.download.sheet.FormatLoadTask;

/**
 * Tells FormatLoadTask which activity shows its sheets. It stays active until that activity is
 * destroyed, and nothing is shown after that.
 */
public class SheetListener implements FormatLoadTask.Listener {
    public SearchActivityDataaa activity;
    /**
     * The activity's onDestroy sets this false. Each new activity makes a new listener in
     * onCreate.
     */
    public boolean active = true;

    public SheetListener(SearchActivityDataaa activity) {
        this.activity = activity;
    }
}

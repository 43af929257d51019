package app.video.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * One row a history entry: the bookmark rows over the history's stored lists.
 */
public class HistoryAdapter extends BookmarkAdapter {
    public HistoryAdapter(Context context, ArrayList<String> links, ArrayList<String> titles, SharedPreferences preferences) {
        // These are the same rows and delete as for bookmarks, but over the historyUrl and
        // historyTitle preference lists.
        super(context, links, titles, preferences, "historyUrl", "historyTitle");
    }
}

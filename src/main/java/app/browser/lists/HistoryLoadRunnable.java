/*
 * Loads the stored browsing history into a HistoryFragment on the UI thread and shows either the
 * list or the empty view. It reads two JSON string arrays, page URLs and titles, from the history
 * preferences file. It appends them in reverse index order to the fragment's links, titles and
 * items, then sets a new HistoryAdapter over links and titles.
 */
package app.browser.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.video.main.ui.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryLoadRunnable implements Runnable {
    public final HistoryFragment.HistoryLoadTask task;

    public HistoryLoadRunnable(HistoryFragment.HistoryLoadTask task) {
        this.task = task;
    }

    @SuppressLint({"WrongConstant"})
    public void run() {
        // Stored on the fragment so its clear dialog wipes this same file.
        this.task.fragment.preferences = task.fragment.getActivity().getSharedPreferences("PREFERENCES_HISTORY", Context.MODE_PRIVATE);
        String url   = task.fragment.preferences.getString("historyUrl", null);
        String title = task.fragment.preferences.getString("historyTitle", null);
        task.fragment.items = new ArrayList();
        if (url != null && title != null) {
            Gson gson = new Gson();

            ArrayList<String> hList = gson.fromJson(
                    url,

                    new TypeToken<ArrayList<String>>() {
                    }.getType());

            ArrayList<String> hTitle = gson.fromJson(title,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());


            // Goes from the last index down to zero, so stored URLs [a, b, c] are listed c, b, a.
            // hTitle is read at the same indexes and must hold at least as many entries as hList.
            int l = hList.size();
            while (true) {
                int i = l - 1;
                if (i < 0) {
                    break;
                }
                HashMap<String, String> item = new HashMap();

                // An empty title becomes a fixed placeholder in both the row map and titles.
                if (hTitle.get(i).length() == 0) {
                    item.put(this.task.fragment.titleKey, "Web Page Title");
                    task.fragment.titles.add("Web Page Title");
                } else {
                    item.put(this.task.fragment.titleKey, hTitle.get(i));
                    task.fragment.titles.add(String.valueOf(hTitle.get(i)));
                }
                task.fragment.links.add(String.valueOf(hList.get(i)));
                item.put(this.task.fragment.linkKey, hList.get(i));
                task.fragment.items.add(item);
                l = i;
            }
            this.task.fragment.emptyLayout.setVisibility(View.GONE);
            this.task.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.task.fragment.clearButton.setVisibility(View.VISIBLE);

            Log.d("HHHHH===>", "===List===" + task.fragment.links.size());
            // The adapter is built over the fragment's own lists, so it shows what the loop has
            // just appended.
            task.fragment.adapter = new HistoryAdapter(task.fragment.getActivity(), task.fragment.links, task.fragment.titles,  task.fragment.preferences);
            this.task.fragment.recyclerView.setAdapter(task.fragment.adapter);
        } else if (url == null && title == null) {

            this.task.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.task.fragment.recyclerView.setVisibility(View.GONE);
            this.task.fragment.clearButton.setVisibility(View.GONE);
        }
    }
}

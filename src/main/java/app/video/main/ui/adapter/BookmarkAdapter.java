/*
 * Shows the saved bookmarks as rows and deletes them one at a time. Rows are bound straight from
 * the two lists the screen passes in. A delete first rewrites the two JSON arrays stored in
 * SharedPreferences, and only then removes the row from the shown lists and the view. Both steps
 * depend on the shown lists mirroring the stored arrays in reverse order. The protected
 * constructor lets HistoryAdapter reuse all of this under its own preference keys.
 */
package app.video.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tubevideodownloader.videoder.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One row a bookmark: its title, its address and a Delete button. The adapter shares the screen's
 * lists, which are newest first, while the stored JSON lists under urlKey and titleKey are oldest
 * first.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.RowHolder> {
    public final Context context;
    public final ArrayList<String> links;
    public final ArrayList<String> titles;
    public final SharedPreferences preferences;
    public final String urlKey;
    public final String titleKey;

    /**
     * Uses the bookmark keys, while HistoryAdapter passes its history keys through the protected
     * constructor.
     */
    public BookmarkAdapter(Context context, ArrayList<String> links, ArrayList<String> titles, SharedPreferences preferences) {
        this(context, links, titles, preferences, "bookmarkUrl", "bookmarkTitle");
    }

    /**
     * The lists are kept as the same objects the caller passed, so the removals in delete also
     * change the screen's own lists.
     */
    protected BookmarkAdapter(Context context, ArrayList<String> links, ArrayList<String> titles, SharedPreferences preferences,
                              String urlKey, String titleKey) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.preferences = preferences;
        this.urlKey = urlKey;
        this.titleKey = titleKey;
    }

    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_history_item, parent, false));
    }

    public void onBindViewHolder(final RowHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.url.setText(links.get(position));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read when the click happens, not when the row is bound, because
                // deleting an earlier row shifts the rows after it.
                delete(holder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return links.size();
    }

    // Removes the shown row at position from the stored lists, where it stands at size - 1 -
    // position, then from the shown lists.
    public void delete(int position) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // A missing key reads as "[]", an empty list, and then the index computed below is
        // negative and remove throws; stored and shown lists must have the same length.
        ArrayList<String> storedUrls = gson.fromJson(preferences.getString(urlKey, "[]"), type);
        ArrayList<String> storedTitles = gson.fromJson(preferences.getString(titleKey, "[]"), type);
        // Stored [a, b, c] is shown as [c, b, a]; deleting shown position 0 gives 3 - 1 - 0 = 2,
        // which removes c.
        int stored = storedUrls.size() - 1 - position;
        storedUrls.remove(stored);
        // The same index is used for the titles, so the two stored arrays must stay the same
        // length.
        storedTitles.remove(stored);
        // commit writes before it returns, so a read right after the delete already sees the
        // shortened arrays.
        preferences.edit().putString(urlKey, gson.toJson(storedUrls)).putString(titleKey, gson.toJson(storedTitles)).commit();
        links.remove(position);
        titles.remove(position);
        // Tells the view that only this row went away; the rows after it move up one position.
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's three views once, when the row is inflated.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView url;
        public final Button delete;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            url = itemView.findViewById(R.id.itemUrl);
            delete = itemView.findViewById(R.id.itemDelete);
        }
    }
}

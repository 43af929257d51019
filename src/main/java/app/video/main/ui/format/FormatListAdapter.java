package app.video.main.ui.format;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tubevideodownloader.videoder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The format sheet's rows: one a format key, showing the key. Tapping a row hands its key to the
 * callback.
 */
public class FormatListAdapter extends RecyclerView.Adapter<FormatListAdapter.KeyHolder> {
    public final Context context;
    public final ArrayList<String> keys;
    public final FormatSelectCallback callback;

    // The rows show only the keys: the formats and the label are not read.
    public FormatListAdapter(Context context, ArrayList<String> keys, List<VideoFormat> formats, String label, FormatSelectCallback callback) {
        this.context = context;
        this.keys = keys;
        this.callback = callback;
    }

    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyHolder(LayoutInflater.from(context).inflate(R.layout.format_list_item, parent, false));
    }

    public void onBindViewHolder(final KeyHolder holder, int position) {
        // The key is captured at bind time. A rebind sets a new listener that carries the new key.
        final String key = keys.get(position);
        holder.keyView.setText(key);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onFormatSelected(key);
            }
        });
    }

    public int getItemCount() {
        // There is one row for each key, and the order of keys is the order of rows.
        return keys.size();
    }

    public static class KeyHolder extends RecyclerView.ViewHolder {
        public final TextView keyView;

        public KeyHolder(View itemView) {
            super(itemView);
            // The test casts itemView itself to a TextView, so formatKey must stay the root view
            // of the row layout.
            keyView = itemView.findViewById(R.id.formatKey);
        }
    }
}

/*
 * Shows the browsing history as a list of page titles and links, with an empty-state view and a
 * button that deletes the whole history. onCreateView sets up the views and the two empty lists,
 * wires the clear button behind a confirmation dialog, and starts HistoryLoadTask. The task posts
 * HistoryLoadRunnable to the UI thread, which reads the stored history into links and titles and
 * chooses between the list and the empty view. The runnable writes straight into this fragment's
 * public fields, so they must be set before the task runs.
 */
package app.browser.lists;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tubevideodownloader.videoder.R;

import app.video.main.ui.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryFragment extends Fragment {
    /**
     * Page URLs in display order, handed to the adapter; titles has the title for each URL at the
     * same index.
     */
    public ArrayList<String> links;
    public HistoryAdapter adapter;
    public ArrayList<String> titles;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public CardView clearButton;
    public RecyclerView recyclerView;

    /**
     * Keys used in each row map that the load runnable adds to items.
     */
    public String linkKey = "hlink";
    public String titleKey = "htitle";
    /**
     * Assigned by HistoryLoadRunnable, so it stays null until the load has run.
     */
    public SharedPreferences preferences;


    public  ArrayList<HashMap<String, String>> items;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.bookmark_history_list_fragment, container, false);

        emptyImage = rootview.findViewById(R.id.book_history_emptyImg);
        emptyText = rootview.findViewById(R.id.book_history_emptyTxt);
        emptyImage.setImageResource(R.drawable.box);
        emptyText.setText("No Any History");


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = rootview.findViewById(R.id.book_history_recyclerview);

        recyclerView.setLayoutManager(layoutManager);
        // A changing row count does not make the RecyclerView re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));


        clearButton = (CardView) rootview.findViewById(R.id.deleteAllBookHistory);

        emptyLayout = rootview.findViewById(R.id.book_history_emptylist);


        // Created before the load task starts; the runnable only appends to these lists.
        links = new ArrayList<>();
        titles = new ArrayList<>();

        clearButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            public void onClick(View v) {
                // links is non-empty only after the load runnable has run, and that run also sets
                // preferences, so the clear below has a store to wipe.
                if (links.size() != 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);

                    builder.setTitle("Delete").setMessage("Do You Really Want To Clear All History?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Wipes every key in the history preferences file, and commit
                                    // writes this synchronously before the lists are emptied.
                                    preferences.edit().clear().commit();
                                    links.clear();
                                    titles.clear();
                                    Toast.makeText(getActivity(), "Browser History Clear!", Toast.LENGTH_LONG).show();
                                    // A new adapter is built over the now-empty lists, so the
                                    // screen shows no rows, and the empty view takes its place.
                                    adapter = new HistoryAdapter(getActivity(), links, titles, preferences);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    clearButton.setVisibility(View.GONE);



                                }

                            }).setNegativeButton(android.R.string.no, null).show();

                } else {

                    Toast.makeText(getActivity(), "No Any One History!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Started last, once every field the runnable touches has been set.
        new HistoryLoadTask().execute();

        return rootview;
    }


    /**
     * Sends the history load to the UI thread through HistoryLoadRunnable, because that work
     * updates views.
     */
    public class HistoryLoadTask extends AsyncTask<String, Void, String> {
        // Enclosing fragment, read by the load runnable.
        public final HistoryFragment fragment = HistoryFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            // Posts the load and returns null at once; onPostExecute does nothing with the result.
            getActivity().runOnUiThread(new HistoryLoadRunnable(HistoryLoadTask.this));
            return null;
        }

        @Override
        public void onPostExecute(String isFetched) {

        }
    }


}

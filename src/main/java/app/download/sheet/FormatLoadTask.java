/*
 * Fetches a video page, extracts its progressive format list and its title from the page source,
 * and offers the formats in a bottom sheet. onPreExecute opens a loading sheet held in the static
 * SheetViews fields. doInBackground parses the page and indexes the formats by quality.
 * onPostExecute then either replaces the loading sheet with a format list or dismisses it when
 * nothing was found. Every callback casts listener to SheetListener, so it must be one, and its
 * active flag gates all sheet work.
 */
package app.download.sheet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tubevideodownloader.videoder.DataActivityMain.SearchActivityDataaa;
import com.tubevideodownloader.videoder.R;

import app.common.sheet.SheetViews;
import app.video.main.listener.FormatSelector;
import app.video.main.listener.SheetListener;
import app.video.main.ui.format.FormatListAdapter;
import app.video.main.ui.format.FormatSelectCallback;
import app.video.main.ui.format.SheetDismissCallback;
import app.video.main.ui.format.VideoFormat;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.jsoup.Jsoup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatLoadTask extends AsyncTask<Void, Void, Void> {

    public Listener listener;
    public Context context;
    /**
     * Replaced as a whole, not appended to, by loadFormats.
     */
    public List<VideoFormat> formats;
    public ProgressDialog progressDialog;
    public HashMap<String, VideoFormat> formatsByKey;
    public String videoTitle, sourceUrl;

    public FormatLoadTask(Context context, String sourceUrl, Listener listener) {
        this.formats = new ArrayList<>();
        this.formatsByKey = new HashMap<>();
        this.videoTitle = "";
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.listener = listener;
        // Posts ProgressDialogRunnable with this task to the main looper, so it runs on the UI
        // thread whatever thread builds the task.
        new Handler(Looper.getMainLooper()).post(new ProgressDialogRunnable(this));
    }

    // Gson type token for the parsed format list.
    public class FormatListToken extends TypeToken<ArrayList<VideoFormat>> {
    }

    // Reads the page source and extracts the progressive format list and the title from it.
    public void loadFormats() throws Exception {
        ArrayList<VideoFormat> parsedFormats = new ArrayList<>();
        try {
            // Jsoup downloads and parses the page, and only the body's HTML is searched.
            String pageText = Jsoup.connect(this.sourceUrl).get().body().html();
            // This pattern is greedy, so its group runs up to the last },"lang" in the page, where
            // the progressive JSON array is expected to be. The title pattern is lazy and takes
            // the first quoted title value that is followed by a comma.
            Matcher progressiveMatcher = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"").matcher(pageText);
            Matcher titleMatcher = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,").matcher(pageText);
            Matcher baseMatcher = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}").matcher(pageText);

            // A failed match does not return here; the group call below then throws
            // IllegalStateException. If progressive fails, the outer catch leaves formats empty.
            // If only title fails, the inner catch uses a time-based title. If only base fails,
            // parsing goes on as normal.
            if (!progressiveMatcher.find() || !titleMatcher.find() || !baseMatcher.find()) {
                this.formats = parsedFormats;
            }

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept JSON from the page that is not strictly valid.
            gsonBuilder.setLenient();
            parsedFormats = gsonBuilder.create().fromJson(progressiveMatcher.group(1).trim(), new FormatListToken().getType());

            try {
                this.videoTitle = "" + titleMatcher.group(1);
            } catch (Exception e) {
                // Falls back to the current time as day-month-year and hour-minute-second, using
                // dashes so the title holds no colons.
                this.videoTitle = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(System.currentTimeMillis());
                e.printStackTrace();
            }
            this.formats = parsedFormats;

        } catch (Exception e2) {
            // Any failure before the parse finishes leaves formats as the empty list created at
            // the top.
            this.formats = parsedFormats;
            e2.printStackTrace();
        }
    }

    public Void doInBackground(Void... params) {
        try {
            loadFormats();
            // Every format goes in under its quality, so the map holds one entry a quality.
            // onPostExecute uses it only for the emptiness test, the key list and FormatSelector.
            for (VideoFormat videoFormat : this.formats) {
                // When two formats share a quality, the later one in the list replaces the earlier
                // one.
                formatsByKey.put(videoFormat.quality, videoFormat);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onPostExecute(Void param) {
        super.onPostExecute(param);
        // Dismissed on every outcome, before either branch runs.
        progressDialog.dismiss();
        if (formatsByKey != null && !formatsByKey.isEmpty()) {
            SheetListener sheetListener = (SheetListener) listener;
            if (sheetListener.active) {
                Log.e("kkkkkkkkkkk", "str...1111111111111...55...:::" + sheetListener.active);
                SearchActivityDataaa activity = sheetListener.activity;
                String thumbUrl = activity.thumbUrl;
                // Taken from a HashMap, so the order of these keys is not the order of formats,
                // and there are fewer keys than formats when qualities repeat.
                ArrayList<String> keys = new ArrayList<>(formatsByKey.keySet());
                // The same selector backs both the row-pick callback and the dismiss listener set
                // below.
                FormatSelector selector = new FormatSelector(sheetListener, formatsByKey);
                BottomSheetDialog sheetDialog = new BottomSheetDialog(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.layout_simple_download_list1, null, false);
                sheetDialog.setContentView(view);
                TextView titleView = (TextView) view.findViewById(R.id.tvTitleLayoutDownloadSheetList);
                TextView durationView = (TextView) view.findViewById(R.id.tvDurationDownloadSheetList);
                ImageView thumbView = (ImageView) view.findViewById(R.id.imagethumb);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerDownloadSheetList);
                Log.e("OOOOO===>", "===Thumb===" + thumbUrl);
                // Glide shows the placeholder drawable until the thumbnail loads.
                Glide.with(activity).load(thumbUrl).placeholder(R.drawable.download_but1).into(thumbView);
                if (keys.size() <= 0) {
                    SheetViews.progressBar.setVisibility(View.GONE);
                    SheetViews.progressText.setText("Try Again!");
                } else {
                    // The loading sheet is closed before the format sheet opens, so both are never
                    // shown together.
                    SheetViews.preLoadLayout.setVisibility(View.GONE);
                    SheetViews.dialog.dismiss();
                    titleView.setText(videoTitle);
                    durationView.setText("");
                    FormatListAdapter adapter = new FormatListAdapter(activity, keys, formats, "", new FormatSelectCallback(selector));
                    // false keeps the normal item order.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                    sheetDialog.setOnDismissListener(new SheetDismissCallback(selector));
                    // Guards against calling show twice on the same sheet.
                    if (!sheetDialog.isShowing()) {
                        sheetDialog.show();
                    }
                }
            }
        } else {
            SheetListener sheetListener = (SheetListener) listener;
            Log.e("kkkkkkkkkkk", "str...1111111111111...44...:::" + sheetListener.active);
            // Only an active listener has a loading sheet to close, because onPreExecute opens it
            // under the same check.
            if (sheetListener.active) {
                if (SheetViews.dialog != null && SheetViews.dialog.isShowing()) {
                    SheetViews.dialog.dismiss();
                }
            }
        }
    }

    public void onPreExecute() {
        SheetListener sheetListener = (SheetListener) this.listener;
        if (sheetListener.active) {
            Log.e("kkkkkkkkkkk", "str...1111111111111...33...:::" + sheetListener.active);
            SearchActivityDataaa activity = sheetListener.activity;
            (SheetViews.dialog = new BottomSheetDialog(activity)).setContentView(R.layout.layout_simple_download_list2);
            SheetViews.listLayout = (LinearLayout) SheetViews.dialog.findViewById(R.id.bottom_sheet_list);
            SheetViews.preLoadLayout = (LinearLayout) SheetViews.dialog.findViewById(R.id.bottom_sheet_preLoad);
            SheetViews.progressBar = (ProgressBar) SheetViews.dialog.findViewById(R.id.progressBar);
            SheetViews.progressText = (TextView) SheetViews.dialog.findViewById(R.id.progressText);
            SheetViews.preLoadLayout.setVisibility(View.VISIBLE);
            SheetViews.listLayout.setVisibility(View.GONE);
            SheetViews.dialog.show();
        }
        // Cleared on the UI thread before doInBackground fills it, so the emptiness test in
        // onPostExecute only sees formats from this run.
        this.formatsByKey.clear();
        super.onPreExecute();
    }

    public interface Listener {
    }
}

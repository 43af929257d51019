package com.tubevideodownloader.videoder.DataActivityMain;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tubevideodownloader.videoder.R;

import app.browser.lists.BookmarkFragment;
import app.browser.lists.HistoryFragment;
import app.download.sheet.FormatLoadTask;
import app.video.main.listener.SheetListener;

/**
 * The launcher activity: an address field whose button loads the page's formats, and buttons that
 * show the bookmark or the history screen below them.
 */
public class SearchActivityDataaa extends FragmentActivity {
    // Read by FormatLoadTask for the format sheet's thumbnail.
    public String thumbUrl;
    public SheetListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The listener is made before the buttons are wired, so every load this activity starts
        // shares the one listener that onDestroy deactivates.
        listener = new SheetListener(this);
        final EditText address = findViewById(R.id.addressField);

        findViewById(R.id.loadFormats).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The address is read at click time, and each click starts a new task.
                new FormatLoadTask(SearchActivityDataaa.this, address.getText().toString(), listener).execute();
            }
        });
        findViewById(R.id.openBookmarks).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showList(new BookmarkFragment());
            }
        });
        findViewById(R.id.openHistory).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showList(new HistoryFragment());
            }
        });
    }

    public void showList(Fragment fragment) {
        // replace leaves one list screen in listContainer at a time. Nothing is added to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.listContainer, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        // A load still running shows nothing once the activity is gone.
        listener.active = false;
        super.onDestroy();
    }
}

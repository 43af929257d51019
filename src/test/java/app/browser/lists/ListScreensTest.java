/*
 * Robolectric tests for the bookmark and history screens, which the launcher activity opens with
 * its buttons. Each test first writes JSON URL and title arrays into the preference file that the
 * screen reads. It then opens the screen and checks that rows come newest first. It also checks
 * that deleting a row rewrites the stored arrays and that the confirmed clear-all empties the
 * file, the list and shows a toast. A further test checks the empty state when nothing is stored.
 */
package app.browser.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tubevideodownloader.videoder.DataActivityMain.SearchActivityDataaa;
import com.tubevideodownloader.videoder.Launcher;
import com.tubevideodownloader.videoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Writes both arrays with commit before the activity starts, so the screen finds them when it
     * loads.
     */
    private static SharedPreferences store(String name, String urlKey, String urls, String titleKey, String titles) {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().putString(urlKey, urls).putString(titleKey, titles).commit();
        return preferences;
    }

    /**
     * Starts a new launcher activity for each call. finishTasks runs the background loads and
     * idles the main looper, which also runs the fragment transaction the button click queued.
     */
    private static View open(int button) throws Exception {
        SearchActivityDataaa activity = Launcher.<SearchActivityDataaa>start().get();
        activity.findViewById(button).performClick();
        Launcher.finishTasks();
        return activity.findViewById(R.id.listContainer);
    }

    /**
     * Works only for a row the list has already laid out; an unbound position gives a null holder.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Clear-all asks first: the positive button of the newest alert dialog confirms, and idling
     * runs the work posted after it.
     */
    private static void clearAll(View screen) {
        screen.findViewById(R.id.deleteAllBookHistory).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookmarksShowNewestFirstDeleteOneAndClearAll() throws Exception {
        // Stored oldest first, with a blank middle title, so the screen should show C, then the
        // blank one, then A.
        SharedPreferences preferences = store("PREFERENCES_BOOKMARK",
                "bookmarkUrl", "[\"http://a.test/\",\"http://b.test/\",\"http://c.test/\"]",
                "bookmarkTitle", "[\"A\",\"\",\"C\"]");
        View screen = open(R.id.openBookmarks);
        RecyclerView list = screen.findViewById(R.id.book_history_recyclerview);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("C", rowText(list, 0, R.id.itemTitle));
        assertEquals("http://c.test/", rowText(list, 0, R.id.itemUrl));
        // The blank stored title is shown as this fallback text, while the stored array keeps it
        // blank.
        assertEquals("Web Page Title", rowText(list, 1, R.id.itemTitle));
        assertEquals("A", rowText(list, 2, R.id.itemTitle));

        // Deleting the newest row removes the last stored entry, at index 3 - 1 - 0 = 2.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDelete).performClick();
        assertEquals("[\"http://a.test/\",\"http://b.test/\"]", preferences.getString("bookmarkUrl", null));
        assertEquals("[\"A\",\"\"]", preferences.getString("bookmarkTitle", null));
        assertEquals(2, list.getAdapter().getItemCount());

        clearAll(screen);
        // Clearing leaves no key at all in the preference file, not just empty arrays.
        assertTrue(preferences.getAll().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Browser Bookmark Clear!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBookmarksShowTheEmptyViewAndClearAllRefuses() throws Exception {
        // Nothing is stored first, so the screen has no entries to show.
        View screen = open(R.id.openBookmarks);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.book_history_emptylist).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.book_history_recyclerview).getVisibility());
        assertEquals("No bookmarks found!", ((TextView) screen.findViewById(R.id.book_history_emptyTxt)).getText());
        assertEquals(R.drawable.box, shadowOf(((ImageView) screen.findViewById(R.id.book_history_emptyImg))
                .getDrawable()).getCreatedFromResId());

        // With nothing stored, the clear-all button shows this toast; the test checks only the
        // toast.
        screen.findViewById(R.id.deleteAllBookHistory).performClick();
        assertEquals("No Any One Bookmark!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyShowsNewestFirstDeletesAndClears() throws Exception {
        // History uses its own preference file and keys, and HistoryAdapter reads them through the
        // shared bookmark code.
        SharedPreferences preferences = store("PREFERENCES_HISTORY",
                "historyUrl", "[\"http://old.test/\",\"http://new.test/\"]", "historyTitle", "[\"Old\",\"New\"]");
        View screen = open(R.id.openHistory);
        RecyclerView list = screen.findViewById(R.id.book_history_recyclerview);

        assertEquals("New", rowText(list, 0, R.id.itemTitle));
        // Row 1 is the older entry, so stored index 2 - 1 - 1 = 0 goes and only the new one is
        // left.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemDelete).performClick();
        assertEquals("[\"http://new.test/\"]", preferences.getString("historyUrl", null));

        clearAll(screen);
        assertTrue(preferences.getAll().isEmpty());
        assertEquals("Browser History Clear!", ShadowToast.getTextOfLatestToast());
    }
}

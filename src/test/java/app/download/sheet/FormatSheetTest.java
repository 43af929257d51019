/*
 * Tests the format loading flow against pages served on a local port. Each test types a page
 * address, clicks the load button and checks that the preload sheet is showing at once. It then
 * waits for the load task and inspects the result. One page carries a two-format config, and
 * picking a row must queue exactly one DownloadManager request. A page without formats must close
 * the preload sheet and show nothing. Destroying the activity before the task finishes must stop
 * any sheet from appearing.
 */
package app.download.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tubevideodownloader.videoder.DataActivityMain.SearchActivityDataaa;
import com.tubevideodownloader.videoder.Launcher;
import com.tubevideodownloader.videoder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.sheet.SheetViews;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The video site is replaced by pages that an HttpServer on 127.0.0.1 serves. */
@RunWith(RobolectricTestRunner.class)
public class FormatSheetTest {
    /**
     * A new server is made and started before each test and stopped after it.
     */
    private HttpServer site;
    private String address;

    @Before
    public void serveSite() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back after binding to
        // build the address.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + site.getAddress().getPort();
        // The config object holds a progressive array of two entries whose URLs point back at this
        // server, plus a title and a thumbnail base. Fields such as fps and lang have no matching
        // VideoFormat field.
        serve("/video", "<html><body><script>var config = {\"request\":{\"files\":{\"progressive\":["
                + "{\"quality\":\"720p\",\"url\":\"" + address + "/v720.mp4\",\"fps\":30},"
                + "{\"quality\":\"360p\",\"url\":\"" + address + "/v360.mp4\",\"fps\":30}]},\"lang\":\"en\"},"
                + "\"video\":{\"title\":\"Sample clip\",\"thumbs\":{\"base\":\"" + address + "/thumb\"}}};</script></body></html>");
        // A page with no config script, so the task finds no formats.
        serve("/plain", "<html><body><p>No video here</p></body></html>");
        site.start();
    }

    private void serve(String path, String page) {
        site.createContext(path, exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The body length is known, so the response is sent with a fixed length; closing the
            // stream in the try ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopSite() {
        // Delay 0 closes the server at once instead of waiting for open exchanges.
        site.stop(0);
    }

    /**
     * Returns the controller rather than the activity, so a test can destroy the activity. The
     * assert shows the preload sheet is already up before the task runs.
     */
    private ActivityController<SearchActivityDataaa> load(String path) throws Exception {
        ActivityController<SearchActivityDataaa> app = Launcher.start();
        SearchActivityDataaa activity = app.get();
        ((EditText) activity.findViewById(R.id.addressField)).setText(address + path);
        activity.findViewById(R.id.loadFormats).performClick();
        assertTrue(SheetViews.dialog.isShowing());
        return app;
    }

    /**
     * The format sheet is told apart from the preload sheet by its thumbnail view. Returns null
     * when no such dialog is showing.
     */
    private static Dialog formatSheet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.imagethumb) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void loadShowsOneRowAFormatAndAPickDownloadsIt() throws Exception {
        SearchActivityDataaa activity = load("/video").get();
        Launcher.finishTasks();

        // Once the task has delivered its result, the preload sheet is closed.
        assertFalse(SheetViews.dialog.isShowing());
        Dialog sheet = formatSheet();
        assertEquals("Sample clip", ((TextView) sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList)).getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.recyclerDownloadSheetList);
        assertEquals(2, rows.getAdapter().getItemCount());

        // The test does not rely on the row order, so it finds the 360p row by its text; each
        // row's root view is the key's text view.
        int picked = -1;
        for (int i = 0; i < 2; i++) {
            if (((TextView) rows.findViewHolderForAdapterPosition(i).itemView).getText().toString().equals("360p")) {
                picked = i;
            }
        }
        rows.findViewHolderForAdapterPosition(picked).itemView.performClick();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A single tap queues a single request, and its URI is the picked format's URL.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(address + "/v360.mp4", shadowOf(request).getUri().toString());
    }

    @Test
    public void pageWithoutFormatsClosesThePreloadSheetAndShowsNoFormatSheet() throws Exception {
        load("/plain");
        Launcher.finishTasks();

        assertFalse(SheetViews.dialog.isShowing());
        assertNull(formatSheet());
    }

    @Test
    public void nothingIsShownOnceTheActivityIsDestroyed() throws Exception {
        // Destroying the activity clears the listener's active flag before the task delivers, so
        // the format sheet must not appear.
        load("/video").destroy();
        Launcher.finishTasks();

        assertNull(formatSheet());
    }
}

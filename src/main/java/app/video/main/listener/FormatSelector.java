package app.video.main.listener;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import app.video.main.ui.format.VideoFormat;

import java.util.HashMap;

/**
 * Handles the format sheet: a picked format is downloaded with Android's DownloadManager into the
 * public Downloads folder.
 */
public class FormatSelector {
    public final SheetListener listener;
    public final HashMap<String, VideoFormat> formatsByKey;

    public FormatSelector(SheetListener listener, HashMap<String, VideoFormat> formatsByKey) {
        this.listener = listener;
        this.formatsByKey = formatsByKey;
    }

    public void onFormatSelected(String key) {
        // The key must be in formatsByKey. An unknown key gives null, and the next line then
        // throws.
        VideoFormat format = formatsByKey.get(key);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(format.url));
        // The file name is guessed from the URL alone. For example, a URL ending in /v360.mp4
        // gives v360.mp4.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(format.url, null, null));
        DownloadManager manager = (DownloadManager) listener.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This only queues the download. The DownloadManager fetches the file in its own process.
        manager.enqueue(request);
    }

    public void onSheetDismissed() {
        // The sheet holds nothing that has to be released when it closes.
    }
}

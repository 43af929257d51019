package app.video.main.ui.format;

/**
 * One entry of a page's "progressive" format array, as Gson fills it.
 */
public class VideoFormat {
    // Such as "720p"; the format's key on the sheet.
    public String quality;
    /**
     * This is the file's address. It is both downloaded and used to guess the saved file name.
     */
    public String url;
}

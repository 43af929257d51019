package app.video.main.ui.format;

import app.video.main.listener.FormatSelector;

/**
 * Hands the key of the row picked on the format sheet to the selector.
 */
public class FormatSelectCallback {
    public final FormatSelector selector;

    public FormatSelectCallback(FormatSelector selector) {
        this.selector = selector;
    }

    /**
     * The key is passed on unchanged, and the selector looks it up in its format map.
     */
    public void onFormatSelected(String key) {
        selector.onFormatSelected(key);
    }
}

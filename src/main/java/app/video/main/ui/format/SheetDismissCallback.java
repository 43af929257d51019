package app.video.main.ui.format;

import android.content.DialogInterface;

import app.video.main.listener.FormatSelector;

/**
 * Reports the format sheet's dismissal to the selector that handles its picks.
 */
public class SheetDismissCallback implements DialogInterface.OnDismissListener {
    public final FormatSelector selector;

    public SheetDismissCallback(FormatSelector selector) {
        this.selector = selector;
    }

    /**
     * This runs on each dismissal of the sheet it is set on, however that sheet closes.
     */
    public void onDismiss(DialogInterface dialog) {
        selector.onSheetDismissed();
    }
}

package app.common.sheet;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The preload sheet and its views. FormatLoadTask's onPreExecute fills them and its
 * onPostExecute reads them.
 */
public class SheetViews {
    /**
     * These are static, so every load shares them: a later load's onPreExecute replaces the views
     * that an earlier load filled.
     */
    public static BottomSheetDialog dialog;
    public static LinearLayout listLayout;
    public static LinearLayout preLoadLayout;
    public static ProgressBar progressBar;
    public static TextView progressText;
}

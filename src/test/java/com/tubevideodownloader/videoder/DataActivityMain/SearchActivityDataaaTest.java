/*
 * Starts the app through the manifest's launch intent and checks that it opens
 * SearchActivityDataaa with the address field and its three buttons on screen.
 */
package com.tubevideodownloader.videoder.DataActivityMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tubevideodownloader.videoder.Launcher;
import com.tubevideodownloader.videoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityDataaaTest {
    @Test
    public void launcherOpensTheAddressFieldAndItsButtons() throws Exception {
        Activity activity = Launcher.start().get();

        assertEquals(SearchActivityDataaa.class, activity.getClass());
        // isShown is true only when the view and all of its ancestors are visible and attached to
        // a window.
        for (int id : new int[] {R.id.addressField, R.id.loadFormats, R.id.openBookmarks, R.id.openHistory}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}

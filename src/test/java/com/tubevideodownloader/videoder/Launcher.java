package com.tubevideodownloader.videoder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Test helper: starts the app as the launcher does, and lets its load tasks finish. */
public final class Launcher {
    private Launcher() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so the cast to T is unchecked. A
        // wrong T fails only where the caller uses it.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    // AsyncTask runs its tasks one after another on real threads: once a marker queued behind them
    // has run, their results are posted, and idling the main looper delivers them.
    public static void finishTasks() throws Exception {
        // Only the marker's completion matters, so its result is null.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // This waits at most 20 seconds, then throws TimeoutException.
        marker.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

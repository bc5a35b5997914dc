/*
 * Starts TraductorActivity with AsyncTasks and sound playback made predictable, then drains the
 * main looper so each test begins once start-up work is done. The other helpers find views, pick
 * spinner rows by label and step animations forward on the paused looper.
 */
package solvolin.translator;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as its host does, with AsyncTasks run in place so that idling the main looper
 * finishes them, and with a media player that can play the app's sounds.
 */
final class Support {
    static ActivityController<TraductorActivity> launch() {
        // Each task runs on the calling thread. The executor is set on every launch, before the
        // activity is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every media source reports a 200 ms duration and no preparation delay, so any sound the
        // app plays can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ActivityController<TraductorActivity> controller = Robolectric.buildActivity(TraductorActivity.class).setup();
        idle();
        return controller;
    }

    static TraductorActivity restart(ActivityController<TraductorActivity> controller) {
        // A full teardown before relaunch makes the new activity read its state back from storage.
        controller.pause().stop().destroy();
        return launch().get();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets animations (drawer slides, text fades) run to their end. */
    static void settle(DrawerLayout drawer) {
        // Runs 60 frames of 16 ms, about one second of looper time. computeScroll steps the
        // drawer's slide on each frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            if (drawer != null) {
                drawer.computeScroll();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    static void select(Spinner spinner, String name) {
        // Searches from the last row down, so if a name appears twice the later row is chosen. An
        // unlisted name fails the test.
        for (int i = spinner.getCount() - 1; i >= 0; i--) {
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}

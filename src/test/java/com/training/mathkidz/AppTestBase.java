package com.training.mathkidz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;


import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host set-up shared by the app's tests: the media info that Robolectric needs before
 * MediaPlayer.create gives a player, and fresh app statics, which otherwise outlive a test in
 * the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetHostAndApp() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.training.mathkidz/" + R.raw.wrongsmall),
                new ShadowMediaPlayer.MediaInfo(200, 0));
        zeroAppState();
        // Robolectric gives each test a new files folder; the app takes its save path once.
        MainActivity.filePath = RuntimeEnvironment.getApplication().getFilesDir().getPath()
                + "/save_mtdata61881.bin";
        new SerializeData();
    }

    /** Settings back to their defaults, no results and no best game. */
    static void zeroAppState() {
        MainActivity.config = new Configuration();
        MathQuestionsActivity.mathStat = new Statistics();
        Statistics.mathResults = new int[Statistics.N_OPERATIONS][Statistics.N_DIFFICULTY_LEVEL][Statistics.N_RESULTS_DIM];
        Statistics.bestGameResults = new int[Statistics.N_DIFFICULTY_LEVEL][Statistics.N_BEST_DIM];
        Statistics.bestScore = new float[Statistics.N_DIFFICULTY_LEVEL];
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that takes no click. */
    static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** MainActivity started from the launcher intent, as Android starts the app. */
    static MainActivity launchApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.training.mathkidz");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Answers the dialog shown last with the given button, as a user's tap does. */
    static String answerLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle();
        return message;
    }

    /** Starts the activity that the given one last asked for, from that very intent. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

/*
 * Shared helpers for the activity tests. prefs opens the preference file the app itself uses, and
 * start seeds the like_app flag in it before launching the calculator screen. idle advances the
 * main looper while drawing the window. tapDrawer finds a drawer row by its text and sends it a
 * real touch. Tests call start first, then idle after any action whose effect is posted or
 * animated, so later checks see settled state.
 */
package com.utilities.mortgagecalculator.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gratuitycalculation.tipcalculator.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the launcher as a user would, and taps what a user taps. */
final class Launch {

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the same file name resource as LikePrompt, so values written here are what the app
        // reads.
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Starts TipCalculatorActivity with like_app stored as given. */
    static TipCalculatorActivity start(boolean likeApp) {
        // The flag is committed before the activity is created, because the launch reads it to
        // decide on the prompt and the drawer entries.
        prefs().edit().putBoolean("com.utilities.tipcalculator.like_app", likeApp).commit();
        TipCalculatorActivity activity = Robolectric.setupActivity(TipCalculatorActivity.class);
        // Lets the start-up dialog and first layout settle before the test looks at them.
        idle(activity);
        return activity;
    }

    /** Runs the main looper for two seconds, drawing the window so drawer slides finish. */
    static void idle(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty steps of 100 ms make two seconds of main-looper time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drawing on each step gives animations a frame to advance; a 1 by 1 bitmap is enough
            // because only the drawing calls matter.
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static String text(TipCalculatorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls to and taps the drawer row showing label; false when no row shows it. */
    static boolean tapDrawer(TipCalculatorActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.drawerList);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling first makes sure a holder exists for this position before
            // findViewHolderForAdapterPosition is called.
            list.scrollToPosition(position);
            idle(activity);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            // Casts the row view itself to TextView, so the test depends on the row layout's root
            // being the title view.
            if (!label.equals(((TextView) row).getText().toString()))
                continue;
            // getLeft and getTop are relative to the list, so this is the row's centre in the
            // coordinates the list's touch handling expects.
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            // A DOWN and then an UP 50 ms later at the same point make a tap, which the list
            // passes to the row's click handling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Returns at the first matching row, after letting the click's effects, such as
            // closing the drawer, finish.
            idle(activity);
            return true;
        }
        return false;
    }
}

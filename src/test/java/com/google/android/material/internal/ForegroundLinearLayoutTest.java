/*
 * Builds a ForegroundLinearLayout from attributes inside a themed activity, gives it fixed padding
 * and size, and draws it once. The test then checks where the foreground drawable was placed. The
 * helper runs twice, once per value of foregroundInsidePadding, so the two results show how the
 * padding flag moves a bottom-right foreground.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {

    /** A 200x100 layout with padding 10, its foreground drawn once; returns its bounds. */
    private static Rect drawnForeground(String insidePadding) {
        // The activity supplies a themed context, so the drawable reference and the material
        // attribute resolve.
        Activity activity = Robolectric.setupActivity(com.utilities.mortgagecalculator.activities.SettingsActivity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/ic_up")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(com.google.android.material.R.attr.foregroundInsidePadding, insidePadding)
                .build();
        ForegroundLinearLayout layout = new ForegroundLinearLayout(activity, attrs);
        layout.setPadding(10, 10, 10, 10);
        // The layout gets a fixed 200 by 100 frame, so the expected bounds below can be written as
        // plain numbers.
        layout.layout(0, 0, 200, 100);
        // The bounds are read only after a draw, since the test relies on drawing to place the
        // foreground.
        layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, layout.getForegroundGravity());
        return layout.getForeground().getBounds();
    }

    @Test
    public void drawsForegroundPlacedByGravityAndPaddingFlag() {
        // side is the drawable's width, and the test takes its height to be the same.
        Rect whole = drawnForeground("true");
        int side = whole.width();
        // With the flag true the foreground sits in the full frame's corner: its right edge is 200
        // and its bottom 100, ignoring the padding.
        assertEquals(new Rect(200 - side, 100 - side, 200, 100), whole);
        // With the flag false the 10 px padding pulls the corner in to 190 and 90.
        assertEquals(new Rect(190 - side, 90 - side, 190, 90), drawnForeground("false"));
    }
}

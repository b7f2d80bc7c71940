/*
 * Static helpers with no shared state. adjustBrightness derives shades from a stored theme colour
 * string by scaling the HSV value while keeping hue and saturation. rateApp sends a view intent
 * for this app's own store page and shows a toast when the start fails.
 */
package com.utilities.mortgagecalculator.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

/**
 * Theme colour helpers, and the store page of this app.
 */
public class ColorUtils {

    /**
     * Scales the brightness (HSV value) of a "#RRGGBB" colour by factor, clamped to full
     * brightness: 0.7 gives a darker shade, 1.4 a brighter one.
     */
    public static int adjustBrightness(String color, double factor) {
        float[] hsv = new float[3];
        // Color.parseColor throws IllegalArgumentException on text it cannot read, and this method
        // does not catch it.
        Color.colorToHSV(Color.parseColor(color), hsv);
        // Only the top is clamped: a value of 0.8 times 1.4 gives 1.12, which becomes 1.0.
        hsv[2] = (float) Math.min(1.0, hsv[2] * factor);
        return Color.HSVToColor(hsv);
    }

    /**
     * Opens the store page of this app's own package: the drawer's rate entry, the start-up prompt
     * and the calculator's rate button all come here.
     */
    public static void rateApp(Activity activity) {
        try {
            // The package name comes from the running activity, so the link always names the
            // installed app.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            // Catches any start failure, such as no app handling the market scheme; the tests make
            // that happen and check for this toast.
            Toast.makeText(activity.getApplicationContext(), "An error has occurred, sorry for the inconveniences.", Toast.LENGTH_LONG).show();
        }
    }
}

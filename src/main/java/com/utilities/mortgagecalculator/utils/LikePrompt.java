/*
 * Builds and shows a two-button AlertDialog each time show is called; whether it is called at all
 * depends on the like_app flag it writes. YES delegates to ColorUtils.rateApp. NO stores like_app
 * as false in the app's preference file, which later launches read to skip the prompt and the
 * drawer's rate entry.
 */
package com.utilities.mortgagecalculator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.gratuitycalculation.tipcalculator.R;
import com.utilities.mortgagecalculator.activities.FeedbackActivity;

/**
 * The start-up "Do you like this app?" prompt. YES opens the store page; NO stops the prompt and
 * the drawer's "Rate App" entry, and opens the feedback screen.
 */
public class LikePrompt {

    public static void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you like this app?")
                .setPositiveButton("YES", (dialog, which) -> ColorUtils.rateApp(activity))
                .setNegativeButton("NO", (dialog, which) -> {
                    // commit writes synchronously, so the flag is already stored when the feedback
                    // screen opens and when the next launch reads it.
                    activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                            .edit().putBoolean("com.utilities.tipcalculator.like_app", false).commit();
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                })
                .show();
    }
}

/*
 * Runs the launcher end to end through Launch: the first-run state, the like prompt's two answers,
 * each drawer entry's intent, theme picking and how it repaints, theme derivation from stored
 * preferences, and back handling. Intents are read from the activity's shadow, and dialogs from
 * ShadowAlertDialog's latest-dialog record. Colour checks compare HSV brightness with a 0.01
 * tolerance, because converting to HSV and back rounds to 8-bit channels.
 */
package com.utilities.mortgagecalculator.activities;

import static com.utilities.mortgagecalculator.activities.Launch.idle;
import static com.utilities.mortgagecalculator.activities.Launch.prefs;
import static com.utilities.mortgagecalculator.activities.Launch.start;
import static com.utilities.mortgagecalculator.activities.Launch.tapDrawer;
import static com.utilities.mortgagecalculator.activities.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gratuitycalculation.tipcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TipCalculatorActivityTest {

    /**
     * Returns the HSV value, which is the largest RGB channel divided by 255; for 0xF44336 that is
     * 244 / 255, about 0.96.
     */
    private static float brightness(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /**
     * Assumes the view's background is a ColorDrawable and fails with a ClassCastException
     * otherwise.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void starts() {
        TipCalculatorActivity activity = start(true);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        // With no theme stored, the toolbar uses the default colour checked on the next line.
        assertEquals("Tip Calculator", toolbar.getTitle().toString());
        assertEquals(Color.parseColor("#303F9F"), background(toolbar));
        RecyclerView list = activity.findViewById(R.id.drawerList);
        // Six drawer entries while like_app is true.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("0.00", text(activity, R.id.bill_amount));
        assertEquals("15", text(activity, R.id.tip_percentage));
        assertEquals("1", text(activity, R.id.num_persons));
        // The usage counter goes up once per launch: 1 here and 2 after the second start below.
        assertEquals(1, prefs().getInt("com.utilities.tipcalculator.count_usage", 0));
        // The like prompt appears only because like_app was stored as true.
        assertEquals("Do you like this app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Clears the recorded dialog, so the null check below sees only the second launch, where
        // like_app is false.
        ShadowAlertDialog.reset();
        start(false);
        assertEquals(2, prefs().getInt("com.utilities.tipcalculator.count_usage", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void likePromptYesOpensStoreNoOpensFeedbackAndDropsRateApp() {
        TipCalculatorActivity activity = start(true);
        // Pressing the button runs its listener and dismisses the dialog; idle lets anything it
        // posted finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(activity);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link carries the running app's package name.
        assertEquals("market://details?id=com.gratuitycalculation.tipcalculator", store.getDataString());

        // A new launch gives a fresh prompt for the NO branch.
        activity = start(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(activity);
        // The default true means this passes only if false was actually stored.
        assertFalse(prefs().getBoolean("com.utilities.tipcalculator.like_app", true));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = start(false);
        // With like_app false, the drawer loses its "Rate App" row, so tapDrawer finds nothing to
        // tap.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.drawerList)).getAdapter().getItemCount());
        assertFalse(tapDrawer(activity, "Rate App"));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCloseTheDrawer() {
        TipCalculatorActivity activity = start(true);
        DrawerLayout drawer = activity.findViewById(R.id.main_layout);

        // Opens the drawer without animation, so it is fully open before the first tap.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(tapDrawer(activity, "About"));
        // A drawer tap closes the drawer as well as starting the screen.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ShadowActivity.IntentForResult about = shadowOf(activity).getNextStartedActivityForResult();
        // About starts SettingsActivity for a result with request code 1, not through a plain
        // start.
        assertEquals(1, about.requestCode);
        assertEquals(SettingsActivity.class.getName(), about.intent.getComponent().getClassName());

        // Later taps touch the list directly, so they still reach their rows after the drawer has
        // closed.
        assertTrue(tapDrawer(activity, "Rate App"));
        assertEquals("market://details?id=com.gratuitycalculation.tipcalculator",
                shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(tapDrawer(activity, "Share App"));
        // Share goes through a chooser that wraps the real share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tip Calculator"));

        assertTrue(tapDrawer(activity, "Financial Calculators"));
        assertEquals(OtherAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Web Version opens a fixed web page with a view intent.
        assertTrue(tapDrawer(activity, "Web Version"));
        assertEquals("https://online-calculator.org/tip-calculator.aspx",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pickedThemeIsStoredAndRepaintsTheScreen() {
        // like_app false keeps the start-up prompt away, so the latest dialog is the colour
        // picker.
        TipCalculatorActivity activity = start(false);
        assertTrue(tapDrawer(activity, "Themes"));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view is its swatch grid, one child per colour.
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        assertEquals(10, swatches.getChildCount());
        // Tapping the first swatch stores its colour and dismisses the picker.
        swatches.getChildAt(0).performClick();
        idle(activity);

        assertFalse(picker.isShowing());
        String body = prefs().getString("com.utilities.tipcalculator.theme_color_body", null);
        String top = prefs().getString("com.utilities.tipcalculator.theme_color_top_menu", null);
        assertEquals("#F44336", body);
        // The top colour is the body colour at 0.7 brightness: about 0.96 times 0.7 gives about
        // 0.67 for the first swatch.
        assertEquals(0.7f * brightness(Color.parseColor(body)), brightness(Color.parseColor(top)), 0.01f);
        assertEquals(Color.parseColor(top), background(activity.findViewById(R.id.toolbar)));
        // The status bar is darker again, at half the top colour's brightness, about 0.33 here.
        assertEquals(0.5f * brightness(Color.parseColor(top)), brightness(activity.getWindow().getStatusBarColor()), 0.01f);
        GradientDrawable drawerBackground = (GradientDrawable) activity.findViewById(R.id.main_layout).getBackground();
        // With the gradient on, the drawer background is a GradientDrawable that starts at the
        // body colour.
        assertEquals(Color.parseColor(body), drawerBackground.getColors()[0]);
        GradientDrawable header = (GradientDrawable) activity.findViewById(R.id.nav_header_container).getBackground();
        assertEquals(Color.parseColor(body), header.getColors()[0]);
        int reset = ((Button) activity.findViewById(R.id.reset)).getCurrentTextColor();
        // The reset text is 1.5 times the top brightness, capped at 1; about 0.67 times 1.5 is
        // about 1 here, so the cap decides the value.
        assertEquals(Math.min(1f, 1.5f * brightness(Color.parseColor(top))), brightness(reset), 0.01f);
    }

    @Test
    public void themeWithoutGradientOrCustomTopColourDerivesFromBody() {
        // The stored top colour is black, brightness 0, so the assertion below can only pass if
        // that value is ignored.
        prefs().edit().putString("com.utilities.tipcalculator.theme_color_body", "#4CAF50")
                .putString("com.utilities.tipcalculator.theme_color_top_menu", "#000000")
                .putBoolean("com.utilities.tipcalculator.theme_color_enable_gradient_effect", false)
                .putBoolean("com.utilities.tipcalculator.theme_color_enable_custom_top_menu_color", false).commit();
        TipCalculatorActivity activity = start(false);

        // With the gradient off, the drawer background is a plain ColorDrawable in the body
        // colour.
        assertEquals(Color.parseColor("#4CAF50"), background(activity.findViewById(R.id.main_layout)));
        // 0x4CAF50 has brightness 175 / 255, about 0.69, so the toolbar should be about 0.48, not
        // black.
        assertEquals(0.7f * brightness(Color.parseColor("#4CAF50")), brightness(background(activity.findViewById(R.id.toolbar))), 0.01f);
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() {
        TipCalculatorActivity activity = start(false);
        DrawerLayout drawer = activity.findViewById(R.id.main_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back only closes the open drawer.
        activity.onBackPressed();
        idle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

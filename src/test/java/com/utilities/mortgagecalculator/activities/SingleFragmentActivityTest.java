/*
 * Checks what the SingleFragmentActivity screens share. One test clicks the settings link and
 * reads the next started intent. The other seeds a top-menu colour and then launches every screen
 * in turn. For each one it checks that the toolbar takes that colour, that the fragment's view is
 * in the container, and that the Up item finishes the activity.
 */
package com.utilities.mortgagecalculator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.gratuitycalculation.tipcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleFragmentActivityTest {

    @Test
    public void settingsOpensOpenSourceLibraries() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // performClick runs the click handler directly, and the shadow records the started intent
        // without opening anything.
        settings.findViewById(R.id.txtOpenSourceLibraries).performClick();
        assertEquals(OpenSourceLibrariesActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensShowTheirLayoutUnderTintedToolbarAndCloseFromHome() {
        // Committed before any screen starts, because each screen reads the colour while it is
        // being created.
        Launch.prefs().edit().putString("com.utilities.tipcalculator.theme_color_top_menu", "#795548").commit();
        Class<?>[] screens = {SettingsActivity.class, FeedbackActivity.class,
                OpenSourceLibrariesActivity.class, OtherAppActivity.class};
        for (Class<?> screen : screens) {
            // asSubclass narrows the Class so setupActivity accepts it, and a wrong entry fails
            // here instead of at the later cast.
            SingleFragmentActivity activity = (SingleFragmentActivity) Robolectric.setupActivity(screen.asSubclass(SingleFragmentActivity.class));
            assertEquals(Color.parseColor("#795548"),
                    ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
            // A child in the container shows the fragment's view was inflated and added.
            assertNotNull(((ViewGroup) activity.findViewById(R.id.fragmentContainer)).getChildAt(0));

            // Simulates the toolbar's Up button through its menu item id.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // The screen's name is the failure message, so a failure names the screen that did not
            // close.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}

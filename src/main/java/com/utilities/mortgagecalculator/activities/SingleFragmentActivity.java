/*
 * Base for screens that host one fragment under a themed toolbar. Subclasses supply the fragment
 * through createFragment. onCreate sets the layout, makes the toolbar the action bar with an up
 * arrow, and colours it from the stored top-menu preference via applyTopMenuColor. It then adds
 * the fragment to fragmentContainer. The up arrow finishes the activity.
 */
package com.utilities.mortgagecalculator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gratuitycalculation.tipcalculator.R;

import com.utilities.mortgagecalculator.utils.ColorUtils;

public abstract class SingleFragmentActivity extends AppCompatActivity {

    private Toolbar toolbar;

    protected abstract Fragment createFragment();

    /**
     * Must run after toolbar is assigned. Reads the same top-menu key the main screen writes and
     * falls back to default_top_menu. The status bar gets a colour derived with factor 0.5 only on
     * API 21 and above, where setStatusBarColor exists.
     */
    public void applyTopMenuColor() {
        SharedPreferences sharedPreferences =  getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        String topMenuColor = sharedPreferences.getString("com.utilities.tipcalculator.theme_color_top_menu", getResources().getString(R.string.default_top_menu));
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(ColorUtils.adjustBrightness(topMenuColor, 0.5));
        toolbar.setBackgroundColor(Color.parseColor(topMenuColor));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        // Obtain instance of toolbar
        toolbar = findViewById(R.id.toolbar);
        // Set the toolbar as the activity"s action bar
        setSupportActionBar(toolbar);
        // Activate the action bar home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RelativeLayout layout = findViewById(R.id.main_layout);

        applyTopMenuColor();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        // On re-creation the fragment manager restores the previous fragment into the container. A
        // new one is therefore created and added only when the container is empty; otherwise two
        // copies would stack.
        if (fragment == null) {
            fragment = createFragment();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragmentContainer, fragment);
            ft.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen, returning to whichever screen started it.
            case android.R.id.home: {
                finish();

                break;
            }
            default:
                super.onOptionsItemSelected(menuItem);
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}

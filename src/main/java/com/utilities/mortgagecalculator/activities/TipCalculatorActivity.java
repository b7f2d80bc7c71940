/*
 * Main screen: hosts a ViewPager of pages, a navigation drawer and a toolbar, all coloured from
 * theme preferences. onCreate wires the toolbar and drawer, may show the like prompt, attaches the
 * pager adapter, bumps a usage counter and finally calls applyTheme. Drawer taps arrive through
 * onDrawerItemSelected and are routed by handleMenuSelection. The Themes entry opens a colour
 * picker; the choice is saved to preferences and reapplied through applyTheme. bodyColor and
 * topMenuColor hold hex strings such as "#336699".
 */
package com.utilities.mortgagecalculator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.gratuitycalculation.tipcalculator.R;
import com.utilities.mortgagecalculator.colorpicker.ColorPickerDialog;

import com.utilities.mortgagecalculator.adapters.MainPagerAdapter;
import com.utilities.mortgagecalculator.utils.ColorUtils;
import com.utilities.mortgagecalculator.utils.LikePrompt;

import java.util.Calendar;

public class TipCalculatorActivity extends AppCompatActivity implements FragmentDrawer.NavigationDrawerListener {

    private Toolbar toolbar;
    private FragmentDrawer navigationDrawer;
    private DrawerLayout drawerLayout;

    public String bodyColor;
    public String topMenuColor;
    public boolean customTopMenuEnabled;

    private Window window;

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;


    /**
     * Maps the drawer label to an index, then the index to an action. Labels must match the drawer
     * item text exactly. Any other label maps to -1, which matches no case, so the tap does
     * nothing.
     */
    private void handleMenuSelection(String selectedMenuItem) {

        String packageName = getPackageName();
        int selected;

        Intent intent;
        switch (selectedMenuItem) {
            case "About": {
                selected = 0;

                break;
            }
            case "Themes": {
                selected = 1;
                break;
            }
            case "Rate App": {
                selected = 2;
                break;
            }
            case "Share App": {
                selected = 3;
                break;
            }
            case "Financial Calculators": {
                selected = 4;

                break;
            }
            case "Web Version": {
                selected = 5;

                break;
            } default:
                selected = -1;
                break;
        }

        switch (selected) {
            // About
            case 0: {
                intent = new Intent(this, SettingsActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            // Themes
            case 1: {
                showColorPicker();
                break;
            }
            // Rate app
            case 2: {
                ColorUtils.rateApp(this);
                break;
            }
            // Share app
            case 3: {
                {
                    // Sends a plain-text share through the system chooser. The body is built from
                    // the app name and this package name, so it follows whatever application id
                    // the build uses.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Hey, check out this beautiful " + getResources().getString(R.string.app_name) + " app for android. https://play.google.com/store/apps/details?id=" + packageName;
                    String shareSub = "Best " + getResources().getString(R.string.app_name) + " App on Android";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    Intent chooser = Intent.createChooser(sharingIntent, "Share via");
                    startActivity(chooser);
                }
                break;
            } // Financial Calculators
            case 4: {
                startActivity(new Intent(this, OtherAppActivity.class));
                break;
            }
            // Web Version
            case 5: {
                Uri uri = Uri.parse("https://online-calculator.org/tip-calculator.aspx");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(i);
                break;
            }
        }
    }

    public void recordOpenTime() {
        Calendar.getInstance().getTime();
    }

    public void showColorPicker() {

        // bodyColor must be a string Color.parseColor accepts, or this throws
        // IllegalArgumentException. onCreate sets it before any drawer tap can arrive.
        int cColor = Color.parseColor(bodyColor);

        int [] mColors = getApplicationContext().getResources().getIntArray(R.array.colors_array);
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.initialize(R.string.title_color_picker, mColors, cColor, 5, mColors.length);
        colorPickerDialog.setOnColorSelectedListener(
                color -> {

                    // Masking with 0xFFFFFF drops the alpha byte so the hex has six digits: a
                    // picked 0xFF336699 becomes "#336699". The top-menu colour is derived from the
                    // body colour with factor 0.7 and formatted the same way.
                    bodyColor = String.format("#%06X", (0xFFFFFF & color));
                    topMenuColor = String.format("#%06X", (0xFFFFFF & ColorUtils.adjustBrightness(bodyColor, 0.7)));

                    SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("com.utilities.tipcalculator.theme_color_top_menu", topMenuColor);
                    editor.putString("com.utilities.tipcalculator.theme_color_body", bodyColor);
                    // commit writes synchronously, so applyTheme, which rereads these keys, sees
                    // the new values.
                    editor.commit();

                    applyTheme();
                });
        colorPickerDialog.show(getFragmentManager(), "colorpicker");
    }

    /**
     * Reads every theme preference again and applies it to the status bar, toolbar, drawer
     * background, drawer header and first pager fragment. It needs window, toolbar, drawerLayout,
     * navigationDrawer and pagerAdapter all assigned, which is why onCreate calls it last.
     */
    public void applyTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        bodyColor = sharedPreferences.getString("com.utilities.tipcalculator.theme_color_body", getApplicationContext().getResources().getString(R.string.default_body_color));
        topMenuColor = sharedPreferences.getString("com.utilities.tipcalculator.theme_color_top_menu", getApplicationContext().getResources().getString(R.string.default_top_menu));
        Boolean getThemeEnableGradient = sharedPreferences.getBoolean("com.utilities.tipcalculator.theme_color_enable_gradient_effect", true);
        customTopMenuEnabled = sharedPreferences.getBoolean("com.utilities.tipcalculator.theme_color_enable_custom_top_menu_color", true);

        // With the custom top-menu colour off, the stored top colour is ignored. One is derived
        // from the body colour with factor 0.7, the same way the picker callback does it.
        if (!customTopMenuEnabled)
            topMenuColor = String.format("#%06X", (0xFFFFFF & ColorUtils.adjustBrightness(bodyColor, 0.7)));

        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(ColorUtils.adjustBrightness(topMenuColor, 0.5));

        toolbar.setBackgroundColor(Color.parseColor(topMenuColor));

        // The gradient runs top to bottom through the body colour and two variants derived with
        // factors 1.4 and 1.1. With the effect off, the drawer gets the flat body colour. Below
        // API 16 the older setBackgroundDrawable call is used.
        if (getThemeEnableGradient) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.parseColor(bodyColor), ColorUtils.adjustBrightness(bodyColor, 1.4), ColorUtils.adjustBrightness(bodyColor, 1.1) });
            if (Build.VERSION.SDK_INT < 16) drawerLayout.setBackgroundDrawable(drawable);
            else drawerLayout.setBackground(drawable);
        } else drawerLayout.setBackgroundColor(Color.parseColor(bodyColor));

        navigationDrawer.applyHeaderGradient(bodyColor);

        // getFragmentAt may return null, in which case button theming is skipped. The log line
        // records "Here" when the fragment was themed and "No" otherwise.
        TipCalculatorFragment fragment = (TipCalculatorFragment) pagerAdapter.getFragmentAt(0);
        String isNull = "No";
        if (fragment != null) {
            fragment.applyButtonTheme();
            isNull = "Here";
        }

        Log.d("setTheme", isNull);
    }

    @Override
    public void onDrawerItemSelected(View view, String selectedItem) {
        handleMenuSelection(selectedItem);
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does it fall through to the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout  = findViewById(R.id.main_layout);

        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);

        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recordOpenTime();

        // The editor opened here is committed only after the pager is set up, storing the usage
        // count plus one. Every call to onCreate, including re-creation, adds one.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        int countUsage = sharedPreferences.getInt("com.utilities.tipcalculator.count_usage", 0);

        bodyColor = sharedPreferences.getString("com.utilities.tipcalculator.theme_color_body", getApplicationContext().getResources().getString(R.string.default_body_color));
        topMenuColor = sharedPreferences.getString("com.utilities.tipcalculator.theme_color_top_menu", getApplicationContext().getResources().getString(R.string.default_top_menu));
        Boolean getThemeEnableGradient = sharedPreferences.getBoolean("com.utilities.tipcalculator.theme_color_enable_gradient_effect", true);
        customTopMenuEnabled = sharedPreferences.getBoolean("com.utilities.tipcalculator.theme_color_enable_custom_top_menu_color", true);

        // Obtain instance of toolbar
        toolbar = findViewById(R.id.toolbar);
        // Set the toolbar as the activity"s action bar
        setSupportActionBar(toolbar);
        // Activate the action bar home button to function as the Navigation Drawer toggle
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Obtain instance of application window
        window = getWindow();

        Intent i = getIntent();
        Boolean isAppJustInstalled = i.getBooleanExtra("com.utilities.tipcalculator.first_startup", true);

        // Set up the navigation drawer with its layout and the toolbar
        navigationDrawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // Binds the drawer to main_layout and the toolbar. The listener set next routes taps back
        // to onDrawerItemSelected.
        navigationDrawer.setupDrawerToggle(R.id.fragment_navigation_drawer, findViewById(R.id.main_layout), toolbar);
        // Receive the navigation drawer item selections
        navigationDrawer.setItemSelectedListener(this);

        // Set the navigation drawer
        drawerLayout = findViewById(R.id.main_layout);

        // The prompt shows unless like_app has been stored as false. With no stored value, the
        // default of true applies.
        Boolean appLiked = sharedPreferences.getBoolean("com.utilities.tipcalculator.like_app", true);
        if (appLiked)
            LikePrompt.show(this);

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);

        editor.putInt("com.utilities.tipcalculator.count_usage", countUsage + 1);
        editor.commit();

        applyTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

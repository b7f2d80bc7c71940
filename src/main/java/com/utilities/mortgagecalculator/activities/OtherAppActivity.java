/*
 * Gives SingleFragmentActivity the financial calculators screen, which the drawer's "Financial
 * Calculators" entry opens.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

/**
 * Hosts a new OtherAppFragment, created fresh on each call.
 */
public class OtherAppActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new OtherAppFragment();
    }

}

/*
 * Shows an OpenSourceLibrariesFragment as the single fragment supplied through createFragment.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

public class OpenSourceLibrariesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new OpenSourceLibrariesFragment();
    }

}

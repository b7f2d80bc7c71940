/*
 * Shows a FeedbackFragment as the single fragment supplied through createFragment.
 */
package com.utilities.mortgagecalculator.activities;

import androidx.fragment.app.Fragment;

public class FeedbackActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new FeedbackFragment();
    }

}

/*
 * Inflates one fixed layout and adds no behaviour of its own; the toolbar and the Up button come
 * from the hosting SingleFragmentActivity.
 */
package com.utilities.mortgagecalculator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gratuitycalculation.tipcalculator.R;

/**
 * Fragment that shows the financial calculators layout.
 */
public class OtherAppFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_other_app, container, false);
    }
}

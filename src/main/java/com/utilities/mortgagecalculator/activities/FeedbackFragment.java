/*
 * Inflates fragment_feedback as this fragment's whole view and returns it. Passing false for
 * attachToRoot leaves attaching the view to the container to the fragment manager.
 */
package com.utilities.mortgagecalculator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gratuitycalculation.tipcalculator.R;

/**
 * Fragment that shows the feedback layout.
 */
public class FeedbackFragment extends Fragment {

    public FeedbackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

}

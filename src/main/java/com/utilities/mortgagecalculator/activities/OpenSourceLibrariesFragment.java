/*
 * Supplies the open-source libraries screen by inflating fragment_open_source_libraries without
 * attaching it to the container.
 */
package com.utilities.mortgagecalculator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gratuitycalculation.tipcalculator.R;

/**
 * Fragment that shows the open source libraries layout.
 */
public class OpenSourceLibrariesFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the system can re-create them after a
     * configuration change.
     */
    public OpenSourceLibrariesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_source_libraries, container, false);
    }
}

/*
 * Settings screen content. The inflated layout is returned unchanged except for one click handler,
 * which launches a separate activity.
 */
package com.utilities.mortgagecalculator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gratuitycalculation.tipcalculator.R;

/**
 * Settings fragment class
 */
public class SettingsFragment extends Fragment {

	private TextView openSourceLibrariesView;

	public SettingsFragment() {
	}

	/*
	 * Inflate the settings layout and open the open source libraries screen on click
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				   Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_settings, container, false);

		openSourceLibrariesView = layout.findViewById(R.id.txtOpenSourceLibraries);
		openSourceLibrariesView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The explicit Intent starts OpenSourceLibrariesActivity on top of the hosting
				// activity, so Back returns to this settings screen.
				Intent i = new Intent(getActivity(), OpenSourceLibrariesActivity.class);
				startActivity(i);
			}
		});

		return layout;
	}
	@Override
	public void onResume() {

		super.onResume();
	}
}

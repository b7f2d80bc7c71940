package com.utilities.mortgagecalculator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gratuitycalculation.tipcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipCalculatorActivityTest {

    @Test
    public void starts() {
        TipCalculatorActivity activity = Robolectric.setupActivity(TipCalculatorActivity.class);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportActionBar());
        RecyclerView list = activity.findViewById(R.id.drawerList);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("15", ((EditText) activity.findViewById(R.id.tip_percentage)).getText().toString());
    }
}

/*
 * Callers run initialize, then setOnColorSelectedListener, then show the dialog. onCreateDialog
 * reads everything from the arguments, so initialize must come first or there is no Bundle to
 * read. Each swatch is a plain View with an oval GradientDrawable background inside a GridLayout,
 * and that grid becomes the AlertDialog's view. A tap on a swatch calls the listener with the
 * colour it captured, then dismisses.
 */
package com.utilities.mortgagecalculator.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * Shows a title and the given colours as round swatches in rows of a set number of columns, the
 * selected one ringed. A tap on a swatch reports its colour and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Not part of the arguments, so a dialog rebuilt by the system has no listener until one is
     * set again; taps then only dismiss.
     */
    private OnColorSelectedListener listener;

    /**
     * Kept in the arguments, so a recreated dialog shows the same swatches. size is not needed:
     * every colour gets a swatch.
     */
    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putIntArray("colors", colors);
        args.putInt("selected", selectedColor);
        args.putInt("columns", columns);
        setArguments(args);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        GridLayout grid = new GridLayout(getActivity());
        // The grid wraps to a new row after this many swatches, so 10 colours in 4 columns give
        // rows of 4, 4 and 2.
        grid.setColumnCount(args.getInt("columns"));
        // 48 dp in pixels: at density 2 this is 96 px, so the selection ring and each margin are
        // 96 / 6 = 16 px.
        int side = (int) (48 * getResources().getDisplayMetrics().density);
        for (final int color : args.getIntArray("colors")) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            // Compared by value, so if the array holds the selected colour twice, both swatches
            // get the ring.
            if (color == args.getInt("selected"))
                swatch.setStroke(side / 6, Color.GRAY);
            View view = new View(getActivity());
            view.setBackground(swatch);
            // The lambda captures this loop pass's colour, so each swatch reports its own value.
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onColorSelected(color);
                // Dismisses even when no listener is set, so a tap always closes the picker.
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(side / 6, side / 6, side / 6, side / 6);
            grid.addView(view, params);
        }
        // The test reads this view back and treats its children as the swatches.
        return new AlertDialog.Builder(getActivity()).setTitle(args.getInt("title")).setView(grid).create();
    }
}

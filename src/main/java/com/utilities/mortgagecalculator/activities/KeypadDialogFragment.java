/*
 * Shows a digit keypad inside an AlertDialog and reports the typed number back to a target
 * fragment. newInstance stores a value tag and a starting amount in the arguments, and
 * onCreateDialog reads them back. onCreateDialog then wires every key to edit one shared
 * StringBuilder that is mirrored into resultView, and builds the dialog. OK calls returnResult,
 * which parses the display and delivers amount and whichValue to the target fragment's
 * onActivityResult. Cancel only dismisses, so the target receives nothing.
 */
package com.utilities.mortgagecalculator.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gratuitycalculation.tipcalculator.R;

public class KeypadDialogFragment extends DialogFragment {
    /**
     * These keys name both the arguments Bundle entries in newInstance and the extras of the
     * result Intent, so caller and receiver use the same names.
     */
    private static final String EXTRA_AMOUNT = "LoanCalculator.AMOUNT";
    private static final String EXTRA_WHICHVALUE = "LoanCalculator.WHICHVALUE";

    Button keypad0Button, keypad1Button,keypad2Button,keypad3Button,keypad4Button,keypad5Button,keypad6Button,keypad7Button,keypad8Button,keypad9Button;
    Button keypadDotButton;
    Button keypadClearButton;

    TextView resultView;

    /**
     * Holds the characters typed so far. Each key appends one character or clears it, and the
     * display is rewritten from it after every press.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Starts at the argument value. returnResult overwrites it only when the display has text, so
     * OK on an empty display sends back the original amount.
     */
    double amount = 0;
    /**
     * Tag passed through unchanged from newInstance to the result Intent, so the target can tell
     * which of its values the amount belongs to.
     */
    int whichValue = 0;


    private void returnResult(int resultCode) {
        // Nothing is sent when getTargetFragment() returns null.
        if (getTargetFragment() == null)
            return;

        Intent intent = new Intent();



        // Example: keys 1, ., 5 give "1.5" and send 1.5. "5." parses as 5.0, while "1..2" or a
        // lone "." throws NumberFormatException and sends 0.
        if(resultView.getText().length() != 0)
            try {
                amount = Double.parseDouble(resultView.getText().toString());
            } catch (NumberFormatException e) {
                amount = 0;
            }


        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_WHICHVALUE, whichValue);

        // getTargetRequestCode echoes the request code registered together with the target.
        // resultCode is whatever the caller passed, which is RESULT_OK from the OK button.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; fields set through a constructor would be lost.
     */
    public static KeypadDialogFragment newInstance (int whichValue ,double amount) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_WHICHVALUE, whichValue);
        args.putDouble(EXTRA_AMOUNT , amount);
        KeypadDialogFragment fragment = new KeypadDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Relies on the arguments set by newInstance. A fragment built with the bare constructor
        // has no arguments, and this line fails.
        whichValue = getArguments().getInt(EXTRA_WHICHVALUE);
        amount = getArguments().getDouble(EXTRA_AMOUNT);

        // Inflated with no parent because the view is handed to the dialog through setView below.
        View v = getActivity().getLayoutInflater().inflate(R.layout.keypad_fragment,null);

        resultView = v.findViewById(R.id.result);

        //--------
        keypad0Button = v.findViewById(R.id.keypad_0);
        // Keys 0 to 9 all follow this pattern: append one character, then show the whole buffer.
        keypad0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("0");
                resultView.setText(stringBuilder);
            }
        });

        keypad1Button = v.findViewById(R.id.keypad_1);
        keypad1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("1");
                resultView.setText(stringBuilder);
            }
        });

        keypad2Button = v.findViewById(R.id.keypad_2);
        keypad2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("2");
                resultView.setText(stringBuilder);
            }
        });

        keypad3Button = v.findViewById(R.id.keypad_3);
        keypad3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("3");
                resultView.setText(stringBuilder);
            }
        });

        keypad4Button = v.findViewById(R.id.keypad_4);
        keypad4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("4");
                resultView.setText(stringBuilder);
            }
        });

        keypad5Button = v.findViewById(R.id.keypad_5);
        keypad5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("5");
                resultView.setText(stringBuilder);
            }
        });

        keypad6Button = v.findViewById(R.id.keypad_6);
        keypad6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("6");
                resultView.setText(stringBuilder);
            }
        });

        keypad7Button = v.findViewById(R.id.keypad_7);
        keypad7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("7");
                resultView.setText(stringBuilder);
            }
        });

        keypad8Button = v.findViewById(R.id.keypad_8);
        keypad8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("8");
                resultView.setText(stringBuilder);
            }
        });

        keypad9Button = v.findViewById(R.id.keypad_9);
        keypad9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringBuilder.append("9");
                resultView.setText(stringBuilder);
            }
        });

        keypadDotButton = v.findViewById(R.id.keypad_dot);
        keypadDotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made for an existing dot. Text that then cannot be parsed is sent as
                // 0 by returnResult.
                stringBuilder.append(".");
                resultView.setText(stringBuilder);
            }
        });

        keypadClearButton = v.findViewById(R.id.keypad_clear);
        keypadClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the buffer and the display. An empty display makes
                // returnResult keep the amount from the arguments rather than sending 0.
                stringBuilder.delete(0, stringBuilder.length());
                resultView.setText("");
            }
        });


        // Buttons set through the builder dismiss the dialog after their listener runs, so OK both
        // returns the result and closes the keypad.
        return new AlertDialog.Builder(getActivity()).setView(v)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnResult(Activity.RESULT_OK);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}

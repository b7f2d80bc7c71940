/*
 * Runs a tip calculator screen that keeps bill, tax, tip percent, tip amount, total, head count
 * and per-person share as doubles, and rewrites every text field from them after each change.
 * Tapping a field opens a keypad dialog tagged with a numeric code for that field. The result
 * comes back through onActivityResult, and applyInputValue routes it into one of four recompute
 * paths. Arrow buttons step a value by one and call the same paths. onCreateView must have found
 * the views before any recompute runs, since refreshDisplays writes to all of them.
 */
package com.utilities.mortgagecalculator.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gratuitycalculation.tipcalculator.R;

import java.text.DecimalFormat;

import com.utilities.mortgagecalculator.utils.ColorUtils;

@SuppressLint("NewApi")
public class TipCalculatorFragment extends Fragment {

	/**
	 * These doubles hold the state that the calculations use; the text fields only show them and
	 * are overwritten after every change.
	 */
	double billAmount = 0.0;
	double tipPercent = 15.0;
	double tipAmount = 0.0;
	double totalAmount = 0.0;
	/**
	 * Kept as a double so the divisions below stay in floating point, but shown truncated to a
	 * whole number.
	 */
	double numPersons = 1.0;
	double eachPay = 0.0;
	double taxAmount = 0.0;
	/**
	 * When set, the tip is taken on bill plus tax instead of the bill alone.
	 */
	boolean taxOnTip = false;
		
	// maintain references to our views that contain data 
	EditText billAmountEdit;
	EditText tipPercentageEdit;
	EditText tipAmountEdit;
	EditText totalAmountEdit;
	EditText numPersonsEdit;
	EditText eachPayEdit;
	EditText taxAmountEdit;
	Button resetButton;
	CheckBox taxOnTipCheckBox;
	
	ImageView billAmountUpButton;
	ImageView billAmountDownButton;
	ImageView tipPercentageUpButton;
	ImageView tipPercentageDownButton;
	ImageView tipAmountUpButton;
	ImageView tipAmountDownButton;
	ImageView totalAmountUpButton;
	ImageView totalAmountDownButton;
	ImageView numPersonsUpButton;
	ImageView numPersonsDownButton;
	ImageView eachPayUpButton;
	ImageView eachPayDownButton;
	ImageView taxAmountUpButton;
	ImageView taxAmountDownButton;

	/**
	 * Treats tip percent as the driver and derives tip, total and share from it. Example with bill
	 * 100, tax 8, 15% and 2 persons: without taxOnTip the tip is 15, the total 123 and each pays
	 * 61.50; with taxOnTip the tip is 16.20 and the total 124.20.
	 */
	private void recalculateTip(){
		if (taxOnTip)
			tipAmount = 0.01 * tipPercent * (billAmount + taxAmount);
		else tipAmount = 0.01 * tipPercent * billAmount;
		totalAmount = billAmount + tipAmount + taxAmount;
		eachPay = totalAmount / numPersons;
		refreshDisplays();
	}

	/**
	 * Only the total follows the share, e.g. 20 each for 3 persons gives 60; bill, tax and tip
	 * keep their values.
	 */
	private void computeTotalFromEachPay() {
		totalAmount = eachPay * numPersons;
		refreshDisplays();
	}

	/**
	 * Only the share follows the total, e.g. 90 across 3 persons gives 30 each; bill, tax, tip and
	 * percent are left as they are.
	 */
	private void updateEachPayFromTotal() {
		eachPay = totalAmount / numPersons;
		refreshDisplays();
	}

	/**
	 * The percent follows the amount, e.g. a tip of 9 on a bill of 60 gives 15%. The percent is
	 * always taken against billAmount alone, whether or not taxOnTip is set. With no bill the
	 * percent keeps its value.
	 */
	private void updateFromTipAmount() {
		if (billAmount != 0)
			tipPercent = tipAmount / billAmount * 100.0;
		totalAmount = billAmount+tipAmount+taxAmount;
		eachPay = totalAmount / numPersons;
		refreshDisplays();
	}

	/**
	 * Writes the fields and texts directly rather than through refreshDisplays. Unchecking the box
	 * fires its listener only if it was checked; the listener then clears taxOnTip and
	 * recalculates from the zeroed values.
	 */
	private void resetValues() {
		billAmount = 0.0;
		tipPercent = 15.0;
		tipAmount = 0.0;
		totalAmount = 0.0;
		numPersons = 1.0;
		eachPay = 0.0;
		taxAmount = 0.0;
		billAmountEdit.setText("0.00");
		tipPercentageEdit.setText("15");
		tipAmountEdit.setText("0.00");
		totalAmountEdit.setText("0.00");
		numPersonsEdit.setText("1");
		eachPayEdit.setText("0.00");
		taxAmountEdit.setText("0.00");
		taxOnTipCheckBox.setChecked(false);
	}

	/**
	 * The codes 1 to 7 match the ones passed to KeypadDialogFragment.newInstance in onCreateView.
	 * Codes 1, 2, 5 and 7 fall through to recalculateTip. Codes 3, 4 and 6 take their own path and
	 * return. Any other code, including the 0 default from a missing extra, changes nothing.
	 */
	private void applyInputValue(int whichValue, double value) {
		switch(whichValue) {
		case 1:
			billAmount = value;
			break;
		case 2:
			tipPercent = value;
			break;
		case 3:
			tipAmount = value;
			updateFromTipAmount();
			return;
		case 4:
			totalAmount = value;
			updateEachPayFromTotal();
			return;
		case 5:
			// Zero persons would divide the total by zero, so that entry is ignored.
			if (value == 0)
				return;
			numPersons = value;
			break;
		case 6:
			eachPay = value;
			computeTotalFromEachPay();
			return;
		case 7:
			taxAmount = value;
			break;
		default:
			return;
		}
		recalculateTip();
	}

	private void refreshDisplays() {
		// "0.00##" shows two to four decimals without grouping, so 12.5 becomes "12.50" and
		// 12.3456 stays "12.3456". The %,.2f fields round to two decimals and add grouping for the
		// default locale, so 1234.5 becomes "1,234.50".
		DecimalFormat formatHundredth = new DecimalFormat("0.00##");
		billAmountEdit.setText(formatHundredth.format(billAmount));
		taxAmountEdit.setText(formatHundredth.format(taxAmount));
		tipPercentageEdit.setText(formatHundredth.format(tipPercent));
		tipAmountEdit.setText(String.format("%1$,.2f", tipAmount));
		totalAmountEdit.setText(String.format("%1$,.2f", totalAmount));
		// The cast truncates, so a keypad entry of 2.7 is shown as "2" while the division still
		// uses 2.7.
		numPersonsEdit.setText(Integer.toString((int)numPersons));
		eachPayEdit.setText(String.format("%1$,.2f", eachPay));
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the layout for this fragment
		View layout = inflater.inflate(R.layout.fragment_tip_calculator, container, false);
		
		// Loads one banner ad when the view is created.
		AdView adView = layout.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		// Find text boxes to display values
		billAmountEdit = layout.findViewById(R.id.bill_amount);
		// Passes code 1 and the current value to the keypad. The target fragment and request code
		// 0 send the dialog's result back into onActivityResult, which only acts on request code
		// 0.
		billAmountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(1, billAmount);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "bill_amount");
			}
		});

		tipPercentageEdit = layout.findViewById(R.id.tip_percentage);
		tipPercentageEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				// The other field listeners follow the same pattern, each with its own code: 2 tip
				// percent, 3 tip amount, 4 total, 5 persons, 6 share, 7 tax.
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(2, tipPercent);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "tip_percent");
			}
		});
		
		tipAmountEdit = layout.findViewById(R.id.tip_amount);
		tipAmountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(3, tipAmount);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "tip_amount");
			}
		});
		
		totalAmountEdit = layout.findViewById(R.id.total_amount);
		totalAmountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(4, totalAmount);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "total_amount");
			}
		});
		
		numPersonsEdit = layout.findViewById(R.id.num_persons);
		numPersonsEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(5, numPersons);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "num_persons");
			}
		});
		
		eachPayEdit = layout.findViewById(R.id.each_pay);
		eachPayEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(6, eachPay);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "each_pay");
			}
		});

		resetButton = layout.findViewById(R.id.reset);
		// Reset restores the starting values shown when the screen first opens.
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetValues();
			}
		});
		
		//one dollar spinner buttons
		billAmountDownButton = layout.findViewById(R.id.bill_amount_down);
		// The dollar buttons change the value by exactly one and reuse the same recompute path as
		// a keypad entry for that field.
		billAmountDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				billAmount = billAmount - 1;
				recalculateTip();
			}
		});
		
		billAmountUpButton = layout.findViewById(R.id.bill_amount_up);
		billAmountUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				billAmount++;
				recalculateTip();
			}
		});
		
		
		tipPercentageUpButton = layout.findViewById(R.id.tip_percentage_up);
		tipPercentageUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				tipPercent++;
				recalculateTip();
			}
		});
		
		tipPercentageDownButton = layout.findViewById(R.id.tip_percentage_down);
		tipPercentageDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				tipPercent--;
				recalculateTip();
			}
		});
		
		
		tipAmountUpButton = layout.findViewById(R.id.tip_amount_up);
		tipAmountUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Stepping the tip amount recomputes the percent from it, e.g. a tip of 15 on a
				// bill of 100 raised to 16 gives 16%.
				tipAmount++;
				updateFromTipAmount();
			}
		});
		
		tipAmountDownButton = layout.findViewById(R.id.tip_amount_down);
		tipAmountDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				tipAmount--;
				updateFromTipAmount();
			}
		});
		
		
		totalAmountUpButton = layout.findViewById(R.id.total_amount_up);
		totalAmountUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Changes only the total and the share, not the tip or the percent.
				totalAmount++;
				updateEachPayFromTotal();
			}
		});
		
		totalAmountDownButton = layout.findViewById(R.id.total_amount_down);
		totalAmountDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				totalAmount--;
				updateEachPayFromTotal();
			}
		});
		
		
		numPersonsUpButton = layout.findViewById(R.id.num_persons_up);
		numPersonsUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				numPersons++;
				recalculateTip();
			}
		});
		
		numPersonsDownButton = layout.findViewById(R.id.num_persons_down);
		numPersonsDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Stops at one so the share is never divided by zero or a negative count.
				if (numPersons > 1)
					numPersons--;
				recalculateTip();
			}
		});
		
		
		eachPayUpButton = layout.findViewById(R.id.each_pay_up);
		eachPayUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Stepping the share rebuilds the total from it.
				eachPay++;
				computeTotalFromEachPay();
			}
		});
		
		eachPayDownButton = layout.findViewById(R.id.each_pay_down);
		eachPayDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				eachPay--;
				computeTotalFromEachPay();
			}
		});
		
		
		taxAmountEdit = layout.findViewById(R.id.tax_amount);
		taxAmountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				// Code 7 makes applyInputValue store the result in taxAmount.
				KeypadDialogFragment kbdFrag = KeypadDialogFragment.newInstance(7, taxAmount);
				kbdFrag.setTargetFragment(TipCalculatorFragment.this, 0);
				kbdFrag.show(fm, "bill_amount");
			}
		});
		
		taxAmountUpButton = layout.findViewById(R.id.tax_amount_up);
		taxAmountUpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				taxAmount++;
				recalculateTip();
			}
		});
		
		taxAmountDownButton = layout.findViewById(R.id.tax_amount_down);
		taxAmountDownButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				taxAmount--;
				recalculateTip();
			}
		});
		
		taxOnTipCheckBox = layout.findViewById(R.id.tax_On_Tip);
		// Each change of the box recomputes the tip against the new base.
		taxOnTipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				taxOnTip = isChecked;
				recalculateTip();
			}
		});
		// The listener fires only on later changes, so the flag is read once here to match the
		// box's starting state.
		taxOnTip = taxOnTipCheckBox.isChecked();
		
		//show dialog to rate the app.
		rateButton = layout.findViewById(R.id.btnRate);
		// Choosing YES on the first dialog opens a second one whose YES calls ColorUtils.rateApp.
		// Choosing NO on the first dialog opens FeedbackActivity instead.
		rateButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
				builder1.setMessage("Do you like this app?");
				builder1.setPositiveButton("YES", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						//pop to rate the app
						AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
						builder2.setMessage("Would you like to rate? (5 star is best)");
						builder2.setPositiveButton("YES", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
								ColorUtils.rateApp(getActivity());
								
							}
						});
						builder2.setNegativeButton("NO", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
							}
						});
						AlertDialog alertdialog2 = builder2.create();
						alertdialog2.show();
						}
		});
				builder1.setNegativeButton("NO", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						Intent i = new Intent(getActivity(), FeedbackActivity.class);
						startActivity(i);
					}
				});
				AlertDialog alertdialog = builder1.create();
				alertdialog.show();
		}});
		
		// Runs last because it writes to every field and the checkbox, which must all be found by
		// then.
		resetValues();
		applyButtonTheme();

		// return our layout
		return layout;
	}
	
	private Button rateButton;
	
	/**
	 * Reads a color string from the app's private preference file, falling back to a string
	 * resource. It tints the reset button's text with that color passed through
	 * ColorUtils.adjustBrightness at 1.5.
	 */
	public void applyButtonTheme(){
		SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		String highlightColor = sharedPref.getString("com.utilities.tipcalculator.theme_color_top_menu", getActivity().getApplicationContext().getResources().getString(R.string.default_top_menu));
		
		resetButton.setTextColor(ColorUtils.adjustBrightness(highlightColor, 1.5));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled keypad leaves all values as they were; the extras are read only on
		// RESULT_OK.
		if (resultCode != android.app.Activity.RESULT_OK)
			return;
		
		if (requestCode == 0) {
			// A missing amount defaults to 0.0 and a missing code to 0.
			double result = data.getDoubleExtra(KEYPAD, 0.0);
			int whichValue = data.getIntExtra(WHICHVALUE, 0);
			applyInputValue(whichValue, result);
		}
	}

	/** ID to use for keypad extra **/
	private static final String KEYPAD = "LoanCalculator.AMOUNT";

	/** ID to use to tell which value we are changing **/
	private static final String WHICHVALUE = "LoanCalculator.WHICHVALUE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	

}

/*
 * Drives the calculator fragment inside a launched activity (like_app false, so no prompt). Values
 * go in through the keypad dialog, the step buttons, the tax-on-tip box, reset and the rate
 * button, and the displayed fields are checked after each. The keypad helper taps a field, types
 * on the dialog's keys and answers it. enterExample sets a bill of 40, tax 4, tip 15% and 2
 * people, so the expected numbers can be traced by hand.
 */
package com.utilities.mortgagecalculator.activities;

import static com.utilities.mortgagecalculator.activities.Launch.idle;
import static com.utilities.mortgagecalculator.activities.Launch.start;
import static com.utilities.mortgagecalculator.activities.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gratuitycalculation.tipcalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipCalculatorFragmentTest {

    /**
     * Indexed by digit, so KEYS[7] is the 7 key.
     */
    private static final int[] KEYS = {R.id.keypad_0, R.id.keypad_1, R.id.keypad_2, R.id.keypad_3,
            R.id.keypad_4, R.id.keypad_5, R.id.keypad_6, R.id.keypad_7, R.id.keypad_8, R.id.keypad_9};

    private TipCalculatorActivity activity;

    @Before
    public void setUp() {
        activity = start(false);
    }

    /** Taps the field, types keys on the keypad ('C' clears) and answers with button. */
    private AlertDialog keypad(int field, String keys, int button) {
        // Tapping a field opens its keypad dialog, which idle lets appear before it is read as the
        // latest dialog.
        activity.findViewById(field).performClick();
        idle(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (char key : keys.toCharArray())
            dialog.findViewById(key == '.' ? R.id.keypad_dot : key == 'C' ? R.id.keypad_clear : KEYS[key - '0']).performClick();
        dialog.getButton(button).performClick();
        idle(activity);
        // The dialog is returned so a test can read the keypad's own display after answering.
        return dialog;
    }

    private void enter(int field, String keys) {
        keypad(field, keys, DialogInterface.BUTTON_POSITIVE);
    }

    private void assertShown(String tip, String total, String each) {
        assertEquals(tip, text(activity, R.id.tip_amount));
        assertEquals(total, text(activity, R.id.total_amount));
        assertEquals(each, text(activity, R.id.each_pay));
    }

    private void enterExample() {
        enter(R.id.bill_amount, "40");
        enter(R.id.tax_amount, "4");
        enter(R.id.tip_percentage, "15");
        enter(R.id.num_persons, "2");
    }

    @Test
    public void keypadEntryRecomputes() {
        enterExample();
        assertEquals("40.00", text(activity, R.id.bill_amount));
        assertEquals("2", text(activity, R.id.num_persons));
        // The tip is 15% of the bill alone, 6.00; the total is 40 + 4 + 6 = 50.00; each of 2 pays
        // 25.00.
        assertShown("6.00", "50.00", "25.00");
    }

    @Test
    public void keypadEditsItsDisplayAndFallsBackOnEmptyOrBadText() {
        enter(R.id.bill_amount, "40");
        // 'C' wipes "12.5", so the display holds only "7", and Cancel leaves the bill at 40.00.
        AlertDialog dialog = keypad(R.id.bill_amount, "12.5C7", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("7", ((TextView) dialog.findViewById(R.id.result)).getText().toString());
        assertEquals("40.00", text(activity, R.id.bill_amount));

        // Clearing and then confirming an empty display keeps the old bill.
        enter(R.id.bill_amount, "9C");
        assertEquals("40.00", text(activity, R.id.bill_amount));

        // Text with two dots is not a number, so the bill drops to 0.00 instead of keeping 40.00.
        enter(R.id.bill_amount, "1.2.3");
        assertEquals("0.00", text(activity, R.id.bill_amount));
    }

    @Test
    public void derivedFieldEntriesFollowTheirOwnRules() {
        enterExample();
        enter(R.id.tip_amount, "8");
        // Entering a tip amount sets the percentage from the bill: 8 / 40 = 20%; the total becomes
        // 40 + 4 + 8 = 52.00.
        assertEquals("20.00", text(activity, R.id.tip_percentage));
        assertShown("8.00", "52.00", "26.00");

        enter(R.id.total_amount, "60");
        // Entering a total keeps the tip at 8.00 and splits 60 between 2 people.
        assertShown("8.00", "60.00", "30.00");

        enter(R.id.each_pay, "35");
        // Entering a per-person amount multiplies back, 35 times 2 = 70.00, and leaves the tip and
        // its percentage alone.
        assertShown("8.00", "70.00", "35.00");
        assertEquals("20.00", text(activity, R.id.tip_percentage));
    }

    @Test
    public void stepButtonsChangeTheirFieldByOne() {
        // Tax stays 0, tip 15% and 1 person, so the total starts at 46.00.
        enter(R.id.bill_amount, "40");
        Object[][] steps = {
                {R.id.bill_amount_up, R.id.total_amount, "47.15"},
                {R.id.bill_amount_down, R.id.total_amount, "46.00"},
                {R.id.tax_amount_up, R.id.tax_amount, "1.00"},
                {R.id.tax_amount_down, R.id.total_amount, "46.00"},
                {R.id.tip_percentage_up, R.id.tip_amount, "6.40"},
                {R.id.tip_percentage_down, R.id.tip_amount, "6.00"},
                {R.id.num_persons_up, R.id.each_pay, "23.00"},
                {R.id.num_persons_down, R.id.each_pay, "46.00"},
                {R.id.tip_amount_up, R.id.tip_percentage, "17.50"},
                {R.id.tip_amount_down, R.id.tip_percentage, "15.00"},
                {R.id.total_amount_up, R.id.each_pay, "47.00"},
                {R.id.total_amount_down, R.id.each_pay, "46.00"},
                {R.id.each_pay_up, R.id.total_amount, "47.00"},
                {R.id.each_pay_down, R.id.total_amount, "46.00"},
        };
        for (Object[] step : steps) {
            activity.findViewById((int) step[0]).performClick();
            assertEquals(step[2], text(activity, (int) step[1]));
        }
        // The total and per-person steps never changed the tip.
        assertEquals("6.00", text(activity, R.id.tip_amount));
    }

    @Test
    public void noPersonsAndNoBillKeepResultsFinite() {
        // The person count does not go below 1.
        activity.findViewById(R.id.num_persons_down).performClick();
        assertEquals("1", text(activity, R.id.num_persons));
        assertShown("0.00", "0.00", "0.00");

        enter(R.id.bill_amount, "40");
        // An entered 0 is raised to 1, so the per-person amount equals the total, 46.00, with no
        // division by zero.
        enter(R.id.num_persons, "0");
        assertEquals("1", text(activity, R.id.num_persons));
        assertShown("6.00", "46.00", "46.00");

        activity.findViewById(R.id.reset).performClick();
        activity.findViewById(R.id.tip_amount_up).performClick();
        // With a zero bill, stepping the tip leaves the percentage at 15 instead of dividing by
        // zero.
        assertEquals("15.00", text(activity, R.id.tip_percentage));
        assertShown("1.00", "1.00", "1.00");
        activity.findViewById(R.id.bill_amount_up).performClick();
        // Stepping the bill to 1 recomputes the tip from the 15% rate, 0.15, which replaces the
        // stepped 1.00.
        assertShown("0.15", "1.15", "1.15");
    }

    @Test
    public void taxOnTipPutsTaxUnderTheTip() {
        enterExample();
        CheckBox taxOnTip = activity.findViewById(R.id.tax_On_Tip);
        taxOnTip.performClick();
        // Checked, the tip is taken on bill plus tax: 15% of 44 is 6.60, the total is 50.60 and
        // each of 2 pays 25.30.
        assertShown("6.60", "50.60", "25.30");
        taxOnTip.performClick();
        assertShown("6.00", "50.00", "25.00");
    }

    @Test
    public void resetRestoresStartValues() {
        enterExample();
        activity.findViewById(R.id.tax_On_Tip).performClick();
        // Reset runs after the box is checked, so the next assertion shows reset also unchecks it.
        activity.findViewById(R.id.reset).performClick();

        assertFalse(((CheckBox) activity.findViewById(R.id.tax_On_Tip)).isChecked());
        assertEquals("0.00", text(activity, R.id.bill_amount));
        assertEquals("0.00", text(activity, R.id.tax_amount));
        // Compared as a number because the percentage text can show as "15" or "15.00".
        assertEquals(15.0, Double.parseDouble(text(activity, R.id.tip_percentage)), 0);
        assertEquals("1", text(activity, R.id.num_persons));
        assertShown("0.00", "0.00", "0.00");
        activity.findViewById(R.id.bill_amount_up).performClick();
        // A bill of 1 gives 0.15, which shows the 15% rate is active again.
        assertShown("0.15", "1.15", "1.15");
    }

    /**
     * Taps the rate button and answers its dialog with first. When second is not 0, it also
     * answers the dialog that follows; 0 is never one of the DialogInterface button constants.
     */
    private void answerRate(int first, int second) {
        activity.findViewById(R.id.btnRate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(first).performClick();
        idle(activity);
        if (second != 0) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(second).performClick();
            idle(activity);
        }
    }

    @Test
    public void rateButtonOpensStoreOrFeedback() {
        // Two positive answers lead to the store page.
        answerRate(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.gratuitycalculation.tipcalculator",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A negative answer goes straight to the feedback screen, with no second dialog.
        answerRate(DialogInterface.BUTTON_NEGATIVE, 0);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // From here, starting an activity that nothing resolves throws, so the store intent fails
        // and rateApp shows its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerRate(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error has occurred"));
    }
}

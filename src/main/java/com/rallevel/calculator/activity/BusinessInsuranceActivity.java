/*
 * Computes an insurance premium total on a bound ExpressionViewModel. Each item amount comes from
 * FormulaPrefs, from a formula popup or from a preset pick list. onCreate reads the stored
 * result_1 string to choose the mode, builds the model from stored values, and wires checkboxes,
 * clicks and skin colours to the layout. A click opens either a CalculatorPopup editor, whose
 * completion arrives in onComplete under the callback id given to show2, or a preset dialog that
 * writes its pick to storage and to the model itself. Checkbox changes, popup completions, dialog
 * picks and refresh all finish in refreshResults, which uses the shared results, mode and binding
 * state to rewrite the total.
 */
package com.rallevel.calculator.activity;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorPopup;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.binding.BusinessInsuranceBinding;
import app.model.ExpressionViewModel;
import app.model.Refreshable;
import app.prefs.AppSettings;
import app.prefs.FormulaPrefs;

/**
 * Insurance cost screen: a list of items, each editable through a formula popup or a preset
 * dialog, with on/off checkboxes for the optional ones. Values and choices persist in
 * FormulaPrefs, and the total appears in results.total.
 */
public class BusinessInsuranceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Refreshable, CalculatorPopup.ResultCallback {

    /**
     * Generated binding for activity_business_insurance. It is null-checked in several methods,
     * and in mode 3 refreshResults returns early without it because it reads amountInput.
     */
    protected BusinessInsuranceBinding binding;
    /**
     * Observable view model attached to the layout through setModel. Every item amount, cover
     * label and counted flag is read and written here, and all listeners assume onCreate has
     * already created it.
     */
    protected ExpressionViewModel results;
    /**
     * Set only in mode 3, from the carPrice intent extra. In modes 1 and 2 it stays 0, so
     * showResult10Dialog uses its lowest price tier and every formula evaluation receives 0.
     */
    protected double carPrice;

    // 1: no result yet, 2: zero result, 3: computed from the car price
    private int mode;

    /**
     * FormulaPrefs instance from onCreate. It holds the plain values (result_N), the cover labels
     * (result_2_info, result_5_info, result_10_info), the checkbox flags and the per-item formulas
     * that the popup and onComplete exchange.
     */
    protected FormulaPrefs storage;

    AppSettings helper;

    /**
     * Routes taps. The close control finishes with the same transition as back. Plain item rows
     * open CalculatorPopup.show2 with a default formula, the current formula, this as callback and
     * a callback id that onComplete switches on. The _choose rows open the preset dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.result_2:
                // The stored plain value is the popup default and also the formula when none has
                // been saved yet, so before anything is stored both are 710.
                String d2Value = storage.getString("result_2", "710");
                String formula2 = storage.getResult2Formula();
                if (formula2.isEmpty()) formula2 = d2Value;
                CalculatorPopup.show2(this, d2Value, formula2, this, "result2Formula", storage);
                break;

            case R.id.result_2_choose:
                showResult2Dialog();
                break;

            case R.id.result_3:
                // Items 3, 4 and 6 to 9 take both their default and their current formula from the
                // storage getters.
                CalculatorPopup.show2(this, storage.getDefaultResult3Formula(), storage.getResult3Formula(), this, "result3Formula", storage);
                break;

            case R.id.result_4:
                CalculatorPopup.show2(this, storage.getDefaultResult4Formula(), storage.getResult4Formula(), this, "result4Formula", storage);
                break;

            case R.id.result_5:
                String d5Value = storage.getString("result_5", "0.0019");
                String formula5 = storage.getResult5Formula();
                // Item 5 is a rate, so its formula form is X× followed by the stored rate, for
                // example X×0.0019, which onComplete evaluates against carPrice.
                if (formula5.isEmpty()) formula5 = "X×" + d5Value;
                CalculatorPopup.show2(this, "X×" + d5Value, formula5, this, "result5Formula", storage);
                break;

            case R.id.result_5_choose:
                showResult5Dialog();
                break;

            case R.id.result_6:
                CalculatorPopup.show2(this, storage.getDefaultResult6Formula(), storage.getResult6Formula(), this, "result6Formula", storage);
                break;

            case R.id.result_7:
                CalculatorPopup.show2(this, storage.getDefaultResult7Formula(), storage.getResult7Formula(), this, "result7Formula", storage);
                break;

            case R.id.result_8:
                CalculatorPopup.show2(this, storage.getDefaultResult8Formula(), storage.getResult8Formula(), this, "result8Formula", storage);
                break;

            case R.id.result_9:
                CalculatorPopup.show2(this, storage.getDefaultResult9Formula(), storage.getResult9Formula(), this, "result9Formula", storage);
                break;

            case R.id.result_10:
                // The stored result_10 value is used when present. Otherwise the default comes
                // from getDialogValue applied to the stored cover label and carPrice, and
                // getDialogValue is evaluated before getString runs either way.
                String d10Value = storage.getString("result_10", CalculatorUtils.getDialogValue(this, storage.getString("result_10_info", "2千"), carPrice));
                String formula10 = storage.getResult10Formula();
                if (formula10.isEmpty()) formula10 = d10Value;
                CalculatorPopup.show2(this, d10Value, formula10, this, "result10Formula", storage);
                break;

            case R.id.result_10_choose:
                showResult10Dialog();
                break;

        }
    }

    /**
     * Applies the same exit animation as the close button after the default back handling finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Persists each checkbox under its own key and mirrors it into the matching counted flag, so
     * refreshResults includes or drops that item. It then recomputes the total. Only the result_3
     * box affects anything beyond its own item, since waiverAmount is derived from the vehicle
     * loss amount.
     */
    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        switch (arg0.getId()) {
            case R.id.result_3_check:
                storage.saveBoolean("result_3_check", arg1);
                // Must run before the mode switch below, which reads vehicleLossCounted.
                results.vehicleLossCounted.set(arg1);
                switch (mode) {
                    case 1:
                        // Modes 1 and 2 keep the placeholder text (empty or 0.00) instead of
                        // computing, matching how onCreate filled the model.
                        results.waiverAmount.set("");
                        break;
                    case 2:
                        results.waiverAmount.set("0.00");
                        break;
                    case 3:
                        // vehicleLossCounted was set just above, so the new checkbox state decides
                        // whether vehicleLossAmount counts. waiverAmount is 20% of
                        // vehicleLossAmount (when counted) plus thirdPartyAmount, with empty text
                        // read as 0. vehicleLossAmount 1000 and thirdPartyAmount 710 give
                        // (1000 + 710) × 0.2 = 342.
                        results.waiverAmount.set(CarLoanActivity.formatMoney((Double.valueOf(!results.vehicleLossCounted.get() || TextUtils.isEmpty(results.vehicleLossAmount.get()) ? "0" : results.vehicleLossAmount.get()) + Double.valueOf(TextUtils.isEmpty(results.thirdPartyAmount.get()) ? "0" : results.thirdPartyAmount.get())) * 0.2));
                        break;
                }
                refreshResults();
                break;

            case R.id.result_4_check:
                storage.saveBoolean("result_4_check", arg1);
                // Items 4, 6, 7, 8 and 9 follow the same pattern with no side effects: save the
                // flag, mirror it into the counted flag, recompute the total.
                results.theftCounted.set(arg1);
                refreshResults();
                break;

            case R.id.result_6_check:
                storage.saveBoolean("result_6_check", arg1);
                results.fireCounted.set(arg1);
                refreshResults();
                break;

            case R.id.result_7_check:
                storage.saveBoolean("result_7_check", arg1);
                results.noFaultCounted.set(arg1);
                refreshResults();
                break;

            case R.id.result_8_check:
                storage.saveBoolean("result_8_check", arg1);
                results.waiverCounted.set(arg1);
                refreshResults();
                break;

            case R.id.result_9_check:
                storage.saveBoolean("result_9_check", arg1);
                results.passengerCounted.set(arg1);
                refreshResults();
                break;
        }
    }

    /**
     * Rewrites results.total, the total, for the current mode.
     */
    private void refreshResults() {
        switch (mode) {
            case 1:
                results.total.set("");
                break;

            case 2:
                results.total.set("0.00");
                break;

            case 3:
                // Without the binding the passenger amount in amountInput cannot be read, so the
                // total is left unchanged.
                if (binding == null) return;

                // Mode 3 total. Items 2, 5 and 10 (thirdPartyAmount, glassAmount, scratchAmount)
                // are always added. The others count only while their checkbox flag is set and add
                // 0 otherwise. Every counted field must hold text Double.valueOf accepts, since an
                // empty string throws NumberFormatException. Example: 710 + 380 + 570 with every
                // box off gives 1660.
                double d = 0,r = 0,r1 = 0,r2 = 0,r3 = 0,r4 = 0,r5 = 0,r6 = 0,r7 = 0;
                r = Double.valueOf(results.thirdPartyAmount.get());
                r1 = results.vehicleLossCounted.get() ? Double.valueOf(results.vehicleLossAmount.get()) : 0;
                r2 = results.theftCounted.get() ? Double.valueOf(results.theftAmount.get()) : 0;
                r3 = Double.valueOf(results.glassAmount.get());
                r4 = results.fireCounted.get() ? Double.valueOf(results.fireAmount.get()) : 0;
                r5 = results.noFaultCounted.get() ? Double.valueOf(results.noFaultAmount.get()) : 0;
                r6 = results.waiverCounted.get() ? Double.valueOf(results.waiverAmount.get()) : 0;
                // The passenger item is read from the amountInput text, not from the model. When
                // its box is on but the field is empty, d stays 0.
                if (results.passengerCounted.get()) {
                    if (TextUtils.isEmpty(binding.amountInput.getText().toString())) {

                    } else {
                        d = Double.valueOf(binding.amountInput.getText().toString());
                    }
                }
                r7 = Double.valueOf(results.scratchAmount.get());
                // Example: thirdParty 710, vehicle loss 1000 counted, glass 380, waiver 342
                // counted, passenger field 50 with its box on, scratch 570, others off. That gives
                // 710 + 1000 + 380 + 342 + 50 + 570 = 3052 before formatMoney.
                double leftR = r + r1 + r2 + r3 + r4 + r5 + r6 + d + r7;
                results.total.set(CarLoanActivity.formatMoney(leftR));
                break;
        }
    }

    /**
     * Sets the drawable as the checkbox's left compound drawable and clears the other three sides.
     * setCompoundDrawables uses the bounds already on the drawable, which is why they are set
     * first.
     */
    private void setCheckBoxDrawable(CheckBox view, int left, int top, int right, Drawable drawable) {
        // Drawable.setBounds takes left, top, right, bottom, so the box spans x from left to top
        // and y from 0 to right. With the 18.5, 33.5 and 15 dp values from onCreate, that is 15 dp
        // wide and 15 dp tall, starting 18.5 dp in.
        drawable.setBounds(left, 0, top, right);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new AppSettings(this);

        StatusBarUtils.initStatusBar(this);
        // Converts dp to pixels for the display density and rounds. On a 2x screen, 18.5 dp
        // becomes 37 px, 33.5 dp becomes 67 px and 15 dp becomes 30 px.
        int left = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.5f, getResources().getDisplayMetrics()));
        int top = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.5f, getResources().getDisplayMetrics()));
        int right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, getResources().getDisplayMetrics()));

        // Inflates the layout and creates the binding, which every binding access below depends
        // on.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_insurance);

        // The system keyboard is kept off this field and its cursor hidden. Its text is set from
        // the stored passengerAmount and from the result9Formula callback.
        CalculatorPopup.disableSoftInput(binding.amountInput);

        binding.amountInput.setCursorVisible(false);

        // storage has to be set here, before the reads below and before any listener is
        // registered, because every handler reads it.
        storage = FormulaPrefs.getInstance(this);
        // result_1 picks the mode. Empty text means no result yet (mode 1), exactly 0.00 means a
        // zero result (mode 2), and any other text means a computed result (mode 3).
        String result1Content = storage.getString("result_1", "");
        // Cover labels default to position 0 of the matching preset dialog, so a fresh install
        // shows the first choice of showResult2Dialog, showResult5Dialog and showResult10Dialog.
        String d2Value = storage.getString("result_2_info", getString(R.string.dialog_w_1));
        String d5Value = storage.getString("result_5_info", getString(R.string.dialog_p_1));
        String d10Value = storage.getString("result_10_info", getString(R.string.dialog_n_1));
        if (TextUtils.isEmpty(result1Content)) {
            // Mode 1 model: every amount is blank, labels come from storage, and each counted flag
            // is read from its checkbox key with true when never saved.
            results = new ExpressionViewModel(
                    "",
                    "", d2Value,
                    "", storage.getBoolean("result_3_check", true),
                    "", storage.getBoolean("result_4_check", true),
                    "", d5Value,
                    "", storage.getBoolean("result_6_check", true),
                    "", storage.getBoolean("result_7_check", true),
                    "", storage.getBoolean("result_8_check", true),
                    "", storage.getBoolean("result_9_check", true),
                    "", d10Value
            );

            mode = 1;
        } else if (result1Content.equals("0.00")) {
            // Mode 2 model: the same shape with every amount set to 0.00.
            results = new ExpressionViewModel(
                    "0.00",
                    "0.00", d2Value,
                    "0.00", storage.getBoolean("result_3_check", true),
                    "0.00", storage.getBoolean("result_4_check", true),
                    "0.00", d5Value,
                    "0.00", storage.getBoolean("result_6_check", true),
                    "0.00", storage.getBoolean("result_7_check", true),
                    "0.00", storage.getBoolean("result_8_check", true),
                    "0.00", storage.getBoolean("result_9_check", true),
                    "0.00", d10Value
            );

            mode = 2;
        } else {
            // Mode 3 needs the launching intent to carry carPrice as numeric text.
            // Double.parseDouble throws on null or non-numeric input, and the exception propagates
            // out of onCreate.
            String carPriceString = getIntent().getStringExtra("carPrice");
            carPrice = Double.parseDouble(carPriceString);
            String formula2 = storage.getResult2Formula();
            // Item 2 shows its saved formula text, else the stored value, with 710.0 as the last
            // fallback. The text is not evaluated here.
            if (formula2.isEmpty()) formula2 = storage.getString("result_2", "710.0");
            String result2Content = formula2;
            String result3Content = storage.getString("result_3", "");
            String result4Content = storage.getString("result_4", "");
            String formula5 = storage.getResult5Formula();
            if (formula5.isEmpty()) formula5 = ("X×" + storage.getString("result_5", "0.0019"));
            // Item 5 is the only one run through evaluateVariable with carPrice at startup. Items
            // 3, 4 and 6 to 10 are taken as the strings already stored.
            String result5Content = CalculatorUtils.evaluateVariable(this, formula5, carPrice);
            String result6Content = storage.getString("result_6", "");
            String result7Content = storage.getString("result_7", "");
            String result8Content = storage.getString("result_8", "");
            // Item 9 falls back to 50 when nothing is stored. refresh() later writes the formatted
            // amountInput text back to this key.
            String result9Content = storage.getString("result_9", "50");
            String result10Content = storage.getString("result_10", "");

            // Argument order is result1Content, then each item's amount followed by its cover
            // label or counted flag, for items 2 to 10 in order.
            results = new ExpressionViewModel(
                    result1Content,
                    result2Content, d2Value,
                    result3Content, storage.getBoolean("result_3_check", true),
                    result4Content, storage.getBoolean("result_4_check", true),
                    result5Content, d5Value,
                    result6Content, storage.getBoolean("result_6_check", true),
                    result7Content, storage.getBoolean("result_7_check", true),
                    result8Content, storage.getBoolean("result_8_check", true),
                    result9Content, storage.getBoolean("result_9_check", true),
                    result10Content, d10Value
            );

            mode = 3;
        }
        // Everything below only touches views, so it is skipped when there is no binding.
        if (binding != null) {
            binding.setModel(results);
            // Each of the six checkboxes gets the skin's checkbox_style drawable with the bounds
            // computed above, so the skin decides their look.
            setCheckBoxDrawable(binding.checkBox1, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckBoxDrawable(binding.checkBox2, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckBoxDrawable(binding.checkBox3, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckBoxDrawable(binding.checkBox4, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckBoxDrawable(binding.checkBox5, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            setCheckBoxDrawable(binding.checkBox6, left, top, right, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
            // All six checkboxes report to onCheckedChanged, which tells them apart by view id.
            binding.checkBox1.setOnCheckedChangeListener(this);
            binding.checkBox2.setOnCheckedChangeListener(this);
            binding.checkBox3.setOnCheckedChangeListener(this);
            binding.checkBox4.setOnCheckedChangeListener(this);
            binding.checkBox5.setOnCheckedChangeListener(this);
            binding.checkBox6.setOnCheckedChangeListener(this);
            // Hands this activity to the layout as its click handler, which is how taps reach
            // onClick.
            binding.setClickHandler(this);
            // Seeds the passenger field from the model. From here on, refresh and refreshResults
            // read the field text, not the model.
            binding.amountInput.setText(results.passengerAmount.get());
            // Hint colours come from the skin under the key hint_text_color, with
            // R.color.hint_text_color passed alongside.
            binding.labelText1.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText3.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText4.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText5.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText6.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText7.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText8.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText9.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.amountInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.labelText2.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        }
    }

    /**
     * Refreshable callback. It normalises the passenger field into storage under result_9, saving
     * 0.00 when empty and the formatted number otherwise, then recomputes the total. Non-numeric
     * field text makes Double.valueOf throw.
     */
    @Override
    public void refresh() {

        String result9 =  "";
        if (null != binding){
            result9 =binding.amountInput.getText().toString();
        }

        if (TextUtils.isEmpty(result9)) {
            storage.saveString("result_9", "0.00");
        } else {
            storage.saveString("result_9", CarLoanActivity.formatMoney(Double.valueOf(result9)));
        }
        refreshResults();
    }

    /**
     * Handles a finished popup edit. The callbackId is the one passed to show2 in onClick, and
     * each case reads the formula back from storage instead of receiving it. It then updates the
     * matching model amount and lets refreshResults rerun the total.
     */
    @Override
    public void onComplete(String callbackId) {
        switch (callbackId) {
            // Item 2 keeps the formula text itself as the amount, without evaluation, so
            // refreshResults needs that text to parse as a number. The waiver is recomputed next
            // because it depends on item 2.
            case "result2Formula":
                String result2Formula = storage.getResult2Formula();
                if (result2Formula.isEmpty()) result2Formula = storage.getString("result_2", "710.0");
                results.thirdPartyAmount.set(result2Formula);
                // Here waiverAmount comes from the result8 formula applied to the formatted sum of
                // vehicleLossAmount (only while vehicleLossCounted is set) and thirdPartyAmount.
                // The checkbox and dialog paths use a fixed 20% instead.
                results.waiverAmount.set(CalculatorUtils.evaluateWithValue(this, storage.getResult8Formula(), CarLoanActivity.formatMoney(Double.valueOf(!results.vehicleLossCounted.get() || TextUtils.isEmpty(results.vehicleLossAmount.get()) ? "0" : results.vehicleLossAmount.get()) + Double.valueOf(TextUtils.isEmpty(results.thirdPartyAmount.get()) ? "0" : results.thirdPartyAmount.get()))));
                break;

            case "result3Formula":
                // Item 3 changes the base of the waiver, so the waiver is recomputed right after
                // with the fresh vehicleLossAmount.
                results.vehicleLossAmount.set(CalculatorUtils.evaluateVariable(this, storage.getResult3Formula(), carPrice));
                results.waiverAmount.set(CalculatorUtils.evaluateWithValue(this, storage.getResult8Formula(), CarLoanActivity.formatMoney(Double.valueOf(!results.vehicleLossCounted.get() || TextUtils.isEmpty(results.vehicleLossAmount.get()) ? "0" : results.vehicleLossAmount.get()) + Double.valueOf(TextUtils.isEmpty(results.thirdPartyAmount.get()) ? "0" : results.thirdPartyAmount.get()))));
                break;

            case "result4Formula":
                // Items 4, 6 and 7 evaluate their formula against carPrice and affect only their
                // own amount.
                results.theftAmount.set(CalculatorUtils.evaluateVariable(this, storage.getResult4Formula(), carPrice));
                break;

            case "result5Formula":
                String result5Formula = storage.getResult5Formula();
                if (result5Formula.isEmpty()) result5Formula = "X×" + storage.getString("result_5", "0.0019");
                results.glassAmount.set(CalculatorUtils.evaluateVariable(this, result5Formula, carPrice));
                break;

            case "result6Formula":
                results.fireAmount.set(CalculatorUtils.evaluateVariable(this, storage.getResult6Formula(), carPrice));
                break;

            case "result7Formula":
                results.noFaultAmount.set(CalculatorUtils.evaluateVariable(this, storage.getResult7Formula(), carPrice));
                break;

            case "result8Formula":
                results.waiverAmount.set(CalculatorUtils.evaluateWithValue(this, storage.getResult8Formula(), CarLoanActivity.formatMoney(Double.valueOf(!results.vehicleLossCounted.get() || TextUtils.isEmpty(results.vehicleLossAmount.get()) ? "0" : results.vehicleLossAmount.get()) + Double.valueOf(TextUtils.isEmpty(results.thirdPartyAmount.get()) ? "0" : results.thirdPartyAmount.get()))));
                break;

            case "result9Formula":
                // Item 9's result goes into amountInput, not the model, because refreshResults
                // reads the passenger amount from that field.
                String result9Formula = CalculatorUtils.evaluateVariable(this, storage.getResult9Formula(), carPrice);
                if (null != binding){
                    binding.amountInput.setText(result9Formula);
                }
                break;

            case "result10Formula":
                // Like item 2, item 10 stores its formula text as the amount without evaluation.
                // Its fallback chain is the same as in onClick's result_10 case.
                String result10Formula = storage.getResult10Formula();
                if (result10Formula.isEmpty()) result10Formula = storage.getString("result_10", CalculatorUtils.getDialogValue(this, storage.getString("result_10_info", "2千"), carPrice));
                results.scratchAmount.set(result10Formula);
                break;
        }
        // Runs for every callback id, including ids no case matches.
        refreshResults();
    }

    /**
     * Third-party cover picker. items and values are parallel arrays, so position i shows items[i]
     * and stores values[i]; the last entry (dialog_w_8) maps to 0.0.
     */
    private void showResult2Dialog() {
        final String[] items = {getString(R.string.dialog_w_1), getString(R.string.dialog_w_2), getString(R.string.dialog_w_3), getString(R.string.dialog_w_4), getString(R.string.dialog_w_5), getString(R.string.dialog_w_6), getString(R.string.dialog_w_7), getString(R.string.dialog_w_8)};
        final String[] values = {"710.0", "1026.0", "1169.0", "1270.0", "1434.0", "1721.0", "2242.0", "0.0"};

        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog).create();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item, items);
        View fixModeDialog = LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        TextView titleView = fixModeDialog.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.dialog_w_title));
        ListView listView = fixModeDialog.findViewById(R.id.list_view);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pick is written three ways: the label for display, the plain value for the
                // popup default, and the value as the formula, so a later onComplete or onCreate
                // reads the same number.
                storage.saveString("result_2_info", items[position]);
                storage.saveString("result_2", values[position]);
                storage.setResult2Formula(values[position]);
                results.thirdPartyCover.set(items[position]);
                switch (mode) {
                    case 1:
                        results.waiverAmount.set("");
                        results.thirdPartyAmount.set("");
                        break;
                    case 2:
                        results.waiverAmount.set("0.00");
                        results.thirdPartyAmount.set("0.00");
                        break;
                    case 3:
                        results.thirdPartyAmount.set(values[position]);
                        // Example: picking position 2 (1169.0) with vehicle loss 1000 counted
                        // gives (1000 + 1169) × 0.2 = 433.8 before formatMoney. With vehicle loss
                        // unchecked it gives 233.8.
                        results.waiverAmount.set(CarLoanActivity.formatMoney((Double.valueOf(!results.vehicleLossCounted.get() || TextUtils.isEmpty(results.vehicleLossAmount.get()) ? "0" : results.vehicleLossAmount.get()) + Double.valueOf(TextUtils.isEmpty(results.thirdPartyAmount.get()) ? "0" : results.thirdPartyAmount.get())) * 0.2));
                        break;
                }
                refreshResults();
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(fixModeDialog);
        alertDialog.show();
    }

    /**
     * Glass cover picker with three rates, the last (dialog_w_8) being 0.0. Unlike item 2, the
     * saved formula is X× followed by the rate, the same form onClick and onCreate build.
     */
    private void showResult5Dialog() {
        final String[] items = {getString(R.string.dialog_p_1), getString(R.string.dialog_p_2), getString(R.string.dialog_w_8)};
        final String[] values = {"0.0019", "0.0031", "0.0"};

        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog).create();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item, items);
        View fixModeDialog = LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        TextView titleView = fixModeDialog.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.dialog_p_title));
        ListView listView = fixModeDialog.findViewById(R.id.list_view);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                storage.saveString("result_5_info", items[position]);
                storage.saveString("result_5", values[position]);
                storage.setResult5Formula("X×" + values[position]);
                results.glassKind.set(items[position]);
                switch (mode) {
                    case 1:
                        results.glassAmount.set("");
                        break;
                    case 2:
                        results.glassAmount.set("0.00");
                        break;
                    case 3:
                        // In mode 3 the amount is computed directly as rate × carPrice. carPrice
                        // 200000 gives 620 with 0.0031 and 380 with 0.0019.
                        results.glassAmount.set(CarLoanActivity.formatMoney(Double.valueOf(values[position]) * carPrice));
                        break;
                }
                refreshResults();
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(fixModeDialog);
        alertDialog.show();
    }

    /**
     * Scratch cover picker. Its price list is chosen by carPrice when the dialog opens, and a
     * later pick uses that list even if carPrice has changed since.
     */
    private void showResult10Dialog() {
        final String[] items = {getString(R.string.dialog_n_1), getString(R.string.dialog_n_2), getString(R.string.dialog_n_3), getString(R.string.dialog_n_4), getString(R.string.dialog_w_8)};
        String[] footer;
        // Tiers: below 300000, from 300000 up to but not including 500000, and 500000 or more. For
        // carPrice 350000, position 1 stores 900.0.
        if (carPrice < 300000) {
            footer = new String[]{"400.0", "570.0", "760.0", "1140.0", "0.0"};
        } else if (carPrice < 500000) {
            footer = new String[]{"585.0", "900.0", "1170.0", "1780.0", "0.0"};
        } else {
            footer = new String[]{"850.0", "1100.0", "1500.0", "2250.0", "0.0"};
        }
        final String[] values = footer;

        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog).create();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item, items);
        View fixModeDialog = LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        TextView titleView = fixModeDialog.findViewById(R.id.title_view);
        titleView.setText(getString(R.string.dialog_n_title));
        ListView listView = fixModeDialog.findViewById(R.id.list_view);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saves the value, the label and the value as formula, so onComplete's
                // result10Formula case and onClick's default see the same number.
                storage.saveString("result_10", values[position]);
                storage.saveString("result_10_info", items[position]);
                storage.setResult10Formula(values[position]);
                results.scratchCover.set(items[position]);
                switch (mode) {
                    case 1:
                        results.scratchAmount.set("");
                        break;
                    case 2:
                        results.scratchAmount.set("0.00");
                        break;
                    case 3:
                        // Mode 3 stores the tier price text as-is, for example 570.0 for position
                        // 1 below 300000.
                        results.scratchAmount.set(values[position]);
                        break;
                }
                refreshResults();
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(fixModeDialog);
        alertDialog.show();
    }
}

/*
 * Shows a car's five cost items and their total, in one of three modes chosen in onCreate from the
 * saved "totalPrice" preference. In mode 3 the car price comes from the intent, and refreshResult
 * evaluates each item's formula from FormulaPrefs against it; items 3 and 4 fall back to their
 * saved plain amounts when no formula is stored. Tapping an item opens CalculatorPopup with this
 * activity as its ResultCallback, and onComplete recomputes everything. Two list dialogs pick a
 * category for items 3 and 4, save the matching amount as both the value and the formula, then
 * call refreshResult. formData is the binding's view model, so the screen shows whatever
 * refreshResult and the dialogs set on it.
 */
package com.rallevel.calculator.activity;

import android.app.AlertDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.binding.ActivitySubsistenceExpenseBinding;
import app.model.ConverterViewModel;
import app.prefs.AppSettings;
import app.prefs.FormulaPrefs;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorPopup;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

public class SubsistenceExpenseActivity extends BaseActivity implements View.OnClickListener, CalculatorPopup.ResultCallback {

    protected ActivitySubsistenceExpenseBinding binding;
    protected ConverterViewModel formData;
    /**
     * Set only in mode 3; in modes 1 and 2 it stays 0.0 and is never used for evaluation.
     */
    protected double carPrice;
    AppSettings helper;
    protected FormulaPrefs prefs;
    // 1: no saved total, 2: saved total is "0.00", 3: prices computed from the car price
    private int mode;


    /**
     * Modes 1 and 2 only reset the total and leave the item fields as they are. Mode 3 recomputes
     * all five items and sums them. For example, evaluated items "1000", "500", "420", "950" and
     * "0" give 2870.0, which goes to formatMoney. Items 3 and 4 are stored as raw strings, not
     * evaluated, so the sum needs them to be plain numbers. Any value that is not a parseable
     * number makes Double.valueOf throw.
     */
    private void refreshResult() {
        switch (mode) {
            case 1:
                formData.total.setValue("");
                break;
            case 2:
                formData.total.setValue("0.00");
                break;
            case 3:
                formData.price1.setValue(CalculatorUtils.evaluateVariable(this, prefs.getPrice1Formula(), carPrice));
                formData.price2.setValue(CalculatorUtils.evaluateVariable(this, prefs.getPrice2Formula(), carPrice));
                String price3Formula = prefs.getPrice3Formula();
                // An empty item-3 formula falls back to the stored "price3" amount, or "420" if
                // none is stored.
                price3Formula = price3Formula.isEmpty() ? prefs.getString("price3", "420") : price3Formula;
                formData.price3.setValue(price3Formula);
                String price4Formula = prefs.getPrice4Formula();
                price4Formula = price4Formula.isEmpty() ? prefs.getString("price4", "950") : price4Formula;
                formData.price4.setValue(price4Formula);
                formData.price5.setValue(CalculatorUtils.evaluateVariable(this, prefs.getPrice5Formula(), carPrice));
                formData.total.setValue(CarLoanActivity.formatMoney(Double.valueOf(formData.price1.getValue())
                        + Double.valueOf(formData.price2.getValue())
                        + Double.valueOf(formData.price3.getValue())
                        + Double.valueOf(formData.price4.getValue())
                        + Double.valueOf(formData.price5.getValue())));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new AppSettings(this);
        StatusBarUtils.applyStatusBar(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subsistence_expense);
        prefs = new FormulaPrefs();
        // This saved total alone selects the mode. It is read once here, so the mode stays fixed
        // for the life of the activity.
        String totalPrice = prefs.getString("totalPrice", "");
        if (TextUtils.isEmpty(totalPrice)) {
            // Mode 1 leaves every amount blank. The two category labels are still restored from
            // prefs, so earlier dialog choices stay visible.
            formData = new ConverterViewModel("",
                    "",
                    "",
                    "",
                    prefs.getString("price3Choose", "1.0-1.6L"),
                    "",
                    prefs.getString("price4Choose", getString(R.string.dialog_x_1)),
                    "");
            mode = 1;
        } else if (totalPrice.equals("0.00")) {
            formData = new ConverterViewModel(
                    "0.00",
                    "0.00",
                    "0.00",
                    "0.00",
                    prefs.getString("price3Choose", "1.0-1.6L"),
                    "0.00",
                    prefs.getString("price4Choose", getString(R.string.dialog_x_1)),
                    "0.00"
            );
            mode = 2;
        } else {
            // Read only in mode 3. A missing extra makes parseDouble throw NullPointerException,
            // and a non-numeric one makes it throw NumberFormatException.
            carPrice = Double.parseDouble(getIntent().getStringExtra("carPrice"));
            // These saved values are shown as they are. onCreate never calls refreshResult, so
            // nothing is recomputed until a popup completes or a dialog choice is made.
            formData = new ConverterViewModel(
                    totalPrice,
                    prefs.getString("price1", ""),
                    prefs.getString("price2", "500.0"),
                    prefs.getString("price3", "420.0"),
                    prefs.getString("price3Choose", "1.0-1.6L"),
                    prefs.getString("price4", "950.0"),
                    prefs.getString("price4Choose", getString(R.string.dialog_x_1)),
                    prefs.getString("price5", "0.00"));
            mode = 3;
        }

        if (null != binding) {
            binding.setClickListener(this);
            binding.setViewModel(formData);
            // Each hint colour comes from the current skin, with the bundled hint_text_color
            // resource as the fallback.
            binding.priceSix.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.priceTwo.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.priceOne.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.priceFour.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.priceThree.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
            binding.priceFive.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This view acts as a back button, closing with the same reversed animation as
            // onBackPressed.
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.purchase_tax:
                // The popup gets the item's default formula, its current formula, the preference
                // key and prefs. It reports back through onComplete.
                CalculatorPopup.show2(this, prefs.getDefaultPrice1Formula(), prefs.getPrice1Formula(), this, "price1Formula", prefs);
                break;
            case R.id.registration_tax:
                CalculatorPopup.show2(this, prefs.getDefaultPrice2Formula(), prefs.getPrice2Formula(), this, "price2Formula", prefs);
                break;
            case R.id.vehicle_vessel_tax:
                // Items 3 and 4 have no default-formula getter. The saved plain amount serves as
                // the default, and also as the current value when no formula is stored.
                String price3 = prefs.getString("price3", "420");
                String price3Formula = prefs.getPrice3Formula();
                CalculatorPopup.show2(this, price3, price3Formula.isEmpty() ? price3 : price3Formula, this, "price3Formula", prefs);
                break;
            case R.id.must_tax:
                String price4 = prefs.getString("price4", "950");
                String price4Formula = prefs.getPrice4Formula();
                CalculatorPopup.show2(this, price4, price4Formula.isEmpty() ? price4 : price4Formula, this, "price4Formula", prefs);
                break;
            case R.id.other_tax:
                CalculatorPopup.show2(this, prefs.getDefaultPrice5Formula(), prefs.getPrice5Formula(), this, "price5Formula", prefs);
                break;
            // These ids are offset from the item numbers: result_5_choose drives item 4 and
            // result_4_choose drives item 3.
            case R.id.result_5_choose:
                showPrice4Dialog();
                break;
            case R.id.result_4_choose:
                showPrice3Dialog();
                break;
        }
    }

    /**
     * choose and choose2 are parallel arrays indexed by the same list position. Their lengths and
     * order must match, or a label gets the wrong amount or the lookup goes out of bounds.
     */
    private void showPrice4Dialog() {
        final String[] choose = new String[]{getString(R.string.dialog_x_1), getString(R.string.dialog_x_2)};
        final String[] choose2 = new String[]{"950.0", "1100.0"};
        final AlertDialog chooseAlert = new AlertDialog.Builder(this, R.style.alertDialog).create();
        ArrayAdapter<String> adapterOne = new ArrayAdapter<>(this, R.layout.item, choose);
        View viewOne = LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        TextView tvTitleOne = viewOne.findViewById(R.id.title_view);
        tvTitleOne.setText(getString(R.string.dialog_x_title));
        ListView listViewOne = viewOne.findViewById(R.id.list_view);
        listViewOne.setAdapter(adapterOne);
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                formData.price4Choice.setValue(choose[position]);
                // In modes 1 and 2 the field shows blank or zero whatever the choice. The choice
                // and its amount are still saved below, so a later mode-3 screen uses them.
                switch (mode) {
                    case 1:
                        formData.price4.setValue("");
                        break;
                    case 2:
                        formData.price4.setValue("0.00");
                        break;
                    case 3:
                        formData.price4.setValue(choose2[position]);
                        break;
                }
                prefs.saveString("price4Choose", choose[position]);
                // 做值相等的保存
                prefs.saveString("price4", choose2[position]);
                // Storing the amount as the formula makes refreshResult read it back in mode 3.
                // Picking the second option saves "1100.0" to both keys, item 4 then shows 1100.0,
                // and the total includes it.
                prefs.setPrice4Formula(choose2[position]);
                // This must run after the saves above, because mode 3 reads the new formula from
                // prefs rather than from formData.
                refreshResult();
                chooseAlert.dismiss();
            }
        });
        chooseAlert.setView(viewOne);
        chooseAlert.show();
    }

    /**
     * Seven engine-size ranges map by position to fixed amounts. For example, "2.0-2.5L" at index
     * 3 maps to "900.0".
     */
    private void showPrice3Dialog() {
        final String[] choose = new String[]{"1.0L", "1.0-1.6L", "1.6-2.0L", "2.0-2.5L", "2.5-3.0L", "3.0-4.0L", "4.0L" + getString(R.string.dialog_l_1)};
        final String[] choose2 = new String[]{"300.0", "420.0", "480.0", "900.0", "1920.0", "3480.0", "5280.0"};
        final AlertDialog chooseAlert = new AlertDialog.Builder(this, R.style.alertDialog).create();
        ArrayAdapter<String> adapterOne = new ArrayAdapter<>(this, R.layout.item, choose);
        View viewOne = LayoutInflater.from(this).inflate(R.layout.alertdialog_fix, null);
        TextView tvTitleOne = viewOne.findViewById(R.id.title_view);
        tvTitleOne.setText(getString(R.string.dialog_l_title));
        ListView listViewOne = viewOne.findViewById(R.id.list_view);
        listViewOne.setAdapter(adapterOne);
        listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                formData.price3Choice.setValue(choose[position]);
                switch (mode) {
                    case 1:
                        formData.price3.setValue("");
                        break;
                    case 2:
                        formData.price3.setValue("0.00");
                        break;
                    case 3:
                        formData.price3.setValue(choose2[position]);
                        break;
                }
                prefs.saveString("price3Choose", choose[position]);
                // 做值相等的保存
                prefs.saveString("price3", choose2[position]);
                prefs.setPrice3Formula(choose2[position]);
                refreshResult();
                chooseAlert.dismiss();
            }
        });
        chooseAlert.setView(viewOne);
        chooseAlert.show();
    }

    @Override
    public void onComplete(String totalPrice) {
        refreshResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}

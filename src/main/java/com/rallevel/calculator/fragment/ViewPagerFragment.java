/*
 * Shows one unit-conversion page: a typed number in an input unit, its value in a target unit, and
 * a list of its values in every other unit. setUnits must supply the page name, unit names and
 * ratios before onCreateView runs. onCreateView wires listeners in bindViews and restores the
 * saved unit positions in setupDisplay. Keypad clicks go through onClick into onKeyInput, which
 * edits the input string and recomputes. Unit picks and the swap button go through onItemClick,
 * which recomputes and saves the positions. Each result takes one of three paths chosen by
 * unitName: convertTemperature, convertByFactor, or a ratio division through DecimalMath.divide2.
 */
package com.rallevel.calculator.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.UnitConversionAdapter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DecimalMath;
import com.rallevel.calculator.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.LinkInfo;

/**
 * Serves as the click listener for every key and label, and as the item-click listener whose id
 * argument says which side changed: 0 for the input unit, 1 for the target unit.
 */
public class ViewPagerFragment extends UnitConversionBaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Holds the raw typed string; every recomputation parses this text, while inputValue shows the
     * formatted number.
     */
    protected TextView inputText;
    protected TextView inputUnitText;
    protected ImageView switchButton;
    protected TextView outputUnitUp;
    protected TextView outputResult;
    protected TextView outputUnitDown;
    protected RecyclerView recyclerView;
    /**
     * Formatted echo of the input; local String variables named inputValue in onKeyInput and
     * onItemClick hide this field, so those methods reach it as this.inputValue.
     */
    protected TextView inputValue;
    protected TextView inputUnitValue;
    /**
     * onClick shows this keypad and middleView while it hides recyclerView and softFold, and the
     * reverse; setupDisplay starts the page in the keypad state.
     */
    protected ConstraintLayout softKeyboard;
    protected LinearLayout middleView;
    protected RelativeLayout softUnfold;
    protected RelativeLayout softFold;

    /**
     * Built over items; fillConversionsFromValue refills that same list in place, so each refill
     * is followed by adapter.notifyDataSetChanged.
     */
    protected UnitConversionAdapter adapter;
    private List<LinkInfo> items;

    /**
     * Stays null when getContext() was null in setupDisplay; onItemClick then skips saving the
     * positions.
     */
    protected SharedPreferences preferences;

    /**
     * Chooses the conversion path: equal to R.string.unit_10 it uses convertTemperature, equal to
     * R.string.unit_17 it uses convertByFactor, and otherwise it divides ratios. It also suffixes
     * the preference keys, so each page keeps its own positions.
     */
    private String unitName;
    private String[] unitNames;
    /**
     * Indexed like unitNames; on the plain path a value converts as amount * ratios[target] /
     * ratios[input], so with ratios 1 and 100 an input of 3 becomes 300.
     */
    private double[] ratios;
    /**
     * Indices into unitNames; onItemClick keeps them different by swapping whenever a pick matches
     * the other side.
     */
    private int inputPosition;
    private int targetPosition;
    /**
     * Needs unitName already set by setUnits, because the sign key is wired only on the unit_10
     * page and is removed from the layout on all other pages.
     */
    private void bindViews(View rootView){
        inputText = (TextView) rootView.findViewById(R.id.input);
        inputUnitText = (TextView) rootView.findViewById(R.id.input_unit);
        switchButton = (ImageView) rootView.findViewById(R.id.switch_btn);
        outputUnitUp = (TextView) rootView.findViewById(R.id.output_unit_up);
        outputResult = (TextView) rootView.findViewById(R.id.output_result);
        outputUnitDown = (TextView) rootView.findViewById(R.id.output_unit_down);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        inputValue = (TextView) rootView.findViewById(R.id.input_value);
        inputUnitValue = (TextView) rootView.findViewById(R.id.input_unit_value);
        softKeyboard = (ConstraintLayout) rootView.findViewById(R.id.soft_keyboard);
        softUnfold = (RelativeLayout) rootView.findViewById(R.id.soft_unfold);
        softFold = (RelativeLayout) rootView.findViewById(R.id.soft_fold);

        rootView.findViewById(R.id.num_7).setOnClickListener(this);
        rootView.findViewById(R.id.num_8).setOnClickListener(this);
        rootView.findViewById(R.id.num_9).setOnClickListener(this);
        rootView.findViewById(R.id.num_c).setOnClickListener(this);

        rootView.findViewById(R.id.num_4).setOnClickListener(this);
        rootView.findViewById(R.id.num_5).setOnClickListener(this);
        rootView.findViewById(R.id.num_6).setOnClickListener(this);

        rootView.findViewById(R.id.num_1).setOnClickListener(this);
        rootView.findViewById(R.id.num_2).setOnClickListener(this);
        rootView.findViewById(R.id.num_3).setOnClickListener(this);

        rootView.findViewById(R.id.num_0).setOnClickListener(this);
        rootView.findViewById(R.id.num_00).setOnClickListener(this);
        rootView.findViewById(R.id.num_dot).setOnClickListener(this);
        rootView.findViewById(R.id.num_del).setOnClickListener(this);
        View pnView = rootView.findViewById(R.id.num_pn);
        if (getString(R.string.unit_10).equals(unitName)) {
            pnView.setOnClickListener(this);
        } else {
            pnView.setVisibility(View.GONE);
        }
        inputUnitText.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUp.setOnClickListener(this);

        softFold.setOnClickListener(this);
        softUnfold.setOnClickListener(this);

        middleView = (LinearLayout) rootView.findViewById(R.id.middle_view);

        inputText.setOnClickListener(this);
        // 光标动画
        ImageView cursor1 = (ImageView) rootView.findViewById(R.id.cursor_1);
        // The cast throws ClassCastException unless the cursor image holds an AnimationDrawable;
        // starting it runs the cursor's frame animation.
        AnimationDrawable drawable = (AnimationDrawable) cursor1.getDrawable();
        drawable.start();

        rootView.findViewById(R.id.unit_select_1).setOnClickListener(this);
        rootView.findViewById(R.id.unit_select_2).setOnClickListener(this);

        // Colors the hints, which show the results for an input of 1 while nothing is typed, from
        // the skin's "hint_text_color" entry, with the resource color also passed.
        inputText.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        outputResult.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        inputValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
    }

    /**
     * Goes through unit index 0 as a pivot. Units 1, 2, 5 and 7 are linear (pivot = amount /
     * ratio), while 3, 4, 6 and 8 are reciprocal (pivot = ratio / amount). Example: amount 2 from
     * unit 1 with ratios[1] = 4 gives a pivot of 0.5; to unit 3 with ratios[3] = 10 this gives 10
     * / 0.5 = 20.
     */
    private String convertByFactor(double amount, int srcUnit, int destUnit) {
        // 先换算为下标 0 的单位，再换算为目标单位
        double temp = 0;
        // An index above 8 matches no case and leaves temp at 0. A zero amount for a reciprocal
        // unit makes the double division yield infinity or NaN rather than throw.
        switch (srcUnit) {
            case 0:
                temp = amount;
                break;
            case 1:
                temp = amount / ratios[1];
                break;
            case 2:
                temp = amount / ratios[2];
                break;
            case 3:
                // Reciprocal unit: a larger amount means a smaller pivot value, so the ratio is
                // divided by the amount.
                temp = ratios[3] / amount;
                break;
            case 4:
                temp = ratios[4] / amount;
                break;
            case 5:
                temp = amount / ratios[5];
                break;
            case 6:
                temp = ratios[6] / amount;
                break;
            case 7:
                temp = amount / ratios[7];
                break;
            case 8:
                temp = ratios[8] / amount;
                break;
        }

        double result = temp;
        // Mirrors the first switch: linear targets multiply the pivot by their ratio, and
        // reciprocal targets divide their ratio by it; an unmatched index returns the pivot
        // unchanged.
        switch (destUnit) {
            case 0:
                result = temp;
                break;
            case 1:
                result = temp * ratios[1];
                break;
            case 2:
                result = temp * ratios[2];
                break;
            case 3:
                result = ratios[3] / temp;
                break;
            case 4:
                result = ratios[4] / temp;
                break;
            case 5:
                result = temp * ratios[5];
                break;
            case 6:
                result = ratios[6] / temp;
                break;
            case 7:
                result = temp * ratios[7];
                break;
            case 8:
                result = ratios[8] / temp;
                break;
        }
        return formatNumber(result);
    }

    /**
     * Each source case first brings the amount to the index 3 scale, then its nested switch
     * converts on to the destination. A destination with no case in that switch keeps the index 3
     * value. Example: amount 100 from index 0 to index 1 gives 373.15, then 373.15 * 1.8 - 459.67
     * = 212.
     */
    private String convertTemperature(double amount, int srcUnit, int destUnit) {
        // 先换算为下标 3 的温标，再换算为目标温标
        double temp;
        switch (srcUnit) {
            case 0:
                temp = amount + 273.15;
                switch (destUnit) {
                    case 1:
                        temp = temp * 1.8 - 459.67;
                        break;
                    case 2:
                        temp = temp * 1.8;
                        break;
                    case 4:
                        temp = (temp - 273.15) * 0.8;
                        break;
                }
                break;
            case 1:
                temp = (amount + 459.67) * 5.0 / 9.0;
                switch (destUnit) {
                    case 0:
                        temp = temp - 273.15;
                        break;
                    case 2:
                        temp = temp * 1.8;
                        break;
                    case 4:
                        temp = (temp - 273.15) * 0.8;
                        break;
                }
                break;
            case 2:
                temp = 5.0 * amount / 9.0;
                switch (destUnit) {
                    case 0:
                        temp = temp - 273.15;
                        break;
                    case 1:
                        temp = temp * 1.8 - 459.67;
                        break;
                    case 4:
                        temp = (temp - 273.15) * 0.8;
                        break;
                }
                break;
            // The amount is already on the pivot scale, so each destination applies its formula
            // directly and the default returns it unchanged.
            case 3:
                switch (destUnit) {
                    case 0:
                        temp = amount - 273.15;
                        break;
                    case 1:
                        temp = amount * 1.8 - 459.67;
                        break;
                    case 2:
                        temp = amount * 1.8;
                        break;
                    case 4:
                        temp = (amount - 273.15) * 0.8;
                        break;
                    default:
                        temp = amount;
                        break;
                }
                break;
            case 4:
                // Multiplying by 5/4 and adding 273.15 undoes the (x - 273.15) * 0.8 step that the
                // other cases use for destination 4.
                temp = amount * 5.0 / 4.0 + 273.15;
                switch (destUnit) {
                    case 0:
                        temp = temp - 273.15;
                        break;
                    case 1:
                        temp = temp * 1.8 - 459.67;
                        break;
                    case 2:
                        temp = temp * 1.8;
                        break;
                }
                break;
            // An unknown source index gives an empty string rather than a number.
            default:
                return "";
        }

        return formatNumber(temp);
    }


    /**
     * Must run after bindViews and setUnits, since it writes into the bound views and indexes
     * unitNames and ratios with the restored positions.
     */
    private void setupDisplay(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        inputPosition = 0;
        targetPosition = 1;
        Context context = getContext();

        // 读取上次的输入及输出单位
        if (context != null) {
            preferences = context.getSharedPreferences("unit", Context.MODE_PRIVATE);
            inputPosition = preferences.getInt("inputPosition" + unitName, 0);
            targetPosition = preferences.getInt("targetPosition" + unitName, 1);
        }
        inputUnitText.setText(UnitConversionBaseFragment.splitLabel(unitNames[inputPosition]));
        inputUnitValue.setText(UnitConversionBaseFragment.splitLabel(unitNames[inputPosition]));
        outputUnitUp.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));
        outputUnitDown.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));
        // An empty input is treated as 1: both input fields show "1" as a hint and the result hint
        // is the value of one input unit.
        inputText.setHint("1");
        inputValue.setText("");
        inputValue.setHint("1");
        outputResult.setText("");
        if (getString(R.string.unit_10).equals(unitName)) {
            outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
        } else if (getString(R.string.unit_17).equals(unitName)) {
            // On the unit_17 page the value for 1 goes into the text, not the hint.
            outputResult.setText(convertByFactor(1, inputPosition, targetPosition));
        } else {
            // Plain path for an input of 1: ratios[target] / ratios[input], so ratios 1 and 1000
            // show 1000.
            outputResult.setHint(formatNumber(DecimalMath.divide2(ratios[targetPosition], ratios[inputPosition])));
        }
        items = new ArrayList<>();
        // The adapter wraps the empty list first; the fill below adds the rows before setAdapter,
        // so the first layout already has them.
        adapter = new UnitConversionAdapter(getContext(), items);

        fillConversionsFromValue(1, unitNames[inputPosition], items, inputPosition,
                unitNames, ratios);


        recyclerView.setAdapter(adapter);
        // The list and its fold button start hidden while the keypad is shown.
        recyclerView.setVisibility(View.INVISIBLE);
        softFold.setVisibility(View.INVISIBLE);
    }

    /**
     * 处理按键输入，实时计算结果
     */
    @SuppressLint("SuspiciousIndentation")
    public void onKeyInput(String input) {
        // This String hides the field of the same name; it starts as the current text of
        // inputText.
        String inputValue = inputText.getText().toString();

        // Digit keys are refused with a toast once the text has 18 characters or 9 decimals.
        // Clear, delete, sign and dot pass through, so deleting still works at the limit.
        if (!input.equals("c") && !input.equals("del") && !input.equals("+/-") && !input.equals(".")) {
            if (inputValue.length() >= 18) {
                ToastUtils.showShortToastText(getContext(),
                        getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2));
                return;
            }
            int index = inputValue.indexOf(".");
            // Counts the characters after the dot: "1.123456789" has its dot at index 1 and 11 - 1
            // - 1 = 9 decimals, so another digit is refused.
            if (index != -1 && inputValue.length() - index - 1 >= 9) {
                ToastUtils.showShortToastText(getContext(), getString(R.string.unit_tip_3));
                return;
            }
        }

        if (input.equals(".")) {
            // A first dot is refused at 18 characters; a repeated dot is let through because the
            // dot case below removes it again.
            if (inputValue.length() >= 18 && !inputValue.contains(".")) {
                ToastUtils.showShortToastText(getContext(),
                        getString(R.string.unit_tip_1) + "18" + getString(R.string.unit_tip_2));
                return;
            }
        }

        switch (input) {
            case "c":
                if (TextUtils.isEmpty(inputValue)) return;
                inputValue = "";
                break;
            case "del":
                // Deleting on an empty input changes nothing and skips the recomputation and the
                // list refresh.
                if (TextUtils.isEmpty(inputValue)) return;
                int valueLength = inputValue.length();
                if (valueLength == 1) {
                    inputValue = "";
                } else if (valueLength == 2) {
                    // A lone "-" would not parse as a Double, so deleting a digit from "-5" clears
                    // the input.
                    if (inputValue.charAt(0) == '-') {
                        inputValue = "";
                    } else {
                        inputValue = inputValue.substring(0, valueLength - 1);
                    }
                } else {
                    inputValue = inputValue.substring(0, valueLength - 1);
                }
                break;
            case "+/-":
                // The sign toggles only on a non-empty input, which means no bare "-" can be
                // created.
                if (TextUtils.isEmpty(inputValue)) return;
                char first = inputValue.charAt(0);
                if (first == '-') {
                    inputValue = inputValue.substring(1, inputValue.length());
                } else {
                    inputValue = "-" + inputValue;
                }
                break;
            case ".":
                // A dot on an empty input becomes "0.", which Double.valueOf parses as 0.0.
                if (TextUtils.isEmpty(inputValue)) {
                    inputValue = "0.";
                } else {
                    inputValue += ".";
                }
                // A second dot is removed again: "1.5" plus "." gives "1.5.", the dots sit at 1
                // and 3, and cutting at 3 restores "1.5".
                int firstIndex = inputValue.indexOf(".");
                int lastIndex = inputValue.lastIndexOf(".");
                if (firstIndex != lastIndex) {
                    inputValue = inputValue.substring(0, lastIndex);
                }
                break;
            case "00":
                // Keeps a leading zero single: "00" on an empty input gives "0", and on "0" it
                // changes nothing.
                if (TextUtils.isEmpty(inputValue)) {
                    inputValue = "0";
                } else if (inputValue.equals("0")) {
                    return;
                } else
                    inputValue += "00";
                break;
            case "0":
                // Another 0 on "0" leaves it as "0" but still recomputes.
                if ("0".equals(inputValue)) {
                    inputValue = "0";
                } else {
                    inputValue += "0";
                }
                break;
            case "1":
                inputValue += "1";
                break;
            case "2":
                inputValue += "2";
                break;
            case "3":
                inputValue += "3";
                break;
            case "4":
                inputValue += "4";
                break;
            case "5":
                inputValue += "5";
                break;
            case "6":
                inputValue += "6";
                break;
            case "7":
                inputValue += "7";
                break;
            case "8":
                inputValue += "8";
                break;
            case "9":
                inputValue += "9";
                break;
            default:
                break;
        }

        // "00" can add two characters past the pre-check, so 17 characters become 19 and are cut
        // to 18 here.
        if (inputValue.length() > 18) {
            inputValue = inputValue.substring(0, 18);
        }
        int index = inputValue.indexOf(".");
        // Cuts to 9 decimals: "1.1234567890" has its dot at index 1 and 10 decimals, so
        // substring(0, 11) gives "1.123456789".
        if (index != -1 && inputValue.length() - index - 1 > 9) {
            inputValue = inputValue.substring(0, index + 10);
        }

        this.inputText.setText(inputValue);

        // An empty input goes back to the results for 1, as in setupDisplay.
        if (TextUtils.isEmpty(inputValue)) {
            fillConversionsFromValue(1, unitNames[inputPosition], items, inputPosition,
                    unitNames, ratios);
            outputResult.setText("");
            if (getString(R.string.unit_10).equals(unitName)) {
                outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
            } else if (getString(R.string.unit_17).equals(unitName)) {
                outputResult.setText(convertByFactor(1, inputPosition, targetPosition));
            } else {
                outputResult.setHint(formatNumber(DecimalMath.divide2(ratios[targetPosition], ratios[inputPosition])));
            }
            this.inputValue.setText("");
            this.inputValue.setHint("1");
        } else {

            // The text is kept to digits, at most one dot and an optional leading minus, so it
            // parses here.
            Double inputValue2 = Double.valueOf(inputValue);
            fillConversionsFromValue(inputValue2, unitNames[inputPosition],
                    items, inputPosition, unitNames, ratios);

            if (getString(R.string.unit_10).equals(unitName)) {
                outputResult.setText(convertTemperature(inputValue2, inputPosition, targetPosition));
            } else if (getString(R.string.unit_17).equals(unitName)) {
                outputResult.setText(convertByFactor(inputValue2, inputPosition, targetPosition));
            } else {
                // Multiplies before dividing: 3 with ratios 1 and 100 gives divide2(300, 1) = 300.
                outputResult.setText(formatNumber(
                        DecimalMath.divide2(inputValue2 * ratios[targetPosition], ratios[inputPosition])));
            }
            // Writes the field, not the local; it shows the parsed number formatted, which can
            // differ from the raw text, as with "0." becoming 0.
            this.inputValue.setText(formatNumber(inputValue2));
        }
        // The fills above changed items in place, so the adapter has to be told.
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be called before onCreateView. The arrays are kept by reference, and names and ratios
     * must share indices. Returns this, so it can be chained after the constructor.
     */
    public ViewPagerFragment setUnits(String unitName, String[] names, double[] ratios) {
        this.unitName = unitName;
        this.unitNames = names;
        this.ratios = ratios;
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.input_unit:
                showUnitPicker(0, unitNames, this);
                break;
            case R.id.input:
                // Opens the keypad only when it is hidden, and hides the list and its fold button
                // while it is shown.
                if (softKeyboard.getVisibility() == View.INVISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboard.setVisibility(View.VISIBLE);
                    middleView.setVisibility(View.VISIBLE);
                    softKeyboard.startAnimation(animation);
                    middleView.startAnimation(animation);

                    recyclerView.setVisibility(View.INVISIBLE);
                    softFold.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.switch_btn:
                // Swaps the two positions, then relabels the target side. Calling onItemClick with
                // id 0 handles the new input side: its labels, the results, the list and the saved
                // positions.
                int t = targetPosition;
                targetPosition = inputPosition;
                inputPosition = t;
                outputUnitUp.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));
                outputUnitDown.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));
                onItemClick(null, null, inputPosition, 0);
                break;
            case R.id.output_unit_up:
                showUnitPicker(1, unitNames, this);
                break;
            case R.id.soft_fold:
                // Shows the keypad again, using the same animation as tapping the input.
                softFold.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboard.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                softKeyboard.startAnimation(animation);
                middleView.startAnimation(animation);
                break;

            case R.id.soft_unfold:
                // Hides the keypad with the fold animation and shows the conversion list with the
                // out animation.
                Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);
                softKeyboard.setVisibility(View.INVISIBLE);
                middleView.setVisibility(View.INVISIBLE);
                softKeyboard.startAnimation(hideAnimation);
                middleView.startAnimation(hideAnimation);

                recyclerView.setVisibility(View.VISIBLE);
                softFold.setVisibility(View.VISIBLE);
                recyclerView.startAnimation(outAnimation);
                softFold.startAnimation(outAnimation);
                break;
            case R.id.unit_select_1:
                showUnitPicker(0, unitNames, this);
                break;
            case R.id.unit_select_2:
                showUnitPicker(1, unitNames, this);
                break;
            case R.id.num_0:
                onKeyInput("0");
                break;
            case R.id.num_1:
                onKeyInput("1");
                break;
            case R.id.num_2:
                onKeyInput("2");
                break;
            case R.id.num_3:
                onKeyInput("3");
                break;
            case R.id.num_4:
                onKeyInput("4");
                break;
            case R.id.num_5:
                onKeyInput("5");
                break;
            case R.id.num_6:
                onKeyInput("6");
                break;
            case R.id.num_7:
                onKeyInput("7");
                break;
            case R.id.num_8:
                onKeyInput("8");
                break;
            case R.id.num_9:
                onKeyInput("9");
                break;
            case R.id.num_00:
                onKeyInput("00");
                break;
            case R.id.num_pn:
                onKeyInput("+/-");
                break;
            case R.id.num_dot:
                onKeyInput(".");
                break;
            case R.id.num_del:
                onKeyInput("del");
                break;
            case R.id.num_c:
                onKeyInput("c");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View v = layoutInflater.inflate(R.layout.fragment_fragment_length, parent, false);
        bindViews(v);
        setupDisplay();
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // The id selects the side; showUnitPicker receives 0 for the input label and 1 for the
        // target label, and onClick passes 0 after a swap.
        if (l == 0) {
            // Picking the unit already used on the other side swaps them instead, so the two
            // positions never match. The swap calls back here with id 0 and saves the positions
            // there.
            if (targetPosition == i) {
                onClick(switchButton);
                return;
            }

            this.inputPosition = i;

            inputUnitText.setText(UnitConversionBaseFragment.splitLabel(unitNames[i]));
            inputUnitValue.setText(UnitConversionBaseFragment.splitLabel(unitNames[inputPosition]));

            // With an input, the list and result use the typed number; otherwise they use 1 with
            // hints, as in setupDisplay.
            String inputValue = inputText.getText().toString();
            if (TextUtils.isEmpty(inputValue)) {
                fillConversionsFromValue(1, unitNames[inputPosition], items, inputPosition,
                        unitNames, ratios);
                outputResult.setText("");
                if (getString(R.string.unit_10).equals(unitName)) {
                    outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitName)) {
                    outputResult.setText(convertByFactor(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(DecimalMath.divide2(ratios[targetPosition], ratios[inputPosition])));
                }
            } else {

                Double inputValue2 = Double.valueOf(inputValue);
                fillConversionsFromValue(inputValue2, unitNames[inputPosition],
                        items, inputPosition, unitNames, ratios);

                if (getString(R.string.unit_10).equals(unitName)) {
                    outputResult.setText(convertTemperature(inputValue2, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitName)) {
                    outputResult.setText(convertByFactor(inputValue2, inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(
                            DecimalMath.divide2(inputValue2 * ratios[targetPosition], ratios[inputPosition])));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (l == 1) {

            // Only the target changed, so the list, which converts from the input unit, is left as
            // it is; only the result is recomputed.
            if (inputPosition == i) {
                onClick(switchButton);
                return;
            }

            targetPosition = i;

            outputUnitUp.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));
            outputUnitDown.setText(UnitConversionBaseFragment.splitLabel(unitNames[targetPosition]));

            String inputValue = inputText.getText().toString();
            if (TextUtils.isEmpty(inputValue)) {
                outputResult.setText("");
                if (getString(R.string.unit_10).equals(unitName)) {
                    outputResult.setHint(convertTemperature(1, inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitName)) {
                    outputResult.setText(convertByFactor(1, inputPosition, targetPosition));
                } else {
                    outputResult.setHint(formatNumber(DecimalMath.divide2(ratios[targetPosition], ratios[inputPosition])));
                }
            } else {
                if (getString(R.string.unit_10).equals(unitName)) {
                    outputResult.setText(convertTemperature(Double.valueOf(inputValue), inputPosition, targetPosition));
                } else if (getString(R.string.unit_17).equals(unitName)) {
                    outputResult.setText(convertByFactor(Double.valueOf(inputValue), inputPosition, targetPosition));
                } else {
                    outputResult.setText(formatNumber(
                            DecimalMath.divide2(Double.valueOf(inputValue) * ratios[targetPosition], ratios[inputPosition])));
                }
            }
        }
        // Both positions are saved under the keys that setupDisplay reads, so the page reopens
        // with the same units.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("inputPosition" + unitName, inputPosition);
                editor.putInt("targetPosition" + unitName, targetPosition);
            editor.apply();
        }
    }

    /**
     * Turns each unit other than selected into a row: url holds the formatted source value, title
     * the source unit name, description the converted value and imagePath the target unit name.
     * The list is cleared first, so a refill replaces every row.
     */
    @Override
    public void fillConversionsFromValue(double src, String unit, List<LinkInfo> out,
            int selected, String[] names, double[] ratios) {
        if (getString(R.string.unit_10).equals(unitName)) {
            out.clear();
            // A null names array leaves the list empty after clear.
            for (int i = 0; names != null && i < names.length; i++) {
                if (i != selected) {
                    LinkInfo conversion = new LinkInfo();
                    conversion.url = formatNumber(src);
                    conversion.title = unit;
                    conversion.description = convertTemperature(src, selected, i);
                    conversion.imagePath = names[i];
                    out.add(conversion);
                }
            }
        } else if (getString(R.string.unit_17).equals(unitName)) {
            out.clear();
            for (int i = 0; names != null && i < names.length; i++) {
                if (i != selected) {
                    LinkInfo conversion = new LinkInfo();
                    conversion.url = formatNumber(src);
                    conversion.title = unit;
                    conversion.description = convertByFactor(src, selected, i);
                    conversion.imagePath = names[i];
                    out.add(conversion);
                }
            }
        } else
            super.fillConversionsFromValue(src, unit, out, selected, names, ratios);
    }

    @Override
    public String getTitle() {
        return unitName;
    }
}

/*
 * Shows a number-base converter page: the user types digits on an on-screen keypad, picks an input
 * unit and a target unit from a list of names, and sees the converted result plus a list of
 * conversions. withUnitData must supply the key, the names and the length limits before
 * onCreateView runs. onCreateView binds the views and then restores the last chosen positions from
 * SharedPreferences. Each key press goes from onClick to pressKey, which edits the input text and
 * refreshes the result and the list through the base class's conversion helpers. A unit change
 * goes through onItemClick, which keeps the input and target positions distinct by swapping them,
 * sets the keypad for the new input base and saves both positions.
 */
package com.rallevel.calculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.rallevel.calculator.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.LinkInfo;

import app.prefs.AppSettings;

/**
 * Implements OnClickListener for every key and control, and OnItemClickListener so that unit
 * choices and the swap button both end in onItemClick; it passes itself to showUnitPicker.
 */
public class ViewPagerFragmentPop extends UnitConversionBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Index of the input unit into unitNames and unitLimits; it also selects which keys
     * updateKeyStates enables. onItemClick keeps it different from targetPosition.
     */
    private int inputPosition;

    /**
     * Index of the target unit into unitNames; convertBase receives it together with
     * inputPosition.
     */
    private int targetPosition;
    /**
     * Rows shown by unitAdapter; fillBaseConversions fills them after each input or unit change,
     * and notifyDataSetChanged follows each fill.
     */
    private List<LinkInfo> unitItems;
    protected UnitConversionAdapter unitAdapter;
    protected RecyclerView unitRecyclerView;
    protected RelativeLayout softFoldLayout;
    private String[] unitNames;
    /**
     * Maximum input length per unit, indexed like unitNames; pressKey refuses new characters once
     * the text reaches unitLimits[inputPosition]. The key fields declared after it are the keypad
     * keys that updateKeyStates enables or dims.
     */
    private int[] unitLimits;protected TextView
            num2Key, num3Key, num4Key, num5Key, num6Key, num7Key,
            num8Key, num9Key, numAKey, numBKey, numCapitalCKey,
            numDKey, numEKey, numFKey;

    /**
     * Opened in initUnitViews only when a Context is available; if none is, it stays null and
     * onItemClick skips saving.
     */
    protected SharedPreferences unitPrefs;

    /**
     * Theme settings; selects the text colors of the keys.
     */
    AppSettings themeConfig;

    /**
     * Enables the soft-keyboard digit keys that are valid for the
     * selected number base and dims the others.
     */
    private void updateKeyStates(int mPosition) {
        // Keys 0 and 1 are never touched here, so they stay enabled in every case; a position
        // outside 0 to 3 leaves every key as it was.
        switch (mPosition) {
            // Case 0 enables 2 to 9 and disables A to F, which gives the decimal digits.
            case 0: {   //十进制
                //数值分辨
                num2Key.setClickable(true);
                num3Key.setClickable(true);
                num4Key.setClickable(true);
                num5Key.setClickable(true);
                num6Key.setClickable(true);
                num7Key.setClickable(true);
                num8Key.setClickable(true);
                num9Key.setClickable(true);

                numAKey.setClickable(false);
                numBKey.setClickable(false);
                numCapitalCKey.setClickable(false);
                numDKey.setClickable(false);
                numEKey.setClickable(false);
                numFKey.setClickable(false);
                // A non-zero theme type uses opaque black for enabled keys and black with alpha
                // 0x44 for disabled ones; theme 0 uses white in the same way, so disabled keys
                // look dimmed on either background.
                if (themeConfig.getThemeType() != 0) {
                    num2Key.setTextColor(0xff000000);
                    num3Key.setTextColor(0xff000000);
                    num4Key.setTextColor(0xff000000);
                    num5Key.setTextColor(0xff000000);
                    num6Key.setTextColor(0xff000000);
                    num7Key.setTextColor(0xff000000);
                    num8Key.setTextColor(0xff000000);
                    num9Key.setTextColor(0xff000000);

                    numAKey.setTextColor(0x44000000);
                    numBKey.setTextColor(0x44000000);
                    numCapitalCKey.setTextColor(0x44000000);
                    numDKey.setTextColor(0x44000000);
                    numEKey.setTextColor(0x44000000);
                    numFKey.setTextColor(0x44000000);
                } else {
                    num2Key.setTextColor(0xffffffff);
                    num3Key.setTextColor(0xffffffff);
                    num4Key.setTextColor(0xffffffff);
                    num5Key.setTextColor(0xffffffff);
                    num6Key.setTextColor(0xffffffff);
                    num7Key.setTextColor(0xffffffff);
                    num8Key.setTextColor(0xffffffff);
                    num9Key.setTextColor(0xffffffff);

                    numAKey.setTextColor(0x44ffffff);
                    numBKey.setTextColor(0x44ffffff);
                    numCapitalCKey.setTextColor(0x44ffffff);
                    numDKey.setTextColor(0x44ffffff);
                    numEKey.setTextColor(0x44ffffff);
                    numFKey.setTextColor(0x44ffffff);
                }

            }
            break;
            // Case 1 disables every key from 2 to F, so only 0 and 1 remain for binary input.
            case 1: {   //二进制
                //数值分辨
                num2Key.setClickable(false);
                num3Key.setClickable(false);
                num4Key.setClickable(false);
                num5Key.setClickable(false);
                num6Key.setClickable(false);
                num7Key.setClickable(false);
                num8Key.setClickable(false);
                num9Key.setClickable(false);

                numAKey.setClickable(false);
                numBKey.setClickable(false);
                numCapitalCKey.setClickable(false);
                numDKey.setClickable(false);
                numEKey.setClickable(false);
                numFKey.setClickable(false);
                if (themeConfig.getThemeType() != 0) {
                    num2Key.setTextColor(0x44000000);
                    num3Key.setTextColor(0x44000000);
                    num4Key.setTextColor(0x44000000);
                    num5Key.setTextColor(0x44000000);
                    num6Key.setTextColor(0x44000000);
                    num7Key.setTextColor(0x44000000);
                    num8Key.setTextColor(0x44000000);
                    num9Key.setTextColor(0x44000000);

                    numAKey.setTextColor(0x44000000);
                    numBKey.setTextColor(0x44000000);
                    numCapitalCKey.setTextColor(0x44000000);
                    numDKey.setTextColor(0x44000000);
                    numEKey.setTextColor(0x44000000);
                    numFKey.setTextColor(0x44000000);
                } else {
                    num2Key.setTextColor(0x44ffffff);
                    num3Key.setTextColor(0x44ffffff);
                    num4Key.setTextColor(0x44ffffff);
                    num5Key.setTextColor(0x44ffffff);
                    num6Key.setTextColor(0x44ffffff);
                    num7Key.setTextColor(0x44ffffff);
                    num8Key.setTextColor(0x44ffffff);
                    num9Key.setTextColor(0x44ffffff);

                    numAKey.setTextColor(0x44ffffff);
                    numBKey.setTextColor(0x44ffffff);
                    numCapitalCKey.setTextColor(0x44ffffff);
                    numDKey.setTextColor(0x44ffffff);
                    numEKey.setTextColor(0x44ffffff);
                    numFKey.setTextColor(0x44ffffff);
                }

            }
            break;
            // Case 2 enables 2 to 7 and disables 8, 9 and A to F, which gives the octal digits.
            case 2: {   //八进制
                //数值分辨
                num2Key.setClickable(true);
                num3Key.setClickable(true);
                num4Key.setClickable(true);
                num5Key.setClickable(true);
                num6Key.setClickable(true);
                num7Key.setClickable(true);

                num8Key.setClickable(false);
                num9Key.setClickable(false);
                numAKey.setClickable(false);
                numBKey.setClickable(false);
                numCapitalCKey.setClickable(false);
                numDKey.setClickable(false);
                numEKey.setClickable(false);
                numFKey.setClickable(false);
                if (themeConfig.getThemeType() != 0) {
                    num2Key.setTextColor(0xff000000);
                    num3Key.setTextColor(0xff000000);
                    num4Key.setTextColor(0xff000000);
                    num5Key.setTextColor(0xff000000);
                    num6Key.setTextColor(0xff000000);
                    num7Key.setTextColor(0xff000000);

                    num8Key.setTextColor(0x44000000);
                    num9Key.setTextColor(0x44000000);
                    numAKey.setTextColor(0x44000000);
                    numBKey.setTextColor(0x44000000);
                    numCapitalCKey.setTextColor(0x44000000);
                    numDKey.setTextColor(0x44000000);
                    numEKey.setTextColor(0x44000000);
                    numFKey.setTextColor(0x44000000);
                } else {
                    num2Key.setTextColor(0xffffffff);
                    num3Key.setTextColor(0xffffffff);
                    num4Key.setTextColor(0xffffffff);
                    num5Key.setTextColor(0xffffffff);
                    num6Key.setTextColor(0xffffffff);
                    num7Key.setTextColor(0xffffffff);

                    num8Key.setTextColor(0x44ffffff);
                    num9Key.setTextColor(0x44ffffff);
                    numAKey.setTextColor(0x44ffffff);
                    numBKey.setTextColor(0x44ffffff);
                    numCapitalCKey.setTextColor(0x44ffffff);
                    numDKey.setTextColor(0x44ffffff);
                    numEKey.setTextColor(0x44ffffff);
                    numFKey.setTextColor(0x44ffffff);
                }

            }
            break;
            // Case 3 enables every key for hexadecimal input, so all key text is drawn at full
            // opacity.
            case 3: {   //十六进制
                //数值分辨
                num2Key.setClickable(true);
                num3Key.setClickable(true);
                num4Key.setClickable(true);
                num5Key.setClickable(true);
                num6Key.setClickable(true);
                num7Key.setClickable(true);

                num8Key.setClickable(true);
                num9Key.setClickable(true);
                numAKey.setClickable(true);
                numBKey.setClickable(true);
                numCapitalCKey.setClickable(true);
                numDKey.setClickable(true);
                numEKey.setClickable(true);
                numFKey.setClickable(true);
                if (themeConfig.getThemeType() != 0) {
                    num2Key.setTextColor(0xff000000);
                    num3Key.setTextColor(0xff000000);
                    num4Key.setTextColor(0xff000000);
                    num5Key.setTextColor(0xff000000);
                    num6Key.setTextColor(0xff000000);
                    num7Key.setTextColor(0xff000000);

                    num8Key.setTextColor(0xff000000);
                    num9Key.setTextColor(0xff000000);
                    numAKey.setTextColor(0xff000000);
                    numBKey.setTextColor(0xff000000);
                    numCapitalCKey.setTextColor(0xff000000);
                    numDKey.setTextColor(0xff000000);
                    numEKey.setTextColor(0xff000000);
                    numFKey.setTextColor(0xff000000);
                } else {
                    num2Key.setTextColor(0xffffffff);
                    num3Key.setTextColor(0xffffffff);
                    num4Key.setTextColor(0xffffffff);
                    num5Key.setTextColor(0xffffffff);
                    num6Key.setTextColor(0xffffffff);
                    num7Key.setTextColor(0xffffffff);

                    num8Key.setTextColor(0xffffffff);
                    num9Key.setTextColor(0xffffffff);
                    numAKey.setTextColor(0xffffffff);
                    numBKey.setTextColor(0xffffffff);
                    numCapitalCKey.setTextColor(0xffffffff);
                    numDKey.setTextColor(0xffffffff);
                    numEKey.setTextColor(0xffffffff);
                    numFKey.setTextColor(0xffffffff);
                }

            }
            break;
        }
    }

    /**
     * Needs bindViews to have run and withUnitData to have set unitNames and unitKey, since it
     * reads the bound views, themeConfig and unitNames[inputPosition].
     */
    private void initUnitViews() {
        // 初始化Recycler
        unitRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 默认的输入单位和目标单位
        inputPosition = 0;
        // These defaults apply when no Context is available or nothing is saved: the first name
        // becomes the input and the second the target, so unitNames needs at least two entries.
        targetPosition = 1;

        // 如果有上次选中的单位，则使用上次储存下来的
        Context ctx = getContext();
        if (ctx != null) {
            // Saved positions live in the "unit" preferences under keys suffixed with unitKey, so
            // each page built with a different unitKey keeps its own pair; onItemClick writes the
            // same keys.
            unitPrefs = ctx.getSharedPreferences("unit", Context.MODE_PRIVATE);
            inputPosition = unitPrefs.getInt("inputPosition" + unitKey, 0);
            targetPosition = unitPrefs.getInt("targetPosition" + unitKey, 1);
        }
        // Runs after inputPosition is restored so the keypad matches the saved base from the
        // start.
        updateKeyStates(inputPosition);

        // 把拿转换和去转换的单位显示出来
        inputUnitView.setText(splitLabel(unitNames[inputPosition]));
        inputUnitValueView.setText(splitLabel(unitNames[inputPosition]));
        outputUnitUpView.setText(splitLabel(unitNames[targetPosition]));
        outputUnitDownView.setText(splitLabel(unitNames[targetPosition]));

        // The empty fields show the hint 1, so the page first reads as converting 1, which matches
        // the list filled with 1 below.
        inputView.setHint("1");
        // 初始拿转换初始化
        inputValueView.setText("");
        inputValueView.setHint("1");
        resultView.setText("");
        resultView.setHint("1");

        // 和单组件转换列表初始化
        unitItems = new ArrayList<>();
        // The adapter is given unitItems, and fillBaseConversions then fills that list for input 1
        // before the adapter is attached.
        unitAdapter = new UnitConversionAdapter(getContext(), unitItems);
        fillBaseConversions("1", unitItems, inputPosition, unitNames);
        unitRecyclerView.setAdapter(unitAdapter);
        // The conversion list and its fold control start hidden so the keypad shows first; the
        // soft_unfold control reveals them.
        unitRecyclerView.setVisibility(View.INVISIBLE);
        softFoldLayout.setVisibility(View.INVISIBLE);

        // Scrolling movement lets long inputs and results scroll inside their TextViews.
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputValueView.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    protected TextView inputView, inputUnitView, outputUnitUpView, resultView, outputUnitDownView;
    protected ImageView switchButton;
    // UI组件
    private void bindViews(View view) {
        // Created first because updateKeyStates reads the theme type when initUnitViews runs.
        themeConfig = new AppSettings(getContext());
        inputView = view.findViewById(R.id.input);
        inputUnitView = view.findViewById(R.id.input_unit);
        switchButton = view.findViewById(R.id.switch_btn);
        outputUnitUpView = view.findViewById(R.id.output_unit_up);
        resultView = view.findViewById(R.id.output_result);
        outputUnitDownView = view.findViewById(R.id.output_unit_down);
        unitRecyclerView = view.findViewById(R.id.recycler_view);
        inputValueView = view.findViewById(R.id.input_value);
        inputUnitValueView = view.findViewById(R.id.input_unit_value);
        softKeyboardLayout = view.findViewById(R.id.soft_keyboard);
        softUnfoldLayout = view.findViewById(R.id.soft_unfold);
        softFoldLayout = view.findViewById(R.id.soft_fold);
        middleLayout = view.findViewById(R.id.middle_view);

        num2Key = view.findViewById(R.id.num_2);
        num3Key = view.findViewById(R.id.num_3);
        num4Key = view.findViewById(R.id.num_4);
        num5Key = view.findViewById(R.id.num_5);
        num6Key = view.findViewById(R.id.num_6);
        num7Key = view.findViewById(R.id.num_7);
        num8Key = view.findViewById(R.id.num_8);
        num9Key = view.findViewById(R.id.num_9);
        numAKey = view.findViewById(R.id.num_a);
        numBKey = view.findViewById(R.id.num_b);
        numCapitalCKey = view.findViewById(R.id.num_num_c);
        numDKey = view.findViewById(R.id.num_d);
        numEKey = view.findViewById(R.id.num_e);
        numFKey = view.findViewById(R.id.num_f);

        // Every digit, letter, clear and delete key and every unit control sends its clicks to
        // onClick on this fragment; keys outside the current base stay registered, but
        // updateKeyStates makes them non-clickable.
        num7Key.setOnClickListener(this);
        num8Key.setOnClickListener(this);
        num9Key.setOnClickListener(this);
        numFKey.setOnClickListener(this);

        // num_c is the clear key; the letter C key is num_num_c.
        view.findViewById(R.id.num_c).setOnClickListener(this);

        num4Key.setOnClickListener(this);
        num5Key.setOnClickListener(this);
        num6Key.setOnClickListener(this);
        numEKey.setOnClickListener(this);

        view.findViewById(R.id.num_1).setOnClickListener(this);

        num2Key.setOnClickListener(this);
        num3Key.setOnClickListener(this);
        numDKey.setOnClickListener(this);

        view.findViewById(R.id.num_0).setOnClickListener(this);

        numAKey.setOnClickListener(this);
        numBKey.setOnClickListener(this);
        numCapitalCKey.setOnClickListener(this);

        view.findViewById(R.id.num_del).setOnClickListener(this);

        inputUnitView.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        outputUnitUpView.setOnClickListener(this);

        softFoldLayout.setOnClickListener(this);
        softUnfoldLayout.setOnClickListener(this);
        inputView.setOnClickListener(this);

        // The cursor image must hold an AnimationDrawable for this cast; starting it here runs the
        // cursor's frame animation for the life of the view.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.cursor_1)).getDrawable();
        drawable.start();

        // Both unit_select views open the same pickers as input_unit and output_unit_up do in
        // onClick.
        view.findViewById(R.id.unit_select_1).setOnClickListener(this);
        view.findViewById(R.id.unit_select_2).setOnClickListener(this);
    }

    protected RelativeLayout softUnfoldLayout;
    protected LinearLayout middleLayout;
    protected ConstraintLayout softKeyboardLayout;
    protected TextView inputValueView, inputUnitValueView;

    /**
     * 按下键盘上一个按键
     *
     * @param keyName 按键名称
     */
    public void pressKey(String keyName) {
        // Works on the current text of inputView: it checks the length limit, applies the key,
        // then writes the text back and refreshes the result and the list.
        String inputText = inputView.getText().toString();
        // Clear and delete stay allowed at the limit so a full input can still shrink. Example:
        // with unitLimits[inputPosition] = 8 and eight characters typed, any digit or letter only
        // shows the toast and returns.
        if (!keyName.equals("c") && !keyName.equals("del") && inputText.length() >= unitLimits[inputPosition]) {
            ToastUtils.showShortToastText(getContext(), getString(R.string.unit_tip_1) + unitLimits[inputPosition] + getString(R.string.unit_tip_2));
            return;
        }
        switch (keyName) {
            case "0": {
                // A zero on empty input is ignored, so no number starts with a leading zero.
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }
                inputText += "0";
            }
            break;
            case "1": {
                inputText += "1";
            }
            break;
            case "2": {
                inputText += "2";
            }
            break;
            case "3": {
                inputText += "3";
            }
            break;
            case "4": {
                inputText += "4";
            }
            break;
            case "5": {
                inputText += "5";
            }
            break;
            case "6": {
                inputText += "6";
            }
            break;
            case "7": {
                inputText += "7";
            }
            break;
            case "8": {
                inputText += "8";
            }
            break;
            case "9": {
                inputText += "9";
            }
            break;
            // pressKey does not check the base; the keys for digits outside the current base are
            // made non-clickable by updateKeyStates.
            case "A": {
                inputText += "A";
            }
            break;
            case "B": {
                inputText += "B";
            }
            break;
            case "C": {
                inputText += "C";
            }
            break;
            case "D": {
                inputText += "D";
            }
            break;
            case "E": {
                inputText += "E";
            }
            break;
            case "F": {
                inputText += "F";
            }
            break;
            case "c": {    //清空
                // Clearing or deleting an empty input returns before any refresh, so nothing is
                // redrawn.
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }
                inputText = "";
            }
            break;
            case "del": {    //退格
                if (TextUtils.isEmpty(inputText)) {
                    return;
                }
                if (inputText.length() == 1) {
                    inputText = "";
                } else {
                    inputText = inputText.substring(0, inputText.length() - 1);
                }

            }
            break;
        }

        // A key name not listed in the switch leaves the text unchanged, and the views are still
        // redrawn.
        inputView.setText(inputText);
        // Empty text resets the result and the input echo to the hint 1 and refills the list for
        // 1, as initUnitViews does; otherwise the typed text is converted from inputPosition to
        // targetPosition.
        if (TextUtils.isEmpty(inputText)) {
            fillBaseConversions("1", unitItems, inputPosition, unitNames);
            resultView.setText("");
            resultView.setHint("1");

            inputValueView.setText("");
            inputValueView.setHint("1");
        } else {
            fillBaseConversions(inputText, unitItems, inputPosition, unitNames);
            resultView.setText(convertBase(inputText, inputPosition, targetPosition));

            inputValueView.setText(inputText);
        }

        // Needed after each fill so the list shows the rows that fillBaseConversions produced.
        unitAdapter.notifyDataSetChanged();
    }

    // Suffix of the saved unit position keys; also returned as the title.
    private String unitKey;
    /**
     * Must be called before the view is created, since initUnitViews indexes unitNames and
     * pressKey indexes unitLimits; it returns this so it can be chained on construction.
     */
    public ViewPagerFragmentPop withUnitData(String unitKey, String[] unitNames,
                                             int[] unitLimits) {
        this.unitKey = unitKey;
        this.unitNames = unitNames;
        this.unitLimits = unitLimits;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Digit and letter keys map to the names pressKey switches on; the clear key sends
        // lower-case c and the letter key sends upper-case C, and pressKey tells them apart by
        // case.
        switch (v.getId()) {
            case R.id.num_0: {   //0
                pressKey("0");
            }
            break;
            case R.id.num_1: {   //1
                pressKey("1");
            }
            break;
            case R.id.num_2: {   //2
                pressKey("2");
            }
            break;
            case R.id.num_3: {   //3
                pressKey("3");
            }
            break;
            case R.id.num_4: {   //4
                pressKey("4");
            }
            break;
            case R.id.num_5: {   //5
                pressKey("5");
            }
            break;
            case R.id.num_6: {   //6
                pressKey("6");
            }
            break;
            case R.id.num_7: {   //7
                pressKey("7");
            }
            break;
            case R.id.num_8: {   //8
                pressKey("8");
            }
            break;
            case R.id.num_9: {   //9
                pressKey("9");
            }
            break;
            case R.id.num_a: {   //A
                pressKey("A");
            }
            break;
            case R.id.num_b: {   //B
                pressKey("B");
            }
            break;
            case R.id.num_num_c: {   //C
                pressKey("C");
            }
            break;
            case R.id.num_c: {   //清空
                pressKey("c");
            }
            break;
            case R.id.num_d: {   //D
                pressKey("D");
            }
            break;
            case R.id.num_e: {   //E
                pressKey("E");
            }
            break;
            case R.id.num_f: {   //F
                pressKey("F");
            }
            break;
            case R.id.num_del: { //退格
                pressKey("del");
            }
            break;
            case R.id.soft_unfold: { //显示单位
                // --- ANIMATION START ---
                Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.out_anim);
                Animation softKeyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_fold);

                softKeyboardLayout.setVisibility(View.INVISIBLE);
                middleLayout.setVisibility(View.INVISIBLE);
                softKeyboardLayout.startAnimation(softKeyAnimation);
                middleLayout.startAnimation(softKeyAnimation);

                unitRecyclerView.setVisibility(View.VISIBLE);
                softFoldLayout.setVisibility(View.VISIBLE);
                unitRecyclerView.startAnimation(outAnimation);
                softFoldLayout.startAnimation(outAnimation);
                // --- ANIMATION END ---
            }
            break;
            case R.id.soft_fold: { //隐藏单位
                // --- ANIMATION START ---
                Animation softKeyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                softKeyboardLayout.setVisibility(View.VISIBLE);
                middleLayout.setVisibility(View.VISIBLE);
                softKeyboardLayout.startAnimation(softKeyAnimation);
                middleLayout.startAnimation(softKeyAnimation);

                unitRecyclerView.setVisibility(View.INVISIBLE);
                softFoldLayout.setVisibility(View.INVISIBLE);
                // --- ANIMATION END ---
            }
            break;
            // 0 opens the picker for the input unit and 1 opens it for the target unit;
            // onItemClick reads the same two values from its id argument.
            case R.id.input_unit: {
                // 拿单位点击事件
                showUnitPicker(0, unitNames, ViewPagerFragmentPop.this);
            }
            break;
            case R.id.output_unit_up: {
                showUnitPicker(1, unitNames, ViewPagerFragmentPop.this);
            }
            break;
            // Tapping the input brings the keypad back only when soft_unfold has hidden it;
            // otherwise nothing happens.
            case R.id.input: {
                // 输入框事件
                if (softKeyboardLayout.getVisibility() == View.INVISIBLE) {
                    // --- ANIMATION START ---
                    Animation softKeyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.soft_key_unfold);
                    softKeyboardLayout.setVisibility(View.VISIBLE);
                    middleLayout.setVisibility(View.VISIBLE);
                    softKeyboardLayout.startAnimation(softKeyAnimation);
                    middleLayout.startAnimation(softKeyAnimation);

                    unitRecyclerView.setVisibility(View.INVISIBLE);
                    softFoldLayout.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.switch_btn: {
                // 切换拿转换
                int temp = targetPosition;
                // Swaps the two positions and relabels the target side here; onItemClick relabels
                // the input side.
                targetPosition = inputPosition;
                inputPosition = temp;
                outputUnitUpView.setText(splitLabel(unitNames[targetPosition]));
                outputUnitDownView.setText(splitLabel(unitNames[targetPosition]));

                // Passing id 0 makes onItemClick treat this as an input-unit change to the new
                // inputPosition; because the positions differ after the swap, it goes on to set
                // the keypad, clear the input and result, and save both positions.
                onItemClick(null, null, inputPosition, 0);
            }
            break;
            case R.id.unit_select_1: {
                // 显示拿转换的单位
                showUnitPicker(0, unitNames, ViewPagerFragmentPop.this);
            }
            break;
            case R.id.unit_select_2: {
                // 显示去转换的单位
                showUnitPicker(1, unitNames, ViewPagerFragmentPop.this);
            }
            break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before initUnitViews, which uses the views and themeConfig that it
        // sets.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_fragment_system, container, false);
        bindViews(view);
        initUnitViews();
        return view;
    }

    /**
     * Handles unit choices: id 0 changes the input unit and id 1 the target unit, while position
     * indexes unitNames. Every change clears the typed input.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 重置输入
        inputView.setText("");
        if (id == 0) { // 拿转换单位被改变
            // Runs before the equality check; in the swap case the later call runs it again for
            // the same position.
            updateKeyStates(position);

            inputValueView.setText("");

            // Picking the unit already used on the other side swaps the pair instead. Example:
            // with input 0 and target 1, picking 1 as input makes the swap set target 0 and input
            // 1, then call back here with position 1 and id 0, which now passes this check and
            // relabels the input side.
            if (targetPosition == position) { // 拿转换去转换相同，进行对调
                onClick(switchButton);
                return;
            }
            inputPosition = position;
            inputUnitView.setText(splitLabel(unitNames[position]));
            inputUnitValueView.setText(splitLabel(unitNames[inputPosition]));
        } else if (id == 1) { // 去转换单位被改变
            inputValueView.setText("");
            // The target side follows the same rule; after the swap the call comes back with id 0
            // for the new input position.
            if (inputPosition == position) { // 去转换拿转换相同，进行对调
                onClick(switchButton);
                return;
            }
            targetPosition = position;
            outputUnitUpView.setText(splitLabel(unitNames[position]));
            outputUnitDownView.setText(splitLabel(unitNames[targetPosition]));
        }

        // 更新输出内容和结果
        fillBaseConversions("1", unitItems, inputPosition, unitNames);
        resultView.setText("");
        resultView.setHint("1");
        unitAdapter.notifyDataSetChanged();

        // 把新的 in/out 选择用键写入 SharedPreferences
        if (unitPrefs != null) {
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("inputPosition" + unitKey, inputPosition);
            editor.putInt("targetPosition" + unitKey, targetPosition);
            editor.apply();
        }
    }

    @Override
    public String getTitle() {
        // The page title is the unitKey passed to withUnitData, so it is null until that call.
        return unitKey;
    }
}

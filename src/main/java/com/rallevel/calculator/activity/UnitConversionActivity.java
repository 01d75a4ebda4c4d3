/*
 * Shows unit conversion as a row of swipeable tabs, one page per category. onCreate creates the
 * settings object, sets the layout, binds the click handler, fills every category's name and
 * factor arrays in initUnitData, and then calls setupViewPager. setupViewPager reads the saved
 * category order, turns each recognised category key into a fragment through addUnitFragment, and
 * passes that list to the pager adapter and the tab strip. The arrays are state shared by these
 * methods and must be filled before any fragment is built. The custom button opens the sort
 * screen, and an OK result from it rebuilds the whole pager so the new order shows.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.UnitConversionPagerAdapter;
import com.rallevel.calculator.fragment.UnitConversionBaseFragment;
import com.rallevel.calculator.fragment.ViewPagerFragment;
import com.rallevel.calculator.fragment.ViewPagerFragmentPop;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.tablayout.SlidingTabLayout;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

/**
 * Handles its own clicks through onClick, which ButterKnife wires to two view ids. It keeps the
 * category fragments together with the skin-coloured tab strip and pager that show them.
 */
public class UnitConversionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same value is used to start the sort screen and to recognise its result in
     * onActivityResult, so changing it in one place only would stop the pager from being rebuilt.
     */
    public static final int customSortRequestCode = 12;

    public UnitConversionActivity() {
    }

    /**
     * Default tab order when no custom sort is saved, and the full set of 20 keys that
     * addUnitFragment recognises (it has one branch per entry). A saved sort string has to use
     * these exact strings, because matching is by equals, not by position.
     */
    public static String[] unitTypeNames = new String[]{"长度", "面积", "体积", "质量", "温度", "压强", "功率", "功/能/热", "力", "密度", "时间", "速度", "角度", "存储", "进制", "能量", "耗油量", "电阻", "电流", "电压"};

    /**
     * Appends at most one fragment per call, because the branches test distinct strings. A name
     * that matches none of them adds nothing and is dropped without a message. Calling it twice
     * with the same name adds two pages. The tab title comes from a string resource, not from the
     * key. The resource numbers do not follow the key order: "温度" uses unit_10 and "压强" uses
     * unit_7. The arrays it reads are null until initUnitData has run.
     */
    private void addUnitFragment(String unitName) {
        // Every other category goes to ViewPagerFragment.setUnits with a title, a name array and a
        // double factor array. These two arrays are paired by index, so they must have the same
        // length.
        if (unitName.equals("长度")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_1), this.lengthUnits, this.lengthFactors));
        }

        if (unitName.equals("面积")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_2), this.areaUnits, this.areaFactors));
        }

        if (unitName.equals("体积")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_3), this.volumeUnits, this.volumeFactors));
        }

        if (unitName.equals("质量")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_4), this.massUnits, this.massFactors));
        }

        if (unitName.equals("温度")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_10), this.temperatureUnits, this.temperatureFactors));
        }

        if (unitName.equals("压强")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_7), this.pressureUnits, this.pressureFactors));
        }

        if (unitName.equals("功率")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_11), this.powerUnits, this.powerFactors));
        }

        if (unitName.equals("功/能/热")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_12), this.workUnits, this.workFactors));
        }

        if (unitName.equals("力")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_5), this.forceUnits, this.forceFactors));
        }

        if (unitName.equals("密度")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_13), this.densityUnits, this.densityFactors));
        }

        if (unitName.equals("时间")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_6), this.timeUnits, this.timeFactors));
        }

        if (unitName.equals("速度")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_9), this.speedUnits, this.speedFactors));
        }

        if (unitName.equals("角度")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_8), this.angleUnits, this.angleFactors));
        }

        if (unitName.equals("存储")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_14), this.storageUnits, this.storageFactors));
        }

        // This is the only category that uses ViewPagerFragmentPop, and it passes int bases
        // through withUnitData instead of double factors.
        if (unitName.equals("进制")) {
            this.fragments.add((new ViewPagerFragmentPop()).withUnitData(this.getString(R.string.unit_15), this.numberSystemNames, this.numberSystemBases));
        }

        if (unitName.equals("能量")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_16), this.energyUnits, this.energyFactors));
        }

        if (unitName.equals("耗油量")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_17), this.fuelUnits, this.fuelFactors));
        }

        if (unitName.equals("电阻")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_18), this.resistanceUnits, this.resistanceFactors));
        }

        if (unitName.equals("电流")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_19), this.currentUnits, this.currentFactors));
        }

        if (unitName.equals("电压")) {
            this.fragments.add((new ViewPagerFragment()).setUnits(this.getString(R.string.unit_20), this.voltageUnits, this.voltageFactors));
        }

    }

    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * Rebuilt from scratch on each setupViewPager call. Its order is the tab order.
     */
    private List<UnitConversionBaseFragment> fragments;
    protected UnitConversionPagerAdapter pagerAdapter;
    /**
     * Holds the saved sort string that loadUnitTypes reads. It is created at the start of
     * onCreate, before setupViewPager can use it.
     */
    AppSettings unitPreferences;

    /**
     * Runs once from onCreate and again after each successful sort. Each run makes a new fragment
     * list and a new adapter, so pages from the earlier build are not reused.
     */
    private void setupViewPager() {

        this.tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The fragment list must exist before loadUnitTypes, because addUnitFragment appends to
        // it.
        this.fragments = new ArrayList();
        this.loadUnitTypes();
        // The adapter gets the finished list. It is set on the pager before the tab strip is
        // attached, so setViewPager sees the current pages.
        this.pagerAdapter = new UnitConversionPagerAdapter(this.getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setSnapOnTabClick(true);
        // Each tab colour is looked up through SkinManager by a skin key, with a colour resource
        // passed next to it. This lets the tabs follow the active skin.
        this.tabLayout.setTextSelectColor(SkinManager.getInstance().getColor2("date_title_text_color_selected", R.color.date_title_text_color_selected));
        this.tabLayout.setTextUnselectColor(SkinManager.getInstance().getColor2("date_title_text_color", R.color.date_title_text_color));
        this.tabLayout.setIndicatorColor(SkinManager.getInstance().getColor2("date_indicator_color",R.color.date_indicator_color));
        // This call comes last so that the tab strip binds to a pager that already has its
        // adapter.
        this.tabLayout.setViewPager(this.viewPager);
    }

    /**
     * The tab order comes entirely from the saved string. For example, "时间,长度" gives two tabs,
     * time first and length second, in that order.
     */
    private void loadUnitTypes() {

        // 自定义排序以逗号分隔保存，未设置时显示全部类型
        String tt = unitPreferences.getUnitSort();
        // An unset or blank value falls through to the default branch and shows all 20 categories.
        if (!StringUtils.isBlank(tt)) {
            // A value without a comma is treated as a single category, so "角度" alone gives one
            // tab.
            if (tt.contains(",")) {
                // Empty pieces between commas survive the split, and String.split drops only
                // trailing empty ones. So "长度,,面积" gives three pieces, and the blank check below
                // leaves two tabs.
                String[] unitNames = tt.split(",");
                for (int i = 0; i < unitNames.length; i++) {
                    String unitName = unitNames[i];
                    // Pieces are not trimmed. " 长度" is not blank but matches no key in
                    // addUnitFragment, so it adds no tab.
                    if (!StringUtils.isBlank(unitName)) {
                        this.addUnitFragment(unitName);
                    }
                }
            } else {
                // An unknown single name here adds nothing, which leaves the pager with no pages.
                this.addUnitFragment(tt);
            }
        } else {
            // Walks unitTypeNames in array order, so the default tabs appear in that declared
            // order.
            for (int i = 0; i < unitTypeNames.length; i++) {
                String unitName = unitTypeNames[i];
                if (!StringUtils.isBlank(unitName)) {
                    this.addUnitFragment(unitName);
                }
            }
        }
    }


    /**
     * Each category keeps a display-name array and a factor array that are paired by index. Both
     * are filled in initUnitData and passed to the fragments by addUnitFragment.
     */
    private String[] lengthUnits;
    private double[] lengthFactors;
    private String[] areaUnits;
    private double[] areaFactors;
    private String[] volumeUnits;
    private double[] volumeFactors;
    private String[] massUnits;
    private double[] massFactors;
    private String[] forceUnits;
    private double[] forceFactors;
    private String[] timeUnits;
    private double[] timeFactors;
    private String[] pressureUnits;
    private double[] pressureFactors;
    private String[] angleUnits;
    private double[] angleFactors;
    private String[] speedUnits;
    private double[] speedFactors;
    private String[] temperatureUnits;
    private double[] temperatureFactors;
    private String[] powerUnits;
    private double[] powerFactors;
    private String[] workUnits;
    private double[] workFactors;
    private String[] densityUnits;
    private double[] densityFactors;
    private String[] storageUnits;
    private double[] storageFactors;
    private String[] energyUnits;
    private double[] energyFactors;
    private String[] fuelUnits;
    private double[] fuelFactors;
    private String[] resistanceUnits;
    private double[] resistanceFactors;
    private String[] currentUnits;
    private double[] currentFactors;
    private String[] voltageUnits;
    private double[] voltageFactors;
    /**
     * The number-system category pairs its names with int values rather than double factors,
     * matching the withUnitData call.
     */
    private String[] numberSystemNames;
    private int[] numberSystemBases;

    /**
     * Uses getString, so it must run after the activity has a context, which is true inside
     * onCreate. It must also run before setupViewPager, or the fragments would receive null
     * arrays. For each category the factor literal must list exactly as many values as there are
     * names, in the same order.
     */
    private void initUnitData() {

        // 长度换算数据
        this.lengthUnits = new String[]{

                getString(R.string.unit_1_1),
                getString(R.string.unit_1_2),
                getString(R.string.unit_1_3),
                getString(R.string.unit_1_4),
                getString(R.string.unit_1_5),
                getString(R.string.unit_1_6),
                getString(R.string.unit_1_7),
                getString(R.string.unit_1_8),
                getString(R.string.unit_1_9),
                getString(R.string.unit_1_10),
                getString(R.string.unit_1_11),
                getString(R.string.unit_1_12),
                getString(R.string.unit_1_13),
                getString(R.string.unit_1_14),
                getString(R.string.unit_1_15),
                getString(R.string.unit_1_16),
                getString(R.string.unit_1_17),
                getString(R.string.unit_1_18),
                getString(R.string.unit_1_19),
                getString(R.string.unit_1_20),
                getString(R.string.unit_1_21),
                getString(R.string.unit_1_22),
                getString(R.string.unit_1_23),
                getString(R.string.unit_1_24)};

        // 24 values for the 24 length names. Position, not value, ties each factor to its name.
        this.lengthFactors = new double[]{1.0d, 1.0E3d, 1.0E4d, 1.0E5d, 1.0E6d, 1.0E9d, 1.0E12d, 39370.07874015748d,
                3280.839895013123d, 1093.6132983377079d, 0.621371192237334d, 0.5399568034557235d, 546.8066491688539d,
                4.970969537898672d, 2d, 300d, 3000d, 30000d, 300000d, 3000000d, 30000000d, 1.0E15d,
                1.0570008340246155E-13d, 6.684587153547039E-9d};

        // 面积
        this.areaUnits = new String[]{getString(R.string.unit_2_1), getString(R.string.unit_2_2),
                getString(R.string.unit_2_3), getString(R.string.unit_2_4), getString(R.string.unit_2_5),
                getString(R.string.unit_2_6), getString(R.string.unit_2_7), getString(R.string.unit_2_8),
                getString(R.string.unit_2_9), getString(R.string.unit_2_10), getString(R.string.unit_2_11),
                getString(R.string.unit_2_12), getString(R.string.unit_2_13), getString(R.string.unit_2_14),
                getString(R.string.unit_2_15), getString(R.string.unit_2_16), getString(R.string.unit_2_17),
                getString(R.string.unit_2_18)};

        // 18 values for 18 names. 10000000000L and 1000000000000L need the L suffix because they
        // are above the int range and an int literal that size would not compile. The long values
        // are widened to double in this initializer.
        this.areaFactors = new double[]{1, 100, 10000, 1000000, 100000000, 10000000000L, 1000000000000L, 247.10538146716533,
                0.3861021585424, 1195990.0463010801, 10763910.41671, 1550003100.006, 39536.86103474646, 15, 1500,
                15000, 9000000, 900000000};

        volumeUnits = new String[]{

                getString(R.string.unit_3_1),
                getString(R.string.unit_3_2),
                getString(R.string.unit_3_3),
                getString(R.string.unit_3_4),
                getString(R.string.unit_3_5),
                getString(R.string.unit_3_6),
                getString(R.string.unit_3_7),
                getString(R.string.unit_3_8),
                getString(R.string.unit_3_9),
                getString(R.string.unit_3_10),
                getString(R.string.unit_3_11),
                getString(R.string.unit_3_12),
                getString(R.string.unit_3_13),
                getString(R.string.unit_3_14),
                getString(R.string.unit_3_15),
                getString(R.string.unit_3_16),
                getString(R.string.unit_3_17),
                getString(R.string.unit_3_18)};

        // 18 values for the 18 volume names. 1000000000 fits in an int, so it needs no suffix.
        volumeFactors = new double[]{1, 1000, 1000000, 1000000000, 1000, 10000, 1000000, 100000, 10, 1000000000,
                35.31472482766, 61023.84450220, 1.307952771395, 0.00081071319379, 219.9691573326, 264.1720523581,
                35198.87363604, 33818.05884342};

        this.massUnits = new String[]{getString(R.string.unit_4_1), getString(R.string.unit_4_2),
                getString(R.string.unit_4_3), getString(R.string.unit_4_4), getString(R.string.unit_4_5),
                getString(R.string.unit_4_6), getString(R.string.unit_4_7), getString(R.string.unit_4_8),
                getString(R.string.unit_4_9), getString(R.string.unit_4_10), getString(R.string.unit_4_11),
                getString(R.string.unit_4_12), getString(R.string.unit_4_13), getString(R.string.unit_4_14),
                getString(R.string.unit_4_15), getString(R.string.unit_4_16), getString(R.string.unit_4_17),
                getString(R.string.unit_4_18), getString(R.string.unit_4_19), getString(R.string.unit_4_20),
                getString(R.string.unit_4_21)};

        // 21 values for the 21 mass names.
        massFactors = new double[]{

                1, 1000, 1000000, 1000000000, 0.001, 0.010, 5000, 500000, 2.2046226218487757, 35.27396194958041,
                15432.35835294143, 0.0009842065276111, 0.0011023113109240, 0.0196841305522200, 0.022046226218487758,
                0.1574730444178, 564.383391193300, 0.0200000000000000, 2, 20, 200};

        forceUnits = new String[]{

                getString(R.string.unit_5_1),
                getString(R.string.unit_5_2),
                getString(R.string.unit_5_3),
                getString(R.string.unit_5_4),
                getString(R.string.unit_5_5),
                getString(R.string.unit_5_6),
                getString(R.string.unit_5_7),
                getString(R.string.unit_5_8)};

        forceFactors = new double[]{1, 1000, 101.971621, 101971.621, 0.101971621, 224.808943, 0.224808943, 100000000};

        timeUnits = new String[]{

                getString(R.string.unit_6_1),
                getString(R.string.unit_6_2),
                getString(R.string.unit_6_3),
                getString(R.string.unit_6_4),
                getString(R.string.unit_6_5),
                getString(R.string.unit_6_6),
                getString(R.string.unit_6_7),
                getString(R.string.unit_6_8),
                getString(R.string.unit_6_9)};

        // 9 values for 9 names. 31536000000L is above the int range, which is why it has the L
        // suffix. The two largest values are written as double literals.
        timeFactors = new double[]{
                1, 52.142857142857146d, 365, 8760, 525600, 31536000, 31536000000L, 31536000000000d, 31536000000000000d};

        pressureUnits = new String[]{

                getString(R.string.unit_7_1),
                getString(R.string.unit_7_2),
                getString(R.string.unit_7_3),
                getString(R.string.unit_7_4),
                getString(R.string.unit_7_5),
                getString(R.string.unit_7_6),
                getString(R.string.unit_7_7),
                getString(R.string.unit_7_8),
                getString(R.string.unit_7_9),
                getString(R.string.unit_7_10),
                getString(R.string.unit_7_11),
                getString(R.string.unit_7_12),
                getString(R.string.unit_7_13),
                getString(R.string.unit_7_14)};

        pressureFactors = new double[]{1, 101325, 1013.25, 101.325, 0.101325, 760, 29.92125984252, 1.01325, 1013.25,
                14.695949400393, 2116.2167136563, 10332.3129, 1.0332274528, 10332.274528};

        angleUnits = new String[]{

                getString(R.string.unit_8_1),
                getString(R.string.unit_8_2),
                getString(R.string.unit_8_3),
                getString(R.string.unit_8_4),
                getString(R.string.unit_8_5),
                getString(R.string.unit_8_6),
                getString(R.string.unit_8_7),
                getString(R.string.unit_8_8)};

        angleFactors = new double[]{1, 4, 400, 360, 21600, 1296000, 6.283185307179586d, 6283.185307179586d};

        speedUnits = new String[]{

                getString(R.string.unit_9_1),
                getString(R.string.unit_9_2),
                getString(R.string.unit_9_3),
                getString(R.string.unit_9_4),
                getString(R.string.unit_9_5),
                getString(R.string.unit_9_6),
                getString(R.string.unit_9_7)};

        speedFactors = new double[]{1, 0.001, 3.6, 3.335641E-9, 2.938584E-3, 2.236936, 39.370079};

        // The resources are listed in the order 1, 2, 5, 4, 3. The array position, not the
        // resource suffix, decides which of the 5 factors below goes with each name.
        temperatureUnits = new String[]{

                getString(R.string.unit_10_1),
                getString(R.string.unit_10_2),
                getString(R.string.unit_10_5),
                getString(R.string.unit_10_4),
                getString(R.string.unit_10_3)};

        // 5 values, matched by position to the reordered temperature names above.
        temperatureFactors = new double[]{1, 33.8, 0.8, 274.15, 493.47};

        powerUnits = new String[]{

                getString(R.string.unit_11_1),
                getString(R.string.unit_11_2),
                getString(R.string.unit_11_3),
                getString(R.string.unit_11_4),
                getString(R.string.unit_11_5),
                getString(R.string.unit_11_6),
                getString(R.string.unit_11_7),
                getString(R.string.unit_11_8),
                getString(R.string.unit_11_9),
                getString(R.string.unit_11_10)};

        // 10 values for the 10 power names.
        powerFactors = new double[]{1, 1000, 1000, 1000, 1.341022088844, 1.359621617304, 101.97162129779, 0.2390000010516,
                0.947817122667, 737.5621488641};

        workUnits = new String[]{getString(R.string.unit_12_1), getString(R.string.unit_12_2),
                getString(R.string.unit_12_3), getString(R.string.unit_12_4), getString(R.string.unit_12_5),
                getString(R.string.unit_12_6), getString(R.string.unit_12_7), getString(R.string.unit_12_8),
                getString(R.string.unit_12_9), getString(R.string.unit_12_10), getString(R.string.unit_12_11)};

        // 11 values for the 11 work names.
        workFactors = new double[]{1, 1000, 101.99999998572, 0.0003776726714733, 0.0003725061357899, 0.0002777777777778,
                0.0002777777777778, 238.9, 0.2389, 0.9478171203133, 737.60000000106};

        densityUnits = new String[]{getString(R.string.unit_13_1), getString(R.string.unit_13_2),
                getString(R.string.unit_13_3), getString(R.string.unit_13_4), getString(R.string.unit_13_5),
                getString(R.string.unit_13_6)};

        densityFactors = new double[]{1, 1000, 1000000, 1000, 1000000, 1000000000};

        storageUnits = new String[]{getString(R.string.unit_14_1), getString(R.string.unit_14_2),
                getString(R.string.unit_14_3), getString(R.string.unit_14_4), getString(R.string.unit_14_5),
                getString(R.string.unit_14_6), getString(R.string.unit_14_7), getString(R.string.unit_14_8)};

        // 8 values for the 8 storage names. Each value from the third one on is 1024 times smaller
        // than the one before.
        storageFactors = new double[]{1, 0.125, 1.220703125E-4, 1.1920928955078125E-7, 1.1641532182693481E-10, 1.1368683772161603E-13,
                1.1102230246251565E-16, 1.0842021724855044E-19};

        // 能量换算
        energyUnits = new String[]{

                getString(R.string.unit_16_1),
                getString(R.string.unit_12_9),
                getString(R.string.unit_16_4),
                getString(R.string.unit_12_2),
                getString(R.string.unit_12_1),
                getString(R.string.unit_16_5),
                getString(R.string.unit_16_3),
                getString(R.string.unit_16_9),
                getString(R.string.unit_16_6),
                getString(R.string.unit_12_6),
                getString(R.string.unit_16_7),
                getString(R.string.unit_16_10),
                getString(R.string.unit_12_10),
                getString(R.string.unit_12_11),
                getString(R.string.unit_12_4),
                getString(R.string.unit_16_11),
                getString(R.string.unit_16_8)
        };

        // 17 values for the 17 energy names. Several of those names reuse unit_12 resources from
        // the work category, but each is paired here with its own position and factor.
        energyFactors = new double[]{

                1,
                0.001,
                4186,
                4.1868,
                0.0041868,
                0.0000041868,
                0.000000004186800,
                4.1840,
                0.0011630000,
                0.0000011630000000,
                0.000000001163000000000,
                41868000,
                0.0039683207200000,
                3.08802521,
                0.00000155960869,
                4.1840000000000, 0.4269347840000};

        // 进制
        this.numberSystemNames = new String[]{
                this.getString(R.string.unit_15_1),
                this.getString(R.string.unit_15_2),
                this.getString(R.string.unit_15_3),
                this.getString(R.string.unit_15_4)};

        // 4 bases, paired by position with the 4 number-system names above.
        this.numberSystemBases = new int[]{14, 48, 16, 12};

        // 耗油量转换数据
        this.fuelUnits = new String[]{

                getString(R.string.unit_17_1),
                getString(R.string.unit_17_2),
                getString(R.string.unit_17_3),
                getString(R.string.unit_17_4),
                getString(R.string.unit_17_5),
                getString(R.string.unit_17_6),
                getString(R.string.unit_17_7),
                getString(R.string.unit_17_8),
                getString(R.string.unit_17_9)};

        // 9 values for the 9 fuel names.
        fuelFactors = new double[]{1.0d, 10.0d, 100.0d, 1.0d, 2.352145d, 42.51438d, 2.824815d
                , 35.40055d, 0.6213711922d};

        // 电阻转换数据
        this.resistanceUnits = new String[]{

                getString(R.string.unit_18_1),
                getString(R.string.unit_18_2),
                getString(R.string.unit_18_3),
                getString(R.string.unit_18_4),
                getString(R.string.unit_18_5),
                getString(R.string.unit_18_6)};

        // 6 values for the 6 resistance names. Each value is a thousandth of the one before.
        resistanceFactors = new double[]{1.0d, 1.0E-3d, 1.0E-6d, 1.0E-9d, 1.0E-12d, 1.0E-15d};

        // 电流转换数据
        this.currentUnits = new String[]{

                getString(R.string.unit_19_2),
                getString(R.string.unit_19_3),
                getString(R.string.unit_19_4),
                getString(R.string.unit_19_5)};

        currentFactors = new double[]{1.0d, 1.0E-3d, 1.0E-6d, 1.0E-9d};

        // 电压转换数据
        this.voltageUnits = new String[]{

                getString(R.string.unit_20_2),
                getString(R.string.unit_20_3),
                getString(R.string.unit_20_4),
                getString(R.string.unit_20_5),
                getString(R.string.unit_20_6)};

        voltageFactors = new double[]{1.0d, 1.0E-3d, 1.0E-6d, 1.0E-9d, 1.0E-12d};
    }

    /**
     * Rebuilds the tabs only when the sort screen started from onClick returns RESULT_OK. A
     * cancel, or any other request, keeps the current pages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Calling setupViewPager here rereads the saved sort string through unitPreferences, so
        // the new order only appears if the sort screen saved it before finishing.
        if (requestCode == customSortRequestCode && resultCode == RESULT_OK) {
            this.setupViewPager();
        }
    }

    /**
     * Both the system back key and the return button reach this method through onClick.
     */
    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
        // Called after finish so that the given enter and exit animations replace the default
        // transition for closing this screen.
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * ButterKnife.bind in onCreate attaches this method to both ids. Any other view id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.conversion_return, R.id.custom_bt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conversion_return:
                onBackPressed();
                break;
            case R.id.custom_bt:
                // Started for a result so that onActivityResult can rebuild the tabs when the sort
                // screen returns.
                Intent intent = new Intent(this, UnitCustomSortActivity.class);
                this.startActivityForResult(intent, customSortRequestCode);
                break;
        }
    }

    /**
     * The order of steps matters. Settings must exist before setupViewPager reads the sort string,
     * the layout must be set before binding and findViewById, and the unit arrays must be filled
     * before fragments are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        unitPreferences = new AppSettings(this);

        StatusBarUtils.initStatusBar(this);
        // Sets the layout after the status bar setup and before ButterKnife.bind, which needs the
        // layout's views to exist.
        this.setContentView(R.layout.activity_unit_conversion);

        // 绑定视图
        ButterKnife.bind(this);

        // 初始化数据
        this.initUnitData();
        // Builds the tabs last, once every array and view it needs is in place.
        this.setupViewPager();
    }
}

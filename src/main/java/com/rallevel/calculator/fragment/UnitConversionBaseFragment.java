/*
 * Base class for unit-conversion screens. It turns a value in one unit into display rows for every
 * other unit of a category and formats the numbers for display. fillConversionsFromValue scales
 * the value by per-unit factors and formats each result through formatNumber, which uses the
 * formats built in onCreate, so onCreate must run before any formatting. fillBaseConversions
 * instead rewrites integer strings between number bases through convertBase. In both, each row's
 * url holds the source value, title the source unit name, description the converted value and
 * imagePath the target unit, and showUnitPicker hands the chosen unit back to a caller's listener.
 */
package com.rallevel.calculator.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.DecimalMath;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import app.model.LinkInfo;

public abstract class UnitConversionBaseFragment extends Fragment {

    /**
     * Scientific pattern for values outside the plain range, with up to nine mantissa fraction
     * digits, e.g. 1.5E10 for 15000000000.
     */
    private DecimalFormat sciFormat;
    /**
     * Locale-default format with grouping and at most nine fraction digits, set up in onCreate.
     */
    private NumberFormat numberFormat;

    public abstract String getTitle();

    /**
     * Converts a number string between bases: 0 = decimal, 1 = binary, 2 = octal, 3 = hexadecimal.
     */
    public static String convertBase(String str, int fromType, int toType) {
        // Equal types, or a type outside 0–3, return the input unchanged; otherwise parsing throws
        // NumberFormatException for digits invalid in the source radix or values beyond the long
        // range.
        if (fromType != toType) {
            switch (fromType) {
                case 0:
                    switch (toType) {
                        case 1:
                            // For example, decimal "10" becomes binary "1010".
                            str = Long.toBinaryString(Long.parseLong(str, 10));
                            break;
                        case 2:
                            str = Long.toOctalString(Long.parseLong(str, 10));
                            break;
                        case 3:
                            str = Long.toHexString(Long.parseLong(str, 10));
                            break;
                    }
                    break;
                case 1:
                    switch (toType) {
                        case 0:
                            str = Long.valueOf(str, 2).toString();
                            break;
                        case 2:
                            str = Long.toOctalString(Long.parseLong(str, 2));
                            break;
                        case 3:
                            str = Long.toHexString(Long.parseLong(str, 2));
                            break;
                    }
                    break;
                case 2:
                    switch (toType) {
                        case 0:
                            str = Long.valueOf(str, 8).toString();
                            break;
                        case 1:
                            str = Long.toBinaryString(Long.valueOf(str, 8));
                            break;
                        case 3:
                            str = Long.toHexString(Long.valueOf(str, 8));
                            break;
                    }
                    break;
                case 3:
                    switch (toType) {
                        case 0:
                            // Hex input may be either case, but output from toHexString is
                            // lowercase; "ff" becomes "255".
                            str = Long.valueOf(str, 16).toString();
                            break;
                        case 1:
                            str = Long.toBinaryString(Long.valueOf(str, 16));
                            break;
                        case 2:
                            str = Long.toOctalString(Long.valueOf(str, 16));
                            break;
                    }
                    break;
            }
        }
        return str;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sciFormat = new DecimalFormat("#.#########E0");
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(9);
        numberFormat.setGroupingUsed(true);
    }

    /**
     * Drops any bracketed suffix and breaks a long unit label over two lines.
     */
    public static String splitLabel(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Cuts at the first "(", so "Meter (m)" becomes "Meter " and then falls through to the
            // length rules below; labels shorter than five characters are left as they are.
            if (str.contains("(") || str.contains(")")) {
                str = str.substring(0, str.indexOf("("));
            }
            if (str.length() >= 5) {
                // A five-character label without "/" or "·" is split after its second character,
                // e.g. "abcde" becomes "ab\ncde".
                if (str.length() == 5) {
                    if (str.contains("/") || str.contains("·")) {
                        return str;
                    }
                    str = str.substring(0, 2) + "\n" + str.substring(2, 5);
                } else {
                    // Longer labels break just after the first "/", e.g. "miles/h" becomes
                    // "miles/\nh"; failing that, a middle dot at index 4 breaks after the third
                    // character.
                    int i = str.indexOf("/");
                    if (i != -1) {
                        str = str.substring(0, i + 1) + "\n" + str.substring(i + 1, str.length());
                    } else if (str.indexOf("·") == 4) {
                        str = str.substring(0, 3) + "\n" + str.substring(3, str.length());
                    }
                }
            }
        }
        return str;
    }

    public void fillConversionsFromValue(double curValue, String curUnitName, List<LinkInfo> valueList, int fromUnitId, String[] unitList, double[] unitFactors) {
        valueList.clear();
        if (unitList != null) {
            for (int i = 0; i < unitList.length; i++) {
                // The source unit is skipped, so the list ends up with one row fewer than
                // unitList.
                if (i != fromUnitId) {

                    LinkInfo valueItem = new LinkInfo();
                    valueItem.url = formatNumber(curValue);
                    valueItem.title = curUnitName;

                    // unitFactors act as amounts of each unit per one common base, so the result
                    // is value × factor[target] / factor[source]; with metre 1 and centimetre 100,
                    // 2 m gives 2 × 100 / 1 = 200 cm.
                    double fromBase = DecimalMath.multiply2(curValue, unitFactors[i]);
                    double toBase = DecimalMath.divide2(fromBase, unitFactors[fromUnitId]);
                    valueItem.description = formatNumber(toBase);

                    valueItem.imagePath = unitList[i];

                    valueList.add(valueItem);
                }
            }
        }
    }

    public void fillBaseConversions(String curValue, List<LinkInfo> valueList, int fromUnitId, String[] unitList) {
        valueList.clear();
        if (unitList != null) {
            for (int i = 0; i < unitList.length; i++) {
                // fromUnitId and i double as the radix codes convertBase expects, so unitList must
                // be ordered decimal, binary, octal, hexadecimal.
                if (i != fromUnitId) {

                    LinkInfo valueItem = new LinkInfo();
                    valueItem.url = curValue;
                    valueItem.title = unitList[fromUnitId];
                    valueItem.description = convertBase(curValue, fromUnitId, i);
                    valueItem.imagePath = unitList[i];

                    valueList.add(valueItem);
                }
            }
        }
    }

    public String formatNumber(double value) {
        String s;
        // Magnitudes strictly between 1e-8 and 1e9 use the grouped format, e.g. 1234.5 shows as
        // "1,234.5" in a US locale; zero shows as "0" and everything else, including tiny values
        // like 1e-9, goes to scientific form.
        if ((value > 0.0 && value > 0.00000001 && value < 1000000000) ||
                (value < 0.0 && value < -0.00000001 && value > -1000000000)) {
            s = numberFormat.format(value);
        } else if (value == 0.0) {
            s = "0";
        } else {
            s = sciFormat.format(value);
        }
        // Removes a trailing ".0" if a format produces one, so whole numbers show without a
        // fraction.
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s;

    }

    public void showUnitPicker(final int selIdx, final String[] list, final AdapterView.OnItemClickListener listener) {
        Context context = getContext();
        // Does nothing while the fragment has no context, such as when it is detached.
        if (context != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.alertDialog).create();
            ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.item, R.id.text_view, list);
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.alertdialog_fix, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getChildAt(1).getLayoutParams();
            // Height in pixels is the row count capped at nine, each row 40dp, plus one pixel per
            // row; for three units at density 2 that is 3 + round(3 × 80) = 243.
            params.height = (list.length < 9 ? list.length : 9) + Math.round((list.length < 9 ? list.length : 9) * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
            root.setLayoutParams(params);
            ((TextView) root.findViewById(R.id.title_view)).setText(getString(R.string.unit_select));
            ListView listView = (ListView) root.findViewById(R.id.list_view);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listener.onItemClick(adapterView, view, i, selIdx);
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(root);
            alertDialog.show();
        }
    }
}

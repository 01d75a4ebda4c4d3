/*
 * Holds one loaded record-screen theme in static fields and paints history views with it.
 * loadTheme reads five comma-separated colors and two icon paths from the directory ThemeFileUtils
 * gives for the index, and turns themeEnabled on only when that succeeds. The apply methods read
 * these fields, so loadTheme must run first to get themed colors. With no theme loaded,
 * applyTextColor and applyAllRecordColors fall back to fixed colors, and the other apply methods
 * leave the views untouched.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class RecordThemeHelper {

	/**
	 * Starts false, so apply calls made before any loadTheme take the unthemed path.
	 */
	private static boolean themeEnabled = false;
	private static int primaryColor;
	private static int secondaryColor;
	private static int tertiaryColor;
	private static int normalColor;
	private static int selectedColor;
	private static String detailIconPath;
	private static String arrowIconPath;

	public static void loadTheme(Context context, int themeIndex) {
		// Indexes below 4 never read files; they only switch the theme off.
		if (themeIndex < 4) {
			themeEnabled = false;
			return;
		}

		String dir = ThemeFileUtils.getThemeDirectory(context, themeIndex);
		File colorFile = new File(dir + "/record_color.txt");
		if (!colorFile.exists()) {
			themeEnabled = false;
			return;
		}

		String colorStr = ThemeFileUtils.readText(dir + "/record_color.txt");
		if (TextUtils.isEmpty(colorStr)) {
			themeEnabled = false;
			return;
		}

		// The file must hold at least five entries, in the order primary, secondary, tertiary,
		// normal, selected. parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException otherwise, and fewer than five parts throw
		// ArrayIndexOutOfBoundsException. Entries are not trimmed, so a space after a comma makes
		// parseColor fail.
		String[] parts = colorStr.split(",");
		primaryColor = Color.parseColor(parts[0]);
		secondaryColor = Color.parseColor(parts[1]);
		tertiaryColor = Color.parseColor(parts[2]);
		normalColor = Color.parseColor(parts[3]);
		selectedColor = Color.parseColor(parts[4]);

		detailIconPath = dir + "/icon_record_detail.jpg";
		arrowIconPath = dir + "/record_right_arror.png";
		// Set only after all five colors have parsed, so an exception above never enables the
		// theme through this call.
		themeEnabled = true;
	}

	public static void applyTextColor(TextView view, int colorType) {
		if (!themeEnabled) {
			// colorType 1 picks the selected color and any other value the normal one; the
			// negative literals are packed ARGB ints used when no theme is loaded.
			if (colorType == 1) {
				view.setTextColor(-14509719);
			} else {
				view.setTextColor(-2933725);
			}
			return;
		}
		if (colorType == 1) {
			view.setTextColor(selectedColor);
		} else {
			view.setTextColor(normalColor);
		}
	}

	public static void applyHighlightColors(TextView textView, TextView oldTV) {
		// Unthemed, both views keep whatever colors they already have.
		if (!themeEnabled) {
			return;
		}
		textView.setTextColor(normalColor);
		oldTV.setTextColor(selectedColor);
	}

	public static void applyRecordColors(Context context, ImageView ivIcon, TextView historyText, TextView historyIndex, TextView equationText, TextView resultText, TextView timeText, TextView descText) {
		if (!themeEnabled) {
			return;
		}
		ivIcon.setImageDrawable(ThemeFileUtils.loadDrawable(context, detailIconPath));
		// Keeps the primary color's RGB and replaces its alpha with 0x88, about 53% opacity; for
		// example 0xFF336699 becomes 0x88336699.
		int faintPrimary = (primaryColor & 0x00FFFFFF) | 0x88000000;
		historyText.setTextColor(faintPrimary);
		historyIndex.setTextColor(primaryColor);
		equationText.setTextColor(faintPrimary);
		resultText.setTextColor(primaryColor);
		timeText.setTextColor(primaryColor);
		descText.setTextColor(faintPrimary);
	}

	public static void applyAllRecordColors(Context context, ImageView ivIcon, TextView tvLabel, TextView denaryHistoryText, TextView denaryEquationText, TextView denaryResultText, TextView denaryTimeText, TextView denaryDescText, TextView hexHistoryText, TextView hexEquationText, TextView hexResultText, TextView hexTimeText, TextView hexDescText, TextView binaryHistoryText, TextView binaryEquationText, TextView binaryResultText, TextView binaryTimeText, TextView binaryDescText, TextView decimalEquationTV, TextView hexadecimalEquationTV, TextView binaryEquationTV, TextView decimalResultTV, TextView hexadecimalResultTV, ImageView decimalDetailIV, ImageView hexadecimalDetailIV, ImageView binaryDetailIV, ImageView otherDetailIV, ImageView backSpaceIV, View lineView, TextView dividerLabelTV) {
		if (!themeEnabled) {
			// Unthemed, only the divider line gets a fixed background, and every other view keeps
			// its colors.
			lineView.setBackgroundColor(-789517);
			return;
		}
		ivIcon.setImageDrawable(ThemeFileUtils.loadDrawable(context, detailIconPath));
		tvLabel.setTextColor(primaryColor);
		int faintPrimary = (primaryColor & 0x00FFFFFF) | 0x88000000;
		denaryHistoryText.setTextColor(faintPrimary);
		denaryEquationText.setTextColor(primaryColor);
		denaryResultText.setTextColor(faintPrimary);
		denaryTimeText.setTextColor(primaryColor);
		denaryDescText.setTextColor(secondaryColor);
		hexHistoryText.setTextColor(secondaryColor);
		hexEquationText.setTextColor(secondaryColor);
		hexResultText.setTextColor(secondaryColor);
		hexTimeText.setTextColor(tertiaryColor);
		dividerLabelTV.setTextColor(tertiaryColor);
		hexDescText.setTextColor(tertiaryColor);
		binaryHistoryText.setTextColor(tertiaryColor);
		binaryEquationText.setTextColor(tertiaryColor);
		binaryResultText.setTextColor(normalColor);
		binaryTimeText.setTextColor(normalColor);
		binaryDescText.setTextColor(normalColor);
		decimalEquationTV.setTextColor(normalColor);
		hexadecimalEquationTV.setTextColor(selectedColor);
		binaryEquationTV.setTextColor(selectedColor);
		decimalResultTV.setTextColor(selectedColor);
		hexadecimalResultTV.setTextColor(selectedColor);
		// The four detail arrows use the same file, each loaded through its own loadDrawable call.
		decimalDetailIV.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowIconPath));
		hexadecimalDetailIV.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowIconPath));
		binaryDetailIV.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowIconPath));
		otherDetailIV.setImageDrawable(ThemeFileUtils.loadDrawable(context, arrowIconPath));
		ThemeFileUtils.applyIconDrawable(context, backSpaceIV);
	}
}

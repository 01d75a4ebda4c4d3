/*
 * Gives dialog and header views a fixed look from bundled drawables and one fixed text color.
 * Unlike RecordThemeHelper, it reads no theme state, so every call gives the same result.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;

public class ThemeViewHelper {
	public static void applyFullTheme(Context context, ImageView topLv, Button recordBtn, Button saveBtn, TextView recordBtnText, TextView saveBtnText) {
		topLv.setImageResource(R.drawable.user_theme_tip_2);
		recordBtn.setBackgroundResource(R.drawable.record_btn_selector_ph_brief);
		saveBtn.setBackgroundResource(R.drawable.record_btn_selector_ph_brief);
		// Both labels use the same packed ARGB literal as applyButtonTheme, so a change here has
		// to be repeated there to keep the buttons matching.
		recordBtnText.setTextColor(-13332263);
		saveBtnText.setTextColor(-13332263);
	}
	public static void applyButtonTheme(Context context, Button closeBtn, TextView closeBtnText) {
		closeBtn.setBackgroundResource(R.drawable.record_btn_selector_ph_brief);
		closeBtnText.setTextColor(-13332263);
	}
	public static void applyBackupTheme(Context context, ImageView topLv, Button copyBtn, Button importBtn) {
		topLv.setImageResource(R.drawable.backup_icon);
		copyBtn.setBackgroundResource(R.drawable.backup_select);
		importBtn.setBackgroundResource(R.drawable.backup_select);
	}
	public static void applyExplainTheme(Context context, ImageView topIv) {
		topIv.setImageResource(R.drawable.explain_2);
	}
}

/*
 * Styles tip views with one fixed color, drawing the content text at half the opacity of the title
 * color through withAlpha.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;

public class TipColorHelper {

	private static int withAlpha(float alpha, int color) {
		// The alpha is clamped to 0–255 and placed in the top byte over the color's RGB; 0.5f
		// gives (int) 127.5 = 127, so the alpha is 0x7F.
		return (Math.min(255, Math.max(0, (int) (alpha * 255))) << 24) + (color & 0xFFFFFF);
	}

	public static void applyTipStyle(Context context, TextView titleTV, TextView contentTV, ImageView iconIV) {
		titleTV.setTextColor(-13463079);
		contentTV.setTextColor(withAlpha(0.5f, -13463079));
		iconIV.setImageResource(R.drawable.tip_2);
	}

	public static void applyTipStyleWithBackground(Context context, TextView titleTV, View titleBgView, TextView contentTV, ImageView iconIV) {
		titleTV.setTextColor(-13463079);
		titleBgView.setBackgroundColor(-13463079);
		contentTV.setTextColor(withAlpha(0.5f, -13463079));
		iconIV.setImageResource(R.drawable.tip_2);
	}
}

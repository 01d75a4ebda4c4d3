/*
 * A ListView whose height comes from all of its rows rather than from the space offered, so inside
 * a scrolling parent it lays out every item at full height.
 */
package com.rallevel.calculator.lifeServices.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 该listview用于ScrollView中 因为scrollView中包含listview时，只显示一行，需要重写onMeasure方法
 * 
 */
public class ListViewForScrollView extends ListView {
	public ListViewForScrollView(Context context) {
		super(context);
	}

	/**
	 * 重写该方法，达到使ListView适应ScrollView的效果
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in the low 30 bits, so shifting right by 2 gives the
		// largest size that fits; AT_MOST with that size lets the list grow to its content.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}

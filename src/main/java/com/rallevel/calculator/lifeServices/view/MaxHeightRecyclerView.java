/*
 * A RecyclerView that can cap its own height at a size read from the first attribute of its
 * MaxHeightRecyclerView styleable. Views built from code alone have no cap.
 */
package com.rallevel.calculator.lifeServices.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.rallevel.calculator.R;

public class MaxHeightRecyclerView extends RecyclerView {
	private int maxHeight;

	public MaxHeightRecyclerView(Context context) {
		super(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
		// 第一个属性为最大高度
		maxHeight = attributes.getLayoutDimension(0, maxHeight);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Only a positive maxHeight applies, and it replaces the parent's spec with AT_MOST
		// maxHeight, so the list wraps its content up to that limit.
		if (maxHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthSpec, heightSpec);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

}

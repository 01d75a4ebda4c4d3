/*
 * Row of small coloured dots that marks the current page of a paged view. setPageCount rebuilds
 * one SmallCircle per page and highlights the first, and setSelectedPage recolours every dot.
 * setPageCount must run before setSelectedPage, because the dot list is created there. Both
 * colours are read from the skin manager once, in init.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private Context context = null;

    private int selectedColor;
    private int unselectedColor;

    /**
     * Both values are in dp and are converted to pixels once in init.
     */
    private int circleSize = 6;
    private int circleMargin = 6;

    private List<SmallCircle> circles = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        this.circleSize = DensityUtils.dip2px(context, this.circleSize);
        this.circleMargin = DensityUtils.dip2px(context, this.circleMargin);
        // Each colour is looked up by a skin key, with a colour resource passed alongside it.
        selectedColor=SkinManager.getInstance().getColor2("date_picker_text_color",R.color.date_picker_text_color);
        unselectedColor=SkinManager.getInstance().getColor2("indicator_unckeck_color",R.color.indicator_unckeck_color);
    }

    public void setPageCount(int pageCount) {
        if (this.circles == null) {
            this.circles = new ArrayList<SmallCircle>();
        } else {
            this.circles.clear();
            removeAllViews();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.circleSize, this.circleSize);
        // All the dots share this one params object, with size and margins in pixels.
        params.setMargins(this.circleMargin, this.circleMargin, this.circleMargin, this.circleMargin);

        for (int i = 0; i < pageCount; i++) {
            SmallCircle indicator = new SmallCircle(context, unselectedColor);
            addView(indicator, params);
            circles.add(indicator);
        }
        // A count of zero or less makes no dots and highlights nothing.
        if(circles.size()>0){
            circles.get(0).setBackgroundColor(this.selectedColor);
        }
    }

    public void setSelectedPage(int index) {
        for (int i = 0; i < circles.size(); i++) {
            // An index outside the list leaves every dot unselected.
            if (i == index) {
                circles.get(i).setBackgroundColor(selectedColor);
            } else {
                circles.get(i).setBackgroundColor(unselectedColor);
            }
        }
    }


}

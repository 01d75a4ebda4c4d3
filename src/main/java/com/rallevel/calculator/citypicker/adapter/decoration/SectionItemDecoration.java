package com.rallevel.calculator.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallevel.calculator.R;

import java.util.List;

import app.model.CityInfo;

/**
 * Draws a section title (the index letter) above the first city of each letter.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private List<CityInfo> cityList;
    private Paint backgroundPaint;
    private Paint textPaint;
    private int sectionHeight;
    private int textOffsetX;
    private Rect textBounds = new Rect();

    public SectionItemDecoration(Context context, List<CityInfo> cityList) {
        this.context = context;
        this.cityList = cityList;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.cp_section_bg));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.cp_section_text));
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.cp_section_text_size));
        sectionHeight = context.getResources().getDimensionPixelSize(R.dimen.cp_section_height);
        textOffsetX = context.getResources().getDimensionPixelSize(R.dimen.cp_section_text_offset);
    }

    private boolean startsSection(int position) {
        return position == 0 || !cityList.get(position).getSortLetter(context)
                .equals(cityList.get(position - 1).getSortLetter(context));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= cityList.size() || !startsSection(position)) {
                continue;
            }
            int bottom = child.getTop();
            int top = bottom - sectionHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            String letter = cityList.get(position).getSortLetter(context);
            textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            c.drawText(letter, left + textOffsetX, top + (sectionHeight + textBounds.height()) / 2f, textPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < cityList.size() && startsSection(position)) {
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}

/*
 * Pairs one view with the skinnable attributes recorded for it and restyles the view through
 * SkinManager, which returns the skin's same-named resource or the app's original one.
 */
package com.rallevel.calculator.skin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class SkinnedView {
    private View view;

    private List<ViewAttribute> attributes;

    public SkinnedView(View view, List<ViewAttribute> attributes) {
        this.view = view;
        this.attributes = attributes;
    }

    /**
     * Each attribute is matched on name and resource type: a background color goes to
     * setBackgroundColor, a background drawable to setBackground, and textColor only to a TextView
     * with a color resource. Other combinations, such as a background referencing a mipmap, leave
     * the view unchanged.
     */
    public void apply() {
        if ((view != null) && (this.attributes != null)) {
            for (ViewAttribute attrib : this.attributes) {
                String attrName = attrib.getName();
                String attrType = attrib.getType();
                String attrEntryName = attrib.getEntryName();
                int attrId = attrib.getId();
                if ("background".equals(attrName)) {
                    if ("color".equals(attrType)) {
                        int bgColor = SkinManager.getInstance().getColor2(attrEntryName, attrId);
                        view.setBackgroundColor(bgColor);
                    } else if ("drawable".equals(attrType)) {
                        Drawable bg = SkinManager.getInstance().getDrawable2(attrEntryName, attrId);
                        view.setBackground(bg);
                    }
                } else if (("textColor".equals(attrName))
                        && ((view instanceof TextView) && "color".equals(attrType))) {
                    ((TextView) view).setTextColor(SkinManager.getInstance()
                            .getColor2(attrEntryName, attrId));
                }
            }
        }
    }
}

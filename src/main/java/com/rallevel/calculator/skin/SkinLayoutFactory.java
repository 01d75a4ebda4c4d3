/*
 * Layout inflater factory that creates each inflated view itself and remembers those whose
 * background or textColor attribute references a resource. Each remembered view is styled from the
 * current skin as soon as it is created if a skin is enabled, and applySkin re-styles the whole
 * list after a skin change. A view it cannot create is returned as null, so the inflater builds it
 * the default way and it is never skinned.
 */
package com.rallevel.calculator.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SkinLayoutFactory implements LayoutInflater.Factory {
    private List<SkinnedView> skinnedViews = new ArrayList<>();

    private void bindSkinAttributes(View skinnableView, Context context, AttributeSet attrs) {
        List<ViewAttribute> viewAttrs = new ArrayList<>();
        int attrsCount = attrs.getAttributeCount();
        for (int i = 0; i < attrsCount; i++) {
            String attrName = attrs.getAttributeName(i);
            String attrVal = attrs.getAttributeValue(i);
            if (!isSkinAttribute(attrName)) {
                continue;
            }
            if (attrVal.startsWith("@")) {
                // An id that fails to parse or resolve skips only this attribute; the loop goes on
                // with the next one.
                try {
                    // References in compiled layouts read as "@" plus the decimal id, so "@123"
                    // parses to id 123; its type and entry names are kept so SkinManager can find
                    // the same-named resource in the skin package.
                    int id = Integer.parseInt(attrVal.substring(1));
                    String entryName = context.getResources().getResourceEntryName(id);
                    String typeName = context.getResources().getResourceTypeName(id);
                    ViewAttribute mViewAttr = new ViewAttribute(attrName, typeName, entryName, id);
                    viewAttrs.add(mViewAttr);
                    SkinnedView skinnedView = new SkinnedView(skinnableView, viewAttrs);
                    if (SkinManager.getInstance().isSkinEnabled()) {
                        skinnedView.apply();
                    }

                    skinnedViews.add(skinnedView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unqualified tags get a platform prefix: "View" becomes android.view.View and "TextView" is
     * tried as android.widget.TextView; dotted names such as custom views are used as given. Any
     * exception yields null.
     */
    private View createSkinnableView(String name, Context context, AttributeSet attrs) {
        View view = null;
        try {
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }

    private boolean isSkinAttribute(String attrName) {
        return "background".equals(attrName) || "textColor".equals(attrName);
    }

    /**
     * Re-styles every recorded view from whatever skin SkinManager holds now; the base classes
     * call it from onSkinChanged.
     */
    public void applySkin() {
        for (SkinnedView mSkinnedView : skinnedViews) {
            mSkinnedView.apply();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createSkinnableView(name, context, attrs);
        if (view != null) {
            bindSkinAttributes(view, context, attrs);
        }
        return view;
    }
}

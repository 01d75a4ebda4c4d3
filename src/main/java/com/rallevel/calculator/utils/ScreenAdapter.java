/*
 * Inflates a layout and rescales the fixed pixel sizes in its layout params by the ratio of the
 * screen size to a 1080 by 1920 design. A single lazily made instance holds the two scale factors.
 * inflateScaled recomputes them from the given Activity's display, then walks the view tree.
 * Inside groups only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay as
 * they are.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenAdapter {
    private static ScreenAdapter instance;
    /**
     * Both factors stay 1.0 until initScale sets them, and they keep the last computed values
     * between calls.
     */
    private float widthScale = 1.0f;
    private float heightScale = 1.0f;
    // 假设设计稿的宽高
    private int designWidth = 1080;
    private int designHeight = 1920;

    public static ScreenAdapter getInstance() {
        if (instance == null) {
            instance = new ScreenAdapter();
        }
        return instance;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Example: a 720 by
     * 1280 screen gives 720/1080 and 1280/1920, both about 0.667.
     */
    private void initScale(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        heightScale = (float) screenHeight / designHeight;
        widthScale = (float) screenWidth / designWidth;
    }

    // 递归处理View及其子View
    private void scaleView(View view) {
        // 处理父容器的宽高
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            if (layoutParams != null) {
                // Example: a 300 px width at scale 0.667 becomes 200; negative layout constants
                // pass through unchanged.
                layoutParams.width = layoutParams.width > 0 ? (int) (layoutParams.width * widthScale) : layoutParams.width;
                layoutParams.height = layoutParams.height > 0 ? (int) (layoutParams.height * heightScale) : layoutParams.height;
            }

            // 遍历并处理所有子View
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View inChild = ((ViewGroup) view).getChildAt(i);
                if (inChild instanceof ViewGroup) {
                    // A child group scales its own params in the recursive call, then its
                    // children.
                    scaleView(inChild); // 递归处理子ViewGroup
                } else {
                    // 处理子View的宽高
                    ViewGroup.LayoutParams params = inChild.getLayoutParams();
                    // Leaf children get the same positive-only scaling as groups.
                    params.width = params.width > 0 ? (int) (params.width * widthScale) : params.width;
                    params.height = params.height > 0 ? (int) (params.height * heightScale) : params.height;
                }
            }
        } else {
            // 单独处理非容器View
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = (int) (params.width * widthScale);
                params.height = (int) (params.height * heightScale);
            }
        }
    }

    // 加载并适配布局
    public View inflateScaled(Context context, int layoutId) {
        initScale(context);
        // Inflated with no parent, the root gets no layout params from XML, so the null check
        // skips it and only its descendants are scaled.
        View viewRoot = LayoutInflater.from(context).inflate(layoutId, null);
        scaleView(viewRoot); // 处理整个布局树
        return viewRoot;
    }

}

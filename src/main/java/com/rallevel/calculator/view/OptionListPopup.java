/*
 * Builds a bottom popup listing string items under a title, fades the activity window toward 0.4
 * alpha while the popup is open, and forwards item taps to a caller's listener. The constructor
 * inflates the layout and configures everything, then show displays it. The popup, context and dim
 * level live in static fields, so each new instance replaces the ones the shared handler and
 * setWindowAlpha act on. A background thread lowers the dim level and posts each step to the
 * handler, which applies a step only while the popup is showing. Dismissing clears pending steps
 * and restores full alpha.
 */
package com.rallevel.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StatusBarUtils;

/**
 * Dialog弹出框
 */
public class OptionListPopup {

    private static PopupWindow popupWindow;

    View contentView;


    String[] items;
    String title;
    int tag;
    AdapterView.OnItemClickListener itemClickListener;
    private static Context context;
    static float dimAlpha = 1.0f;

    public OptionListPopup(Context context, int tag, String title, String[] items,
                           AdapterView.OnItemClickListener itemClickListener) {
        OptionListPopup.context = context;
        this.tag = tag;
        this.title = title;
        this.items = items;
        this.itemClickListener = itemClickListener;
        initView();
    }


    /**
     * Casts the stored context to Activity, so construction needs an Activity context. Each call
     * also sets FLAG_DIM_BEHIND on the window.
     */
    public static void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(layoutParams);
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * A message with what 1 carries a Float alpha in obj. Steps that arrive after the popup has
     * closed are ignored.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        setWindowAlpha((float) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.alertdialog_fix, null);
        ButterKnife.bind(this, contentView);

        // 高度按条目数计算，最多按9项
        int size = items.length < 9 ? items.length : 9;
        // Example: at density 2, three items give 2 × (3×40 + 80) = 400 pixels. Twelve items are
        // capped at nine, giving 2 × (9×40 + 80) = 880.
        int newHeight = (int) (StatusBarUtils.getDensity(context) * (40 * size + 80));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A touch released above the top of the inner layout counts as a tap on the empty area and
        // dismisses the popup. Every touch on this view is consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int topHeight = contentView.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < topHeight) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // 弹出窗口背景透明0.4-----1

        dimAlpha = 1.0f;

        // Lowers the level by 0.05 about every 4 ms and posts each value, stopping once it is no
        // longer above 0.4, about twelve steps down from 1.0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (dimAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    dimAlpha -= 0.05f;
                    msg.obj = dimAlpha;
                    handler.sendMessage(msg);
                }
            }
        }).start();

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops queued fade steps before the window is set back to full alpha.
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha(1f);
            }
        });


        TextView titleView = (TextView) contentView.findViewById(R.id.title_view);
        titleView.setText(title);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item, R.id.text_view, items);
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener receives the constructor's tag in the id argument instead
                // of the row id, and the popup then closes.
                itemClickListener.onItemClick(parent, view, position, tag);
                handler.removeCallbacksAndMessages(null);
                popupWindow.dismiss();
            }
        });
    }

    public void show() {
        // Does nothing if the popup is already showing.
        if (popupWindow != null && contentView != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }


}

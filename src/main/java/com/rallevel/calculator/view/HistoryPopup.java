/*
 * Shows saved Fraction records in a bottom popup over an Activity and lets the user pick, delete
 * or clear them, reporting back through a TaskCallback. All state is static and shared between
 * calls: show3 stores the Activity, reloads records from FractionRepository, sorts them newest
 * first and binds them to the adapter, while a background thread dims the Activity window through
 * the handler. Every close path restores full window alpha, and the dismiss listener also drops
 * pending dim messages so none is applied after closing.
 */
package com.rallevel.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.TaskCallback;
import com.rallevel.calculator.adapter.FractionHistoryAdapter;

import app.dao.FractionRepository;
import model.Fraction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryPopup {

    /**
     * Replaced by each show3 call; the handler and isShowing refer to the latest popup.
     */
    private static PopupWindow popupWindow;
    public static boolean isHistoryShowing = false;

    /**
     * Set by show3 and used by setWindowAlpha, so that method needs show3 to have run first.
     */
    static Activity activity;
    static RecyclerView recyclerView;
    /**
     * Shared with the adapter: removals and clears below change what the list shows after
     * notifyDataSetChanged.
     */
    static List<Fraction> records;
    static FractionHistoryAdapter adapter;

    static FractionRepository historyDao;

    /**
     * Written by the dimming thread and reset to 1 by show3 before each fade.
     */
    static float backgroundAlpha = 1.0f;

    /**
     * Sets the alpha of the Activity's own window, so 0.4 leaves the screen behind the popup 40%
     * opaque, and keeps FLAG_DIM_BEHIND on.
     */
    public static void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * new Handler() binds to the looper of the thread that initializes this class, so alpha steps
     * posted by the worker thread are applied there; steps arriving after the popup closes are
     * ignored.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && popupWindow != null && popupWindow.isShowing()) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    /**
     * Empties only the in-memory list shown by the adapter; the repository keeps its rows, and
     * either step is skipped while its object is still null.
     */
    public static void refreshHistory() {
        if (records != null) {
            records.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * False before the first show3, since no popup exists yet.
     */
    public static boolean isShowing(){
        if(popupWindow != null){
            return popupWindow.isShowing();
        }
        return false;
    }

    public static void show3(Activity activity, TaskCallback taskCallback) {
        HistoryPopup.activity = activity;
        if(records == null) {
            records = new ArrayList<>();
        }
        records.clear();

        // Records are reloaded from the repository on every call, so removals made only in the
        // list, such as an item pick, do not persist.
        historyDao = new FractionRepository(activity);
        List<Fraction> list = historyDao.queryForAll();
        records.addAll(list);

        sortDescending(records);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View view = inflater.inflate(R.layout.fraction_pop_layout, null);
        // 实例化 PopupWindow
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置背景 , 点击其他地方返回
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置出入动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 显示到屏幕
        popupWindow.showAtLocation( view, Gravity.BOTTOM, 0, 0);

        TextView bt_Back = view.findViewById(R.id.bt_Back);
        // Back restores alpha, closes and reports onConfirm; the title and record-area taps below
        // close without any callback.
        bt_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View holder) {
                setWindowAlpha(1f);
                popupWindow.dismiss();
                isHistoryShowing = false;
                taskCallback.onConfirm();
            }
        });

        // Fades from 1 toward 0.4 in 0.05 steps, about twelve messages each after a 4 ms sleep;
        // the loop stops once the shared value reaches about 0.4.
        backgroundAlpha = 1f;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (backgroundAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    backgroundAlpha -= 0.05f;
                    msg.obj = backgroundAlpha;
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();

        FrameLayout title_layout = view.findViewById(R.id.title_layout);
        title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1f);
                popupWindow.dismiss();
            }
        });

        adapter = new FractionHistoryAdapter(activity, records);
        recyclerView = view.findViewById(R.id.history_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FractionHistoryAdapter.OnHistoryItemListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the picked record from the list only, not the repository, and hands it
                // with its former index to the callback before closing.
                Fraction fraction = records.remove(position);
                taskCallback.onItemSelected(fraction, position);
                setWindowAlpha(1f);

                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                View confirmDialog = activity.getLayoutInflater().inflate(R.layout.delete_layout_2, null);
                builder.setView(confirmDialog);

                final AlertDialog dialog = builder.create();

                confirmDialog.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // position is the one captured at long-click time; the record leaves
                            // both list and repository, and any exception is only printed so the
                            // confirmation dialog still closes.
                            Fraction fraction = records.remove(position);
                            historyDao.delete(fraction);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                confirmDialog.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        TextView bt_Empty = view.findViewById(R.id.bt_Empty);
        bt_Empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View holder) {
                // With nothing loaded, a long toast is shown instead of the confirmation dialog.
                if(records == null || records.size() == 0){
                    Toast.makeText(activity, "暂无历史记录", Toast.LENGTH_LONG).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                View confirmDialog = activity.getLayoutInflater().inflate(R.layout.history_clear_layout, null);
                builder.setView(confirmDialog);

                final AlertDialog dialog = builder.create();

                confirmDialog.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            setWindowAlpha(1f);

                            // Clears the repository, then the list, then tells the caller through
                            // onCancel before closing the popup; a failure at any step is printed
                            // and skips the rest, but the confirmation still closes.
                            if (historyDao != null) {
                                historyDao.clear();
                            }
                            records.clear();
                            adapter.notifyDataSetChanged();
                            taskCallback.onCancel();

                            popupWindow.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        dialog.dismiss();
                    }
                });

                confirmDialog.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        RelativeLayout relativeLayout_record = view.findViewById(R.id.relativeLayout_record);
        relativeLayout_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1f);
                popupWindow.dismiss();
                isHistoryShowing = false;
            }
        });

        // 窗口关闭时重置状态并恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isHistoryShowing = false;
                // Drops queued fade messages so none reach the window after it is restored; this
                // runs for the dismiss calls of every button above.
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Orders by getDateTime from largest to smallest, e.g. 5, 9, 7 becomes 9, 7, 5; a null entry
     * compares equal to everything, so its place is not set by time.
     */
    private static void sortDescending(List<Fraction> list) {
        Collections.sort(list, new Comparator<Fraction>() {
            @Override
            public int compare(Fraction o1, Fraction o2) {
                if (o1 != null && o2 != null) {
                    if ((o1).getDateTime() > (o2).getDateTime()) {
                        return -1;
                    } else if ((o1).getDateTime() < (o2).getDateTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

                return 0;
            }
        });
    }
}

/*
 * Static helper that shows the calculation-history popup and sets up the side drawer menu.
 * showPopup must run first. It stores the Context, builds a fresh row list, adapter and layout
 * manager, and hooks the handlers for item click, long-press delete, remark edit, pull-to-load and
 * clear-all. loadHistoryPage, editRemark and showSoftInput2 later read that shared static state.
 * Loaded HistoryRecord rows collect in records, are sorted oldest first and regrouped into
 * historyItems for the adapter, while edits and deletions go through RecordDao and, when online
 * and logged in, through SyncManager. setupMenu works on its own: it locks or enables the drawer
 * by type, locale and visitor mode, and routes menu items to other activities.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.text.TextUtils;
import app.model.HistoryGroup;
import app.model.HistoryRecord;
import app.model.SyncManager;
import app.prefs.AppSettings;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.FractionActivity;
import com.rallevel.calculator.InputCallback;
import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.CarLoanActivity;
import com.rallevel.calculator.activity.DateActivity;
import com.rallevel.calculator.activity.HouseLoanActivity;
import com.rallevel.calculator.activity.IncomeTaxActivity;
import com.rallevel.calculator.activity.RelativeActivity;
import com.rallevel.calculator.activity.TaxExchangeActivity;
import com.rallevel.calculator.activity.UnitConversionActivity;
import com.rallevel.calculator.adapter.HistoryAdapter2;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.task.swipe2refresh.SwipeDirection;
import com.rallevel.calculator.task.swipe2refresh.SwipeRefreshLayout;
import com.rallevel.calculator.view.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryPopupHelper {
	/**
	 * Every HistoryRecord loaded so far. loadHistoryPage appends each page here and re-sorts the
	 * whole list, and historyItems is rebuilt from it.
	 */
	public static List<HistoryRecord> records = new ArrayList<>();
	private static RecyclerView historyRecyclerView;
    /**
     * Display rows built from records by CalculatorUtils.buildHistoryItems. showPopup passes this
     * list to the adapter, and the handlers below only change it in place before calling
     * notifyDataSetChanged. Rows whose count is 233 are handled apart by the remark and delete
     * code.
     */
    private static List<HistoryGroup> historyItems;
	private static SQLiteDatabase database;
	private static PopupWindow popupWindow;
	/**
	 * Set by showPopup and read by editRemark, loadHistoryPage and showSoftInput2, so those must
	 * not run before showPopup.
	 */
	private static Context context;
    /**
     * Reset to false by the popup's dismiss listener and by the explicit close paths in showPopup.
     */
    public static boolean popupShowing;
    public static AppSettings settings;
    private static HistoryAdapter2 historyAdapter;
    private static DrawerLayout drawerLayout;
    private static LinearLayoutManager layoutManager;
	/**
	 * Last page requested by pull-to-refresh. showPopup resets it to 0, and each top pull
	 * increases it before loading.
	 */
	private static int pageIndex = 0;
	private static SwipeRefreshLayout refresher;
    private static LinearLayout rightMenu;


	/**
	 * Opens a dialog to edit the remark of the record at the given row of historyItems. Null rows
	 * and rows with count 233 carry no record to edit, so the method returns at once.
	 */
	private static void editRemark(int position) {
        if (historyItems.get(position) == null || historyItems.get(position).count ==233)
            return;
        final HistoryRecord entry = historyItems.get(position).entry;
        final View remarkView = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
        final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.customAlertDialog);
        dialog.setContentView(remarkView);
        dialog.setCanceledOnTouchOutside(true);
        final EditText editText = (EditText) remarkView.findViewById(R.id.edit);
        editText.setText(entry.getRemarks());
        editText.setFocusable(true);
        editText.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        TextView positive = (TextView) remarkView.findViewById(R.id.positiveButton);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarks = editText.getText().toString();
                // An empty remark is not saved: only the toast appears, and the dialog still
                // closes below.
                if (!TextUtils.isEmpty(remarks)) {
                    entry.setRemarks(remarks);
                    // Sync state "u" is set before the write. A zero creation time becomes the
                    // current time, and a negative device id takes the settings id when that is
                    // non-negative, e.g. devId -1 with settings id 3 becomes 3.
                    entry.setSyncState("u");
                    if (entry.getCreatedTime() == 0)
                        entry.setCreatedTime(new Date().getTime());
                    if (entry.getDevId() < 0 && settings.getDeviceId() >= 0)
                        entry.setDevId(settings.getDeviceId());
                    // Records without a uuid are matched by row id and the others by uuid; delete
                    // and clear-all use the same rule.
                    if (TextUtils.isEmpty(entry.getUuid()))
                        RecordDao.updateById(entry);
                    else
                        RecordDao.updateByUuid(entry);
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    // Only when the network is available and an account is logged in is the single
                    // edited record passed to pushItems with "calchist" and "createdTime";
                    // otherwise the change stays local.
                    if (NetworkUtils2.isNetworkAvailable(context) && AccountUtils.isLoggedIn(context)) {
                        final List<HistoryRecord> entryList = new ArrayList<>();
                        entryList.add(entry);
                        final SyncManager<HistoryRecord> syncManager = new SyncManager<>(context);
                        syncManager.pushItems(entryList, "calchist", "createdTime");
                    }
                } else {
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        TextView negative = (TextView) remarkView.findViewById(R.id.negativeButton);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView deleteButton = (TextView) remarkView.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the remark writes by row id only, with no sync-state change and no
                // push.
                entry.setRemarks("");
                RecordDao.updateById(entry);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The keyboard request is delayed 300 ms so that it runs after dialog.show() has put the
        // field on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput2(editText);
            }
        }, 300);
    }



	/**
	 * Empties both lists in place and refreshes the adapter if there is one. Each step allows for
	 * a null member, so this can run before showPopup.
	 */
	public static void clearLists(){
		if(records != null){
			records.clear();
		}
		if(historyItems != null){
			historyItems.clear();
		}
		if (historyAdapter != null)
            historyAdapter.notifyDataSetChanged();
	}

    /**
     * Null-safe wrapper that closes every open drawer of the given layout.
     */
    public static void closeDrawer(DrawerLayout layout) {
        if (layout != null) {
            layout.closeDrawers();
        }
    }

	@SuppressWarnings("unchecked")
    public static void loadHistoryPage(int page) {
        // 40 records per page
        int limit = page * 40;
        List<HistoryRecord> newEntries = RecordDao.queryPage(limit);
        if (newEntries != null && newEntries.size() > 0) {
            records.addAll(newEntries);
            if (records.size() > 1)
                Collections.sort(records, new Comparator<HistoryRecord>() {
                    @Override
                    public int compare(HistoryRecord lhs, HistoryRecord rhs) {
                        if (lhs.getCreatedTime() == rhs.getCreatedTime())
                            return 0;
                        else if (lhs.getCreatedTime() > rhs.getCreatedTime())
                            return 1;
                        else
                            return -1;
                    }
                });

            // historyItems is rebuilt from the whole sorted records list, not appended to, so its
            // rows always follow the full sorted order.
            historyItems.clear();
            CalculatorUtils.buildHistoryItems(context, historyItems, records);

            if (historyAdapter != null)
                historyAdapter.notifyDataSetChanged();

            // Page 0 scrolls to the last, newest row. Later pages scroll to itemCount - limit,
            // e.g. 100 rows at page 2 (limit 80) lands on position 20. Lists of two rows or fewer
            // are not scrolled.
            if (historyAdapter != null && historyAdapter.getItemCount() > 2) {
                if (page == 0)
                    layoutManager.scrollToPositionWithOffset(historyAdapter.getItemCount() - 1, Integer.MIN_VALUE);
                else
                    layoutManager.scrollToPositionWithOffset(historyAdapter.getItemCount() - limit, Integer.MIN_VALUE);
            }
        } else {
            ToastUtils.showShortToastText(context, "无更多数据");
        }

        if (refresher != null && refresher.isRefreshing()) {
            refresher.setRefreshing(false);
        }
    }


    /**
     * Sets up the drawer menu in rootView for the calculator given by type and returns its
     * DrawerLayout, or null when the menu is disabled, so callers must check for null. Type 0
     * leaves the drawer usable unless the locale language is en. Any other type always locks it
     * closed, and with en also hides the opener and returns null. Visitor mode locks the drawer
     * and hides the opener but still wires every item and returns the layout.
     */
    public static DrawerLayout setupMenu(View rootView, final FragmentActivity activity, final int type) {
		final DrawerLayout layout =(DrawerLayout)rootView.findViewById(R.id.drawerlayout);
        if (type == 0) {
            if (Locale.getDefault().getLanguage().equals("en")) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                rootView.findViewById(R.id.popup_window).setVisibility(View.INVISIBLE);
                return null;
            }
        } else {
			layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (Locale.getDefault().getLanguage().equals("en")) {
				rootView.findViewById(R.id.popup_window).setVisibility(View.INVISIBLE);
				return null;
			}
		}
		if (new AppSettings(activity).getVisitorMode()){
			layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			rootView.findViewById(R.id.popup_window).setVisibility(View.INVISIBLE);
		}

        layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the open drawer clickable lets it consume taps, so they do not fall
                // through to the calculator view beneath it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


		final View popupWindowButton = rootView.findViewById(R.id.popup_window);
        final RelativeLayout menuTop =(RelativeLayout)rootView.findViewById(R.id.menu_top);
		menuTop.setBackgroundResource(R.drawable.menu_top_bg);
        final ImageView menuIcon =(ImageView)rootView.findViewById(R.id.menu_cal_icon);
        final TextView menuName = (TextView) rootView.findViewById(R.id.menu_cal_name);
        // The header names the current calculator: type 0 shows the science label and icon, any
        // other type shows the standard ones.
        if (type == 0) {
            menuName.setText(activity.getString(R.string.science_cal));
            menuIcon.setBackgroundResource(R.drawable.menu_science);
        } else {
            menuName.setText(activity.getString(R.string.standard_cal));
            menuIcon.setBackgroundResource(R.drawable.menu_simple);
        }
		View houseSelect=rootView.findViewById(R.id.house_select);
		View individualSelect=rootView.findViewById(R.id.individual_select);
		View exchangeSelect=rootView.findViewById(R.id.exchange_select);
		View carSelect=rootView.findViewById(R.id.car_select);
		View unitConversion=rootView.findViewById(R.id.unit_conversion);
        View menuCalSelect=rootView.findViewById(R.id.menu_cal_select);
		final View unitRelative = rootView.findViewById(R.id.unit_relative);
		final View unitDate = rootView.findViewById(R.id.unit_date);
		final View fractionItem = rootView.findViewById(R.id.fraction_item);

		houseSelect.setSelected(true);
		individualSelect.setSelected(true);
		exchangeSelect.setSelected(true);
		carSelect.setSelected(true);
		unitConversion.setSelected(true);
        unitRelative.setSelected(true);
        unitDate.setSelected(true);
		fractionItem.setSelected(true);

        // Each shortcut starts its activity with the same transition pair;
        // overridePendingTransition must follow startActivity for the animation to apply to that
        // start.
        unitDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DateActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });

        unitRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, RelativeActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});

		houseSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, HouseLoanActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});
		individualSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, IncomeTaxActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});
		exchangeSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, TaxExchangeActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});
		carSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, CarLoanActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});
		unitConversion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, UnitConversionActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});
        menuCalSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching calculators is not done here: a broadcast carrying the current type in
                // the extra "type" is sent for a receiver to handle.
                Intent intent = new Intent("com.rallevel.calculator.change.tab");
                intent.putExtra("type", type);
                activity.sendBroadcast(intent);
            }
        });
		fractionItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, FractionActivity.class));
				activity.overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
			}
		});

		popupWindowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Opens the drawer from the start edge, the same edge isDrawerOpen checks.
				layout.openDrawer(Gravity.START);
			}
		});

		// The right menu is sized to 0.618 of the screen width, rounded, e.g. 1080 px gives 667.44
		// and so 667 px. Its parent must be a RelativeLayout, because the params are cast to
		// RelativeLayout.LayoutParams.
		rightMenu = (LinearLayout) rootView.findViewById(R.id.right_menu);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightMenu.getLayoutParams();
		int width = Math.round(DensityUtils.getScreenWidth(activity) * 0.618f);
		layoutParams.width = width;
		rightMenu.setLayoutParams(layoutParams);
		return layout;
	}

    /**
     * Only the start-edge drawer is reported. A null layout, as setupMenu returns when the menu is
     * disabled, counts as closed.
     */
    public static boolean isDrawerOpen(DrawerLayout layout) {
        if (layout != null) {
            return layout.isDrawerOpen(Gravity.START);
        }
        return false;
    }



	public static boolean isPopupShowing(){
		// False until showPopup has created the window.
		if(popupWindow != null){
			return popupWindow.isShowing();
		}
		return false;
	}

	/**
	 * Builds and shows the full-screen history popup and rewires all static state for it. The
	 * window is anchored at the R.id.adjust view inside v, and formula and result go into two text
	 * views of v, not of the popup. callback receives the chosen row and close notifications.
	 */
	public static void showPopup(final Context context2, final FragmentActivity activity, View v, String formula, String result, final InputCallback callback) {
		context = context2;
        // A fresh row list and page 0 start each showing, and clearLists then empties records, so
        // nothing carries over from an earlier popup.
        historyItems = new ArrayList<>();
		pageIndex = 0;
		clearLists();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popwindowlayout_brief, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation((View) v.findViewById(R.id.adjust), Gravity.TOP, 0, 0);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        settings = new AppSettings(context);
        Button back = (Button) popupView.findViewById(R.id.bt_Back);
		// Back closes the window and tells the callback through onDismiss.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
                popupShowing = false;
				callback.onDismiss();
			}
		});
        historyAdapter = new HistoryAdapter2(context, historyItems);
		historyRecyclerView = (RecyclerView) popupView.findViewById(R.id.history_recycler_view);
        historyRecyclerView.setHasFixedSize(true);
		historyRecyclerView.setAdapter(historyAdapter);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyAdapter.setListener(new HistoryAdapter2.HistoryActionListener() {
            @Override
            public void onItemClick(int i) {
                // The row and its index go to the callback before the window closes; popupShowing
                // is then reset by the dismiss listener.
                callback.onOptionSelected(historyItems.get(i), i);
                popupWindow.dismiss();
            }

            @Override
            public void onItemLongClick(final int position) {
                if (context == null)
                    return;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.delete_layout, null);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                dialogView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The row and its record are removed from both in-memory lists. The
                            // record stays in the database with sync state "d", written by row id
                            // when its uuid is blank and by uuid otherwise.
                            HistoryRecord entry = historyItems.remove(position).entry;
                            records.remove(entry);
                            entry.setSyncState("d");
                            if (StringUtils.isBlank(entry.getUuid()))
                                RecordDao.updateById(entry);
                            else
                                RecordDao.updateByUuid(entry);
                            // A count-233 row just before the deleted one is removed when only the
                            // list end or another count-233 row now follows it. Example: deleting
                            // A at position 1 from [X233, A, Y233, B] leaves [X233, Y233, B];
                            // index 0 and index 1 both have count 233, so X233 goes, giving [Y233,
                            // B].
                            int lastIndex = position - 1;
                            if (lastIndex >= 0 && historyItems.get(lastIndex).count == 233) {
                                if (historyItems.size() == 1) {
                                    // 只剩最后一条，还是删掉吧
                                    historyItems.remove(lastIndex);
                                } else {
                                    int nextIndex = lastIndex + 1;
                                    if (nextIndex == historyItems.size()) {
                                        historyItems.remove(lastIndex);
                                    } else if (nextIndex < historyItems.size() && historyItems.get(nextIndex).count == 233) {
                                        historyItems.remove(lastIndex);
                                    }
                                }
                            }
                            historyAdapter.notifyDataSetChanged();

                            // 删除云端记录
                            if (NetworkUtils2.isNetworkAvailable(context) && AccountUtils.isLoggedIn(context)) {
                                List<HistoryRecord> entryList = new ArrayList<>();
                                entryList.add(entry);
                                SyncManager<HistoryRecord> syncManager = new SyncManager<>(context);
                                syncManager.pushItems(entryList, "calchist", "createdTime");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onRemarksClick(int position) {
                editRemark(position);
            }
        });
        refresher = (SwipeRefreshLayout) popupView.findViewById(R.id.refresher);
        refresher.setDirection(SwipeDirection.TOP);
        int textColor2 = SkinManager.getInstance().getColor2("date_picker_text_color", R.color.date_picker_text_color);
        refresher.setColorSchemeColors(textColor2, textColor2);
        // Only top pulls load data. After 200 ms pageIndex is increased and that page is loaded,
        // so the first pull after showPopup requests page 1 with limit 40; loadHistoryPage then
        // stops the spinner.
        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh(final SwipeDirection direction) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load runs on the UI thread because it updates the adapter and
                        // scrolls the list.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (direction == SwipeDirection.TOP) {
                                    pageIndex++;
                                    refresher.setRefreshing(true);
                                    loadHistoryPage(pageIndex);
                                }
                            }
                        });
                    }
                }, 200L);
            }
        });

        Button bt_Empty = (Button) popupView.findViewById(R.id.bt_Empty);
        bt_Empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows shown, only a toast appears and no confirmation dialog is built.
                if (historyItems == null || historyItems.size() == 0) {
                    Toast.makeText(activity, "暂无历史记录", Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialogActivityTheme);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.history_clear_layout, null);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                dialogView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every stored record, not only the loaded pages, is marked "d" and
                        // written back by row id or uuid. When online and logged in,
                        // uploadCalcHistory is then called once for the whole set. The popup
                        // closes and the callback is told through onDismiss.
                        List<HistoryRecord> entries = RecordDao.queryAll();
                        if (entries != null) {
                            for (int i = 0; i < entries.size(); i++) {
                                HistoryRecord entry = entries.get(i);
                                entry.setSyncState("d");
                                if (TextUtils.isEmpty(entry.getUuid()))
                                    RecordDao.updateById(entry);
                                else
                                    RecordDao.updateByUuid(entry);
                            }
                            if (NetworkUtils2.isNetworkAvailable(context) && AccountUtils.isLoggedIn(context)) {
                                SyncManager<HistoryRecord> syncManager = new SyncManager<>(context);
                                syncManager.uploadCalcHistory();
                            }
                        }
                        historyItems.clear();
                        historyAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                        popupShowing = false;
                        callback.onDismiss();
                        dialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
		RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.relativeLayout_record);
		// Tapping the record area closes the popup without calling callback.onDismiss, unlike the
		// back and clear-all paths.
		layout.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("ResultOfMethodCallIgnored")
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
                popupShowing = false;
			}

		});
		TextView tv1 = (TextView) v.findViewById(R.id.equation_TextVeiw1);
		TextView tv2 = (TextView) v.findViewById(R.id.equation_TextVeiw2);
		tv1.setText(formula);
		tv2.setText(result);

		// Each dismiss call above ends here, which resets popupShowing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
			}
		});
	}

	/**
	 * Focuses the field, moves the cursor to the end when the text is not blank, and asks for the
	 * soft keyboard. It reads the static context, so showPopup must have run first; a null field
	 * does nothing.
	 */
	public static void showSoftInput2(EditText editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			if (!StringUtils.isBlank(editText.getText().toString()))
				editText.setSelection(editText.getText().toString().length());
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, 0);
		}
	}

}

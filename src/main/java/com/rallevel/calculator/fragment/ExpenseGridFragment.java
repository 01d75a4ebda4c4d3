/*
 * Shows a horizontal strip of date entries above a list of grouped detail rows, with three header
 * tabs that switch the list among types 214, 215 and 216. onCreateView binds the views, then
 * setupLists loads categories through IconUtils, fills dateItems, selects the index that fill
 * returns, and builds detailGroups for that entry and type. Later changes (a snap scroll settling,
 * a tab click, a return from GridDetailBillActivity, the fragment becoming visible, refreshData)
 * rebuild detailGroups in place and notify the adapters, which keep the same list objects
 * throughout. Element 0 of detailGroups is a header whose count field tracks the shown type, and
 * element 1's values decide whether the reminder or the list shows.
 */
package com.rallevel.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.GridDetailBillActivity;
import com.rallevel.calculator.adapter.DetailAdapter;
import com.rallevel.calculator.adapter.MonthGridAdapter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.CalcState2;
import app.model.ReportData;

import app.prefs.MemorandumPrefs;

import model.Record;

/**
 * Acts as the callback target for both adapters, so tab, tail and expand events from them arrive
 * here.
 */
public class ExpenseGridFragment extends Fragment implements DetailAdapter.OnDetailActionListener, MonthGridAdapter.ExpandListener {
    private RefreshListener refreshListener;

    protected RecyclerView titleRecyclerView;
    protected MonthGridAdapter titleAdapter;
    protected LinearLayoutManager titleLayoutManager;
    protected RecyclerView detailRecyclerView;
    protected DetailAdapter detailAdapter;

    protected TextView reminderView;
    public TextView expenseHeadView;
    public TextView incomeHeadView;
    public TextView countHeadView;
    public TextView expenseDesView;
    public TextView incomeDesView;
    public TextView countDesView;
    public View expenseClickView;
    public View incomeClickView;
    public View countClickView;


    protected View rootView;

    protected MemorandumPrefs billManager;

    /**
     * Reloaded on visibility and on return from the detail screen, so each rebuild after those
     * events uses fresh data.
     */
    protected List<Record> categories;
    /**
     * Shared with titleAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the live list.
     */
    protected List<CalcState2> dateItems;
    /**
     * Shared with detailAdapter and rebuilt in place by IconUtils.buildDetailItems for the same
     * reason.
     */
    protected ArrayList<ReportData> detailGroups;
    private int selectedIndex;
    /**
     * The level of the selected entry, kept so that after dateItems is refilled the code can tell
     * whether selectedIndex still points to the same entry.
     */
    public int selectedKey;

    // 214: expense, 215: income, 216: count
    public int detailType;


    /**
     * Needs bindViews to have run first, since it dereferences the recycler views and, through
     * updateDetailViews, the header text views.
     */
    private void setupLists() {
        billManager = MemorandumPrefs.getInstance(getContext());

        categories = IconUtils.loadCategories(getContext());

        dateItems = new ArrayList<>();
        // The returned index becomes the initial selection and is used for every list and adapter
        // position below.
        selectedIndex = IconUtils.fillDateItems(dateItems, categories);
        selectedKey = dateItems.get(selectedIndex).level;
        detailType = 214;

        titleRecyclerView.setHasFixedSize(true);
        titleLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Scrolls two places before the selection so it lands in the middle of five visible items;
        // for example selectedIndex 10 puts items 8 to 12 on screen with 10 centered.
        titleLayoutManager.scrollToPosition(selectedIndex - 2);
        titleRecyclerView.setLayoutManager(titleLayoutManager);
        titleAdapter = new MonthGridAdapter(getContext(), dateItems, this);
        titleAdapter.setSelectedPosition(selectedIndex);
        titleRecyclerView.setAdapter(titleAdapter);

        // Snapping makes a scroll settle on item boundaries, so the first completely visible
        // position below is a stable anchor.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(titleRecyclerView);

        titleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The center is two past the first fully visible item, matching the offset
                    // used at setup; first visible 7 gives center 9.
                    int centerPosition = titleLayoutManager.findFirstCompletelyVisibleItemPosition() + 2;
                    // Skips a rebuild when the scroll settles back on the already selected entry.
                    if (selectedIndex != centerPosition) {
                        titleAdapter.setSelectedPosition(centerPosition);
                        selectDateIndex(centerPosition);
                        titleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        detailGroups = new ArrayList<>();
        IconUtils.buildDetailItems(detailGroups, dateItems.get(selectedIndex), categories, detailType);

        detailRecyclerView.setHasFixedSize(true);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        detailAdapter = new DetailAdapter(getContext(), detailGroups, this);
        detailRecyclerView.setAdapter(detailAdapter);
        updateDetailViews();
    }

    /**
     * Fills the three header texts from element 0, then picks between the reminder and the list.
     */
    private void updateDetailViews() {
        updateTabColors(detailType);
        if (detailGroups.size() > 0) {
            ReportData head = detailGroups.get(0);
            expenseHeadView.setText(head.title);
            incomeHeadView.setText(head.subtitle);
            countHeadView.setText(head.unit);
        }

        // With at least two groups the second group's values decide; with fewer, every path below
        // ends with the reminder shown and the list hidden.
        if (detailGroups.size() > 1) {
            if (detailGroups.get(1).values.size() == 0) {
                reminderView.setVisibility(View.VISIBLE);
                detailRecyclerView.setVisibility(View.GONE);
            } else {
                reminderView.setVisibility(View.GONE);
                detailRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            CalcState2 state2 = dateItems.get(selectedIndex);
            if (IconUtils.hasRecords(state2, categories)) {
                if (detailGroups.size() < 2 || detailGroups.get(1).values.size() == 0) {
                    reminderView.setVisibility(View.VISIBLE);
                    detailRecyclerView.setVisibility(View.GONE);
                } else {
                    reminderView.setVisibility(View.GONE);
                    detailRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                reminderView.setVisibility(View.VISIBLE);
                detailRecyclerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Every field assigned here is dereferenced later without null checks, so this must run before
     * setupLists or updateTabColors.
     */
    private void bindViews(View view) {
        titleRecyclerView = view.findViewById(R.id.title_recycler_view);
        detailRecyclerView = view.findViewById(R.id.detail_recycler_view);
        reminderView = view.findViewById(R.id.grid_reminder);

        expenseHeadView = view.findViewById(R.id.head_expense);
        incomeHeadView = view.findViewById(R.id.head_income);
        countHeadView = view.findViewById(R.id.head_count);

        expenseDesView = view.findViewById(R.id.head_expense_des);
        incomeDesView = view.findViewById(R.id.head_income_des);
        countDesView = view.findViewById(R.id.head_count_des);

        expenseClickView = view.findViewById(R.id.expense_click);
        incomeClickView = view.findViewById(R.id.income_click);
        countClickView = view.findViewById(R.id.count_click);



        // The header click areas call the same methods the adapter interfaces declare, so header
        // and adapter clicks take one path.
        expenseClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpenseClick();
            }
        });
        incomeClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIncomeClick();
            }
        });
        countClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountClick();
            }
        });
    }


    /**
     * The head's count holds the type currently shown; when it already equals 214 nothing is
     * rebuilt and only the tab colors are reapplied. Header texts are not refreshed here, and with
     * fewer than two groups the visibility of reminder and list is left as it was.
     */
    @Override
    public void onExpenseClick() {
        if (detailGroups.get(0).count != 214) {
            detailGroups.get(0).count = 214;
            detailType = 214;
            IconUtils.buildDetailItems(detailGroups, dateItems.get(selectedIndex), categories, detailType);
            detailAdapter.notifyDataSetChanged();
            if (detailGroups.size() > 1) {
                if (detailGroups.get(1).values.size() == 0) {
                    reminderView.setVisibility(View.VISIBLE);
                    detailRecyclerView.setVisibility(View.GONE);
                } else {
                    reminderView.setVisibility(View.GONE);
                    detailRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTabColors(detailType);
    }
    /**
     * Same flow as onExpenseClick, for type 216.
     */
    @Override
    public void onCountClick() {
        if (detailGroups.get(0).count != 216) {
            detailGroups.get(0).count = 216;
            detailType = 216;
            IconUtils.buildDetailItems(detailGroups, dateItems.get(selectedIndex), categories, detailType);
            detailAdapter.notifyDataSetChanged();
            if (detailGroups.size() > 1) {
                if (detailGroups.get(1).values.size() == 0) {
                    reminderView.setVisibility(View.VISIBLE);
                    detailRecyclerView.setVisibility(View.GONE);
                } else {
                    reminderView.setVisibility(View.GONE);
                    detailRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTabColors(detailType);
    }

    /**
     * Same flow as onExpenseClick, for type 215.
     */
    @Override
    public void onIncomeClick() {
        if (detailGroups.get(0).count != 215) {
            detailGroups.get(0).count = 215;
            detailType = 215;
            IconUtils.buildDetailItems(detailGroups, dateItems.get(selectedIndex), categories, detailType);
            detailAdapter.notifyDataSetChanged();
            if (detailGroups.size() > 1) {
                if (detailGroups.get(1).values.size() == 0) {
                    reminderView.setVisibility(View.VISIBLE);
                    detailRecyclerView.setVisibility(View.GONE);
                } else {
                    reminderView.setVisibility(View.GONE);
                    detailRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
        updateTabColors(detailType);
    }


    /**
     * The position indexes detailGroups; that group's endDate goes out as the tail title together
     * with the selected date entry's timestamp and mode and the current type.
     */
    @Override
    public void onTailClick(int position) {
        Intent intent = new Intent(getContext(), GridDetailBillActivity.class);
        CalcState2 dateEntry = dateItems.get(selectedIndex);
        intent.putExtra("dateTime", dateEntry.timestamp);
        intent.putExtra("type", dateEntry.mode);
        ReportData heads = detailGroups.get(position);
        intent.putExtra("tailTitle", heads.endDate);
        intent.putExtra("detailType", detailType);
        // Request code 219 is the one onActivityResult matches to reload and rebuild.
        startActivityForResult(intent, 219);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reverting from the detail screen: flip the head's count so the click handler's
        // "already selected" check fails and it rebuilds the groups from the reloaded categories.
        // Income stays income; any other type, count included, comes back as expense.
        if (requestCode == 219) {
            // Categories are reloaded before the click handler runs so its rebuild reflects
            // changes made on the detail screen.
            categories = IconUtils.loadCategories(getContext());
            if (detailGroups.get(0).count == 215) {
                detailGroups.get(0).count = 214;
                onIncomeClick();
            } else {
                detailGroups.get(0).count = 215;
                onExpenseClick();
            }
            // The click handlers only touch visibility and colors, so this call refreshes the
            // header texts from the rebuilt head.
            updateDetailViews();
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must precede setupLists, which reads the bound views.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_expense_grid, container, false);
        bindViews(rootView);
        setupLists();
        return rootView;
    }


    /**
     * Only acts for positions from 0 up to dateItems.size() - 3; a negative position, such as
     * selectedIndex - 2 near the start, is ignored.
     */
    @Override
    public void onExpandChanged(int expandPosition, boolean isExpanded) {
        if (dateItems != null && expandPosition >= 0 && dateItems.size() - 2 > expandPosition) {
            if (isExpanded) {
                int firstVisiblePosition = titleLayoutManager.findFirstCompletelyVisibleItemPosition();
                int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                // Assumes five items across the screen; with a 1080 pixel width each item counts
                // as 216 pixels.
                int itemWidth = screenWidth / 5;
                // Moves the given position to the first visible slot; position 9 with first
                // visible 7 scrolls 2 * 216 = 432 pixels right.
                int scrollDistance = (expandPosition - firstVisiblePosition) * itemWidth;
                titleRecyclerView.smoothScrollBy(scrollDistance, 0);
            } else {
                titleRecyclerView.scrollToPosition(expandPosition);
            }
        }
    }


    /**
     * titleAdapter is null until onCreateView has run, so a visibility change before then does
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && titleAdapter != null) {
            categories = IconUtils.loadCategories(getContext());

            dateItems.clear();
            // The returned index is the entry used as the fallback selection below.
            int todayIndex = IconUtils.fillDateItems(dateItems, categories);
            titleAdapter.notifyDataSetChanged();

            int visibleCount = titleAdapter.getVisibleCount();
            // Keeps the old selection and its type only when the index is still below the
            // adapter's visible count and the entry there has the same level; otherwise selection
            // resets to the returned index with type 214.
            if (visibleCount > selectedIndex && selectedKey == dateItems.get(selectedIndex).level) {
                // Passing two less than the selection scrolls it to the middle slot of the five.
                onExpandChanged(selectedIndex - 2, true);
                IconUtils.buildDetailItems(detailGroups, dateItems.get(selectedIndex), categories, detailType);
            } else {
                detailType = 214;
                onExpandChanged(todayIndex - 2, true);
                IconUtils.buildDetailItems(detailGroups, dateItems.get(todayIndex), categories, detailType);
                selectedIndex = todayIndex;
                selectedKey = dateItems.get(todayIndex).level;
                titleAdapter.setSelectedPosition(todayIndex);
                titleAdapter.notifyDataSetChanged();
            }

            updateDetailViews();
            detailAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Every date change resets the type to 214; nothing happens while the adapter is missing or
     * reports no visible items, and index must lie within dateItems.
     */
    public void selectDateIndex(int index) {
        if (titleAdapter != null && titleAdapter.getVisibleCount() > 0) {
            detailType = 214;
            IconUtils.buildDetailItems(detailGroups, dateItems.get(index), categories, detailType);
            selectedIndex = index;
            titleAdapter.setSelectedPosition(index);
            selectedKey = dateItems.get(index).level;

            updateDetailViews();
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }


    public interface RefreshListener {
        void refresh();
    }


    /**
     * Highlights exactly one tab pair with the selected skin color, taken by name with a resource
     * fallback, and gives the other two the normal color.
     */
    public void updateTabColors(int detailType) {
        switch (detailType) {
            case 214:
                expenseHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));

                incomeHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));

                countHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                break;
            case 215:
                expenseHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));

                incomeHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));

                countHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                break;

            // Any value other than 214 and 215 highlights the count tab.
            default:
                expenseHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                expenseDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));

                incomeHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));
                incomeDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color", R.color.expense_month_text_color));

                countHeadView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                countDesView.setTextColor(SkinManager.getInstance().getColor2("expense_month_text_color_selected", R.color.expense_month_text_color_selected));
                break;
        }
    }

    /**
     * Re-runs the selection at the current index, which also resets the type to 214 and rebuilds
     * the groups.
     */
    public void refreshData() {
        if (titleAdapter != null) {
            titleAdapter.setSelectedPosition(selectedIndex);
            selectDateIndex(selectedIndex);
            titleAdapter.notifyDataSetChanged();
        }
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

}

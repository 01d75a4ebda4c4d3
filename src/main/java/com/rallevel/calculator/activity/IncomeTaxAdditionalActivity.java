/*
 * Lets the user pick deduction amounts in five groups and returns their sum to the activity that
 * started it. initItems builds one flat list in which each group's header row (mode 0) is followed
 * by its choice rows (mode 1), all tagged with the group's offset 0 to 4. The adapter reports
 * header taps to onItemClick, which expands or collapses a group, and choice taps to onItemToggle.
 * onItemToggle allows one checked choice per group, stores the chosen level and amount on that
 * group's header as index and count, and keeps groups 2 and 3 exclusive of each other. It then
 * sums the headers into totalPrice and count, and the OK button returns those two values as the
 * result.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.IncomeTaxUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.CalcState;
import app.prefs.AppSettings;

/**
 * Implements View.OnClickListener so that the single ButterKnife-bound onClick can serve both the
 * back button and the OK button.
 */
public class IncomeTaxAdditionalActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.total_price_text)
    TextView totalPriceText;

    /**
     * Read inside the adapter's own callbacks to call notifyDataSetChanged, so it must be assigned
     * before any callback can fire; initRecyclerView assigns it before calling setAdapter.
     */
    protected AdditionalItemAdapter adapter;
    AppSettings loadingDialog;
    /**
     * Recomputed from the header rows after every toggle and read by the OK button; count is the
     * number of groups whose header holds a nonzero amount.
     */
    int totalPrice = 0;
    int count = 0;
    /**
     * Headers and choices in display order; the same list reference is given to the adapter and is
     * changed in place by both callbacks.
     */
    List<CalcState> items = new ArrayList<>();

    /**
     * Appends each group's header, with count 0, followed directly by that group's choices, so the
     * list runs header 0, its choices, header 1, its choices, and so on up to offset 4. It must
     * run only once, because a second call would append a duplicate set of rows.
     */
    private void initItems() {

        CalcState itemData = new CalcState();
        itemData.setTitle("子女教育");
        itemData.setDetail("包含学前教育和学历教育");
        itemData.setCount(0);
        itemData.setOffset(0);
        itemData.setMode(0);
        items.add(itemData);
        List<CalcState> subItems1 = createSubItems(0);
        items.addAll(subItems1);

        CalcState itemData2 = new CalcState();
        itemData2.setTitle("继续教育");
        itemData2.setDetail("包含职业资格教育和学历教育");
        itemData2.setCount(0);
        itemData2.setOffset(1);
        itemData2.setMode(0);
        items.add(itemData2);
        List<CalcState> subItems2 = createSubItems(1);
        items.addAll(subItems2);

        CalcState itemData3 = new CalcState();
        itemData3.setTitle("首套房贷利息");
        itemData3.setDetail("本人或配偶首套房贷利息");
        itemData3.setCount(0);
        itemData3.setOffset(2);
        itemData3.setMode(0);
        items.add(itemData3);
        List<CalcState> subItems3 = createSubItems(2);
        items.addAll(subItems3);

        CalcState itemData4 = new CalcState();
        itemData4.setTitle("租房租金");
        itemData4.setDetail("同城，夫妻择一；不同城，分别抵扣");
        itemData4.setCount(0);
        itemData4.setOffset(3);
        itemData4.setMode(0);
        items.add(itemData4);
        List<CalcState> subItems4 = createSubItems(3);
        items.addAll(subItems4);

        CalcState itemData5 = new CalcState();
        itemData5.setTitle("赡养老人");
        itemData5.setDetail("60岁以上父母或者祖辈");
        itemData5.setCount(0);
        itemData5.setOffset(4);
        itemData5.setMode(0);
        items.add(itemData5);
        List<CalcState> subItems5 = createSubItems(4);
        items.addAll(subItems5);

    }


    /**
     * Builds the choice rows for one group: each gets mode 1, the group's offset, a level counting
     * from 0 within the group, an unchecked state, and a limit that is copied to the header's
     * count when the choice is picked. For offset 0 the limit rises by 2000 per level (level 0 is
     * 2000, level 4 is 10000); an offset outside 0–4 returns an empty list.
     */
    private List<CalcState> createSubItems(int offset) {
        List<CalcState> subItems = new ArrayList<>();
        if (offset == 0) {
            CalcState item1 = new CalcState();
            item1.setNote("1个子女");
            item1.setLimit(2000);
            item1.setChecked(false);
            item1.setOffset(0);
            item1.setLevel(0);
            item1.setMode(1);
            subItems.add(item1);

            CalcState item2 = new CalcState();
            item2.setNote("2个子女");
            item2.setLimit(4000);
            item2.setOffset(0);
            item2.setLevel(1);
            item2.setMode(1);
            item2.setChecked(false);
            subItems.add(item2);

            CalcState item3 = new CalcState();
            item3.setNote("3个子女");
            item3.setLimit(6000);
            item3.setOffset(0);
            item3.setLevel(2);
            item3.setMode(1);
            item3.setChecked(false);
            subItems.add(item3);

            CalcState item4 = new CalcState();
            item4.setNote("4个子女");
            item4.setLimit(8000);
            item4.setOffset(0);
            item4.setLevel(3);
            item4.setMode(1);
            item4.setChecked(false);
            subItems.add(item4);

            CalcState item5 = new CalcState();
            item5.setNote("5个子女");
            item5.setLimit(10000);
            item5.setOffset(0);
            item5.setLevel(4);
            item5.setMode(1);
            item5.setChecked(false);
            subItems.add(item5);

        } else if (offset == 1) {
            CalcState item1 = new CalcState();
            item1.setNote("本人在学历教育期间");
            item1.setLimit(400);
            item1.setMode(1);
            item1.setChecked(false);
            item1.setOffset(1);
            item1.setLevel(0);
            subItems.add(item1);

            CalcState item2 = new CalcState();
            item2.setNote("本人取得职业资格继续教育证书");
            item2.setLimit(300);
            item2.setMode(1);
            item2.setChecked(false);
            item2.setOffset(1);
            item2.setLevel(1);
            subItems.add(item2);
        } else if (offset == 2) {
            CalcState item1 = new CalcState();
            item1.setNote("本人或配偶首套房贷款且全部由我扣除");
            item1.setLimit(1000);
            item1.setMode(1);
            item1.setChecked(false);
            item1.setOffset(2);
            item1.setLevel(0);
            subItems.add(item1);

            CalcState item2 = new CalcState();
            item2.setNote("本人或配偶首套房贷款且全部由夫妻平分扣除");
            item2.setLimit(500);
            item2.setMode(1);
            item2.setChecked(false);
            item2.setOffset(2);
            item2.setLevel(1);
            subItems.add(item2);
        } else if (offset == 3) {
            CalcState item1 = new CalcState();
            item1.setNote("直辖市、省会城市，计划单列市及国务院确定的其他城市");
            item1.setLimit(1500);
            item1.setMode(1);
            item1.setChecked(false);
            item1.setOffset(3);
            item1.setLevel(0);
            subItems.add(item1);

            CalcState item2 = new CalcState();
            item2.setNote("市辖区户籍人口超过100万");
            item2.setLimit(1100);
            item2.setMode(1);
            item2.setChecked(false);
            item2.setOffset(3);
            item2.setLevel(1);
            subItems.add(item2);

            CalcState item3 = new CalcState();
            item3.setNote("市辖区户籍人口不超过100万");
            item3.setLimit(800);
            item3.setMode(1);
            item3.setChecked(false);
            item3.setOffset(3);
            item3.setLevel(2);
            subItems.add(item3);

        } else if (offset == 4) {
            CalcState item1 = new CalcState();
            item1.setNote("独生子女");
            item1.setLimit(3000);
            item1.setMode(1);
            item1.setChecked(false);
            item1.setOffset(4);
            item1.setLevel(0);
            subItems.add(item1);

            CalcState item2 = new CalcState();
            item2.setNote("非独生，2个兄弟姐妹");
            item2.setLimit(1500);
            item2.setMode(1);
            item2.setChecked(false);
            item2.setOffset(4);
            item2.setLevel(1);
            subItems.add(item2);

            CalcState item3 = new CalcState();
            item3.setNote("非独生，3个兄弟姐妹");
            item3.setLimit(1000);
            item3.setMode(1);
            item3.setChecked(false);
            item3.setOffset(4);
            item3.setLevel(2);
            subItems.add(item3);

            CalcState item4 = new CalcState();
            item4.setNote("非独生，4个兄弟姐妹");
            item4.setLimit(750);
            item4.setMode(1);
            item4.setChecked(false);
            item4.setOffset(4);
            item4.setLevel(3);
            subItems.add(item4);

            CalcState item5 = new CalcState();
            item5.setNote("非独生，5个兄弟姐妹");
            item5.setLimit(600);
            item5.setMode(1);
            item5.setChecked(false);
            item5.setOffset(4);
            item5.setLevel(4);
            subItems.add(item5);
        }


        return subItems;
    }


    /**
     * items is filled before the adapter is built so that the adapter receives the complete list.
     * The layout manager turns off vertical scrolling, so the RecyclerView never scrolls on its
     * own.
     */
    private void initRecyclerView() {
        initItems();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdditionalItemAdapter(this, items, new AdditionalItemAdapter.OnAdditionalItemListener() {
            @Override
            public void onItemClick(int position, int offset) {
                // Flips expanded on every row that has the tapped offset, the header and its
                // choices alike, so a group opens and closes as one unit; position is not
                // consulted.
                for (int i = 0; i < items.size(); i++) {
                    CalcState item = items.get(i);
                    if (item.getOffset() == offset) {
                        item.setExpanded(!item.isExpanded());
                    }
                }
                // A full refresh is needed because several rows can change at once.
                adapter.notifyDataSetChanged();

            }


            @Override
            public void onItemToggle(int offset, int level) {
                // One pass over every row: each row is first tested against the mortgage/rent
                // exclusion, then handled as a choice if it belongs to the toggled group.
                for (int i = 0; i < items.size(); i++) {
                    CalcState item = items.get(i);

                    // Mortgage interest (2) and rent (3) exclude each other: clear the other one
                    if (offset == 2) {
                        // This runs on every toggle in group 2, unchecking included. If the group
                        // 3 header holds a selection (index not -1), the toast is shown, that
                        // header's index and count are reset, and all group 3 choices are
                        // unchecked, so group 3 drops out of the totals computed below.
                        if (item.getMode() == 0) {
                            if (item.getOffset() == 3) {
                                if (item.getIndex() != -1) {
                                    ToastUtils.showToast(IncomeTaxAdditionalActivity.this, "首套房贷利息和租房租金只能选择一个");
                                    item.setIndex(-1);
                                    item.setCount(0);
                                    for (int j = 0; j < items.size(); j++) {
                                        CalcState item2Item = items.get(j);
                                        if (item2Item.getMode() == 1 && item2Item.getOffset() == 3) {
                                            item2Item.setChecked(false);
                                        }
                                    }

                                }
                            }
                        }
                    } else if (offset == 3) {
                        // Same handling as the group 2 case, with groups 2 and 3 swapped.
                        if (item.getMode() == 0) {
                            if (item.getOffset() == 2) {
                                if (item.getIndex() != -1) {
                                    ToastUtils.showToast(IncomeTaxAdditionalActivity.this, "首套房贷利息和租房租金只能选择一个");
                                    item.setIndex(-1);
                                    item.setCount(0);
                                    for (int j = 0; j < items.size(); j++) {
                                        CalcState item2Item = items.get(j);
                                        if (item2Item.getMode() == 1 && item2Item.getOffset() == 2) {
                                            item2Item.setChecked(false);
                                        }
                                    }

                                }

                            }
                        }
                    }

                    // Keeps one choice per group: the tapped level flips its checked state, and
                    // every other level in the same group is cleared.
                    if (item.getMode() == 1) {
                        if (item.getOffset() == offset) {
                            if (item.getLevel() == level) {
                                if (item.isChecked()) {
                                    item.setChecked(false);
                                } else {
                                    item.setChecked(true);
                                }
                                // Finds the group's header, the first mode 0 row with this offset,
                                // and writes the new state to it. For example, checking level 1 of
                                // group 0 sets index 1 and count 4000, and unchecking it again
                                // sets index -1 and count 0.
                                for (int j = 0; j < items.size(); j++) {
                                    CalcState item2 = items.get(j);
                                    if (item2.getMode() == 0) {
                                        if (item2.getOffset() == offset) {
                                            // Reads the checked state just flipped above, so the
                                            // header follows the choice's new state.
                                            if(item.isChecked()){
                                                item2.setIndex(level);
                                                item2.setCount(item.getLimit());
                                            }else {
                                                item2.setIndex(-1);
                                                item2.setCount(0);
                                            }

                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Cleared without touching the header. If this row comes after the
                                // tapped one, the header already holds the tapped choice; if it
                                // comes before, the header is overwritten once the tapped row is
                                // reached. Either way the header ends up correct.
                                item.setChecked(false);
                            }
                        }
                    }
                }
                // Totals restart from zero and are summed from header rows only. For example,
                // group 0 level 0 (2000) plus group 4 level 0 (3000) gives totalPrice 5000 and
                // count 2.
                totalPrice = 0;
                count = 0;
                for (int i = 0; i < items.size(); i++) {
                    CalcState item = items.get(i);
                    if (item.getMode() == 0) {
                        if (item.getCount() != 0) {
                            totalPrice += item.getCount();
                            count++;
                        }
                    }
                }
                totalPriceText.setText(IncomeTaxUtils.formatTwoDecimals(totalPrice));
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Back finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED. OK returns totalPrice and count as int extras under those key names.
     */
    @Override
    @OnClick({R.id.back_bt, R.id.ok_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.ok_bt:
                Intent intent = new Intent();
                intent.putExtra("totalPrice", totalPrice);
                intent.putExtra("count", count);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        // setContentView must run before ButterKnife.bind, and binding must run before
        // initRecyclerView, which uses recyclerView and whose callbacks write to totalPriceText.
        setContentView(R.layout.additional_layout);
        ButterKnife.bind(this);
        initRecyclerView();
    }

}

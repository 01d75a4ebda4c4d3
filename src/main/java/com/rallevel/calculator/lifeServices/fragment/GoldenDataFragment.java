/*
 * Shows a table of market quote rows fetched over HTTP, or a no-data panel when there is no
 * network or the response cannot be used. onCreateView inflates the layout and binds the recycler
 * view and the panel. initData then builds the list and adapter and starts the request, in that
 * order because the request callbacks write to both. loadGoldenData shows a shared loading dialog
 * and sends the request. Its callback clears the shared list, refills it through addGoldenItem,
 * refreshes the adapter and picks which of the two views is visible through setNoDataVisible.
 */
package com.rallevel.calculator.lifeServices.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevel.calculator.R;
import com.rallevel.calculator.lifeServices.adapter.ClickableAdapter;
import com.rallevel.calculator.lifeServices.adapter.GoldenDataAdapter;
import com.rallevel.calculator.lifeServices.view.HRecyclerView;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StringUtils;

import com.rallevel.calculator.task.HttpTask;

import com.rallevel.calculator.lifeServices.bean.GoldenItem;

import com.rallevel.calculator.lifeServices.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldenDataFragment extends BaseFragment {
    @BindView(R.id.id_hrecyclerview)
    HRecyclerView mRecyclerView;

    @BindView(R.id.no_data_layout)
    RelativeLayout noDataLayout;

    /**
     * Created on the first load and reused on later loads; both callbacks dismiss it.
     */
    Dialog loadingDialog;

    /**
     * The same list instance the adapter reads; it is cleared and refilled in place, so
     * reassigning it after setupRecyclerView would leave the adapter showing the old list.
     */
    private List<GoldenItem> goldenItems;

    GoldenDataAdapter adapter;

    /**
     * @param page 当前Fragment的page页面
     * @return instance
     */
    public static GoldenDataFragment newInstance(int page) {
        //1.使用Bundle给Fragment传值
        Bundle args = new Bundle();
        // The page number goes into the arguments under the key "pos".
        args.putInt("pos", page);
        GoldenDataFragment fragment = new GoldenDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Must run first: the callbacks started by loadGoldenData use goldenItems and adapter,
        // which are still null until this runs.
        setupRecyclerView();
        loadGoldenData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.life_golden_data_layout, container, false);
        // Fills mRecyclerView and noDataLayout from the inflated layout, so every later call that
        // touches them needs this to have run.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void loadGoldenData() {
        // With no network the panel is shown and neither the dialog nor the request is started, so
        // the list keeps whatever it already held.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            //提示无网络
            setNoDataVisible(true);
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = DialogFactory.createLoadingDialog(getContext());
        }
        // Keeps a repeated load from calling show on a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        StringBuilder sBuilder = new StringBuilder();
        // The query text sent is just "v=1".
        sBuilder.append("v=").append(1);
        HttpTask httpTask = new HttpTask(getContext(), new HttpTask.TaskCallback() {
            @Override
            public void onSuccess(String result) {
                // A screen left while the request ran has no context and no dialog window.
                if (getContext() == null) {
                    return;
                }
                loadingDialog.dismiss();
                // Cleared before parsing, so every outcome below starts from an empty list and
                // never mixes old rows with new ones.
                goldenItems.clear();
                try {
                    if (!StringUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString returns an array's text, so an empty array "[]" passes this
                        // check, the loop adds nothing and the success path runs with an empty
                        // table; a value that is not an array makes getJSONArray throw into the
                        // catch.
                        if (jsonObject.has("result")
                                && !StringUtils.isEmpty(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry is checked for sixteen fixed keys in this order, and
                                // each key present adds one row, so an entry holding three of them
                                // yields three rows and one holding none yields zero. Each value
                                // is read as a string and parsed again as a JSON object, so a
                                // value that is not object text throws.
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                if (jsonObject2.has("Au100g")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au100g")));
                                }
                                if (jsonObject2.has("Au(T+N1)")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au(T+N1)")));
                                }
                                if (jsonObject2.has("Au(T+D)")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au(T+D)")));
                                }
                                if (jsonObject2.has("Au99.99")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au99.99")));
                                }
                                if (jsonObject2.has("Au99.95")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au99.95")));
                                }
                                if (jsonObject2.has("Au50g")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au50g")));
                                }
                                if (jsonObject2.has("Ag99.99")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Ag99.99")));
                                }
                                if (jsonObject2.has("Ag(T+D)")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Ag(T+D)")));
                                }
                                if (jsonObject2.has("Au(T+N2)")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Au(T+N2)")));
                                }
                                if (jsonObject2.has("Pt99.95")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("Pt99.95")));
                                }
                                if (jsonObject2.has("AU995")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("AU995")));
                                }
                                if (jsonObject2.has("AU99.99")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("AU99.99")));
                                }
                                if (jsonObject2.has("MAUTD")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("MAUTD")));
                                }
                                if (jsonObject2.has("IAU99.99")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("IAU99.99")));
                                }
                                if (jsonObject2.has("IAU100G")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("IAU100G")));
                                }
                                if (jsonObject2.has("IAU99.5")) {
                                    addGoldenItem(new JSONObject(jsonObject2.getString("IAU99.5")));
                                }

                            }
                            // Success path: the refreshed table is shown and the panel hidden,
                            // skipping the failure handling below.
                            adapter.notifyDataSetChanged();
                            setNoDataVisible(false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A throw partway through the loop leaves the rows added so far in the list;
                    // they are still passed to the adapter below, but the table is hidden behind
                    // the no-data panel.
                    e.printStackTrace();
                }
                // Reached on an empty response, a missing or empty "result", or any parse error.
                adapter.notifyDataSetChanged();
                setNoDataVisible(true);
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError() {
                // Same guard as in onSuccess: with no context the dialog, views and toast are left
                // untouched.
                if (getContext() == null) {
                    return;
                }
                loadingDialog.dismiss();
                goldenItems.clear();
                adapter.notifyDataSetChanged();
                setNoDataVisible(true);
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false);
        // A new cached thread pool is created for each load; the second argument carries the query
        // text.
        httpTask.executeOnExecutor(Executors.newCachedThreadPool(), "", sBuilder.toString());
    }

    /**
     * 添加一条品种行情
     */
    private void addGoldenItem(JSONObject data) {
        // optString turns any absent field into an empty string instead of throwing, so a partial
        // object still yields a row, with blanks where fields are missing.
        GoldenItem goldenItem = new GoldenItem();
        goldenItem.setVariety(data.optString("variety"));
        goldenItem.setLatestPrice(data.optString("latestpri"));
        goldenItem.setOpenPrice(data.optString("openpri"));
        goldenItem.setMaxPrice(data.optString("maxpri"));
        goldenItem.setMinPrice(data.optString("minpri"));
        goldenItem.setLimit(data.optString("limit"));
        goldenItem.setYesterdayPrice(data.optString("yespri"));
        goldenItem.setTotalVolume(data.optString("totalvol"));
        goldenItem.setTime(data.optString("time"));
        goldenItems.add(goldenItem);
    }

    private void setupRecyclerView() {
        goldenItems = new ArrayList<>();
        // The header's column titles come from a string array resource, not from the response.
        mRecyclerView.setHeaderListData(getResources().getStringArray(R.array.golden_title_name));
        // The adapter keeps a reference to goldenItems, which is why loads mutate that list and
        // then call notifyDataSetChanged.
        adapter = new GoldenDataAdapter(getContext(), goldenItems, R.layout.life_golden_data_item_layout, new ClickableAdapter.ItemListener() {
            @Override
            public void onItemClick(int item) {

            }

            @Override
            public void onItemLongClick(int item) {

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置控件的可见性
     */
    private void setNoDataVisible(boolean visible) {
        // The two views are always switched together, so exactly one of the panel and the table is
        // visible.
        if (visible) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}

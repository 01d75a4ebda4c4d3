/*
 * Shows a scrollable list of cities read from bundled JSON assets, sorted by the first letter of
 * their pinyin initials, with a "hot" section led by the user's stored custom city. Picking a city
 * returns its CityInfo to the caller under "incomeTaxBean" and closes the screen. The custom entry
 * instead opens IncomeCustomTaxActivity and passes that screen's result back. onCreate must call
 * loadCityData before initViews, because the adapter and the section decoration capture the list
 * references at that point. A side index bar scrolls the adapter to the touched section.
 */
package com.rallevel.calculator.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.IncomeCustomTaxActivity;
import com.rallevel.calculator.citypicker.view.SideIndexBar;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.PinyinUtil;
import com.rallevel.calculator.utils.AssetReader;
import com.rallevel.calculator.utils.ScreenUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.rallevel.calculator.citypicker.adapter.CityListAdapter;
import com.rallevel.calculator.citypicker.adapter.OnCityItemClickListener;
import com.rallevel.calculator.citypicker.adapter.OnPickListener;

import com.rallevel.calculator.citypicker.adapter.decoration.CityDividerDecoration;
import com.rallevel.calculator.citypicker.adapter.decoration.SectionItemDecoration;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.CityInfo;

import app.prefs.AppSettings;

public class IncomeTaxCity extends BaseActivity
        implements SideIndexBar.OnIndexChangedListener, OnCityItemClickListener {

    /**
     * Serialized CityInfo for the custom entry, carrying a full set of rate fields. Its cityName
     * is the same string that onItemClick tests to choose the custom-editing path.
     */
    public static final String CUSTOM_CITY_JSON = "{\"cityName\":\"自定义\",\"rate\":{\"shebaoMax\":\"23118.0\",\"shebaoMin\":\"4624.0\",\"gongJiJinMax\":\"23118.0\",\"gongJiJinMin\":\"2273.0\",\"yanglaoCompany\":\"19.0\",\"yanglaoPerson\":\"8.0\",\"yiliaoCompany\":\"10.0\",\"yiliaoPerson\":\"2.0\",\"shiyeCompany\":\"0.8\",\"shiyePerson\":\"0.2\",\"gongShangCompany\":\"0.4\",\"gongShangPerson\":\"0.0\",\"shengyuCompany\":\"0.8\",\"shengyuPerson\":\"0.0\",\"jiJinCompany\":\"12.0\",\"jiJinPerson\":\"12.0\"}}";
    /**
     * Tags the IncomeCustomTaxActivity launch so that onActivityResult can recognise its reply.
     */
    public static final int REQUEST_CUSTOM_TAX = 0;

    private RecyclerView recyclerView;
    private CityListAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    private TextView overlayText;
    private SideIndexBar sideIndexBar;

    /**
     * Replaced inside loadCityData, then handed by reference to the adapter and the section
     * decoration. Reassigning it after initViews would leave those objects holding the old list.
     */
    private List<CityInfo> cityList = new ArrayList<>();
    private List<CityInfo> hotCityList = new ArrayList<>();
    private OnPickListener selectListener;
    
    AppSettings dataLoader;

    private TextView backButton;

    /**
     * Builds the hot list first: the stored custom city, then the "data" array of
     * hotcity_wages.json. Next it builds the main list from city_wages.json's "data" array, sorts
     * it, and prepends a header entry. Only JSONException is caught, so Gson parse failures still
     * propagate.
     */
    private void loadCityData() {
        dataLoader = new AppSettings(this);
        try {
            hotCityList.clear();
            String json;
            // Lenient parsing tolerates loosely formed JSON in the stored settings string and in
            // the assets.
            Gson gson = (new GsonBuilder()).setLenient().serializeNulls().create();

            Type type = new TypeToken<CityInfo>() {
            }.getType();
            // The custom city is added before the asset entries, so it is always the first hot
            // item.
            hotCityList.add((CityInfo)gson.fromJson(dataLoader.getIncomeCustomCity(), type));

            Type type1 = new TypeToken<List<CityInfo>>() {
            }.getType();
            json = new AssetReader().readAsset(this, "hotcity_wages.json");
            JSONObject jo = new JSONObject(json);
            hotCityList.addAll(gson.fromJson(jo.optString("data"), type1));

            json = new AssetReader().readAsset(this, "city_wages.json");
            jo = new JSONObject(json);
            cityList = gson.fromJson(jo.optString("data"), type1);
            // If Gson yields null, an empty list is used instead, so the header insert below still
            // has a list to work on.
            if (cityList == null) {
                cityList = new ArrayList<>();
            }
            PinyinCityComparator pinyinComparator = new PinyinCityComparator();
            // Sorting happens before the header is added, so the header stays at index 0 whatever
            // the comparator returns for it.
            Collections.sort(cityList, pinyinComparator);

            cityList.add(0, new CityInfo("热门", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.cp_city_recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The section decoration is inserted at index 0 and the divider at index 1, which fixes
        // the order in which the two are applied.
        recyclerView.addItemDecoration(new SectionItemDecoration(this, cityList), 0);
        recyclerView.addItemDecoration(new CityDividerDecoration(this), 1);

        cityAdapter = new CityListAdapter(this, cityList, hotCityList);
        cityAdapter.setOnCityItemClickListener(this);
        cityAdapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The adapter is notified only when scrolling comes to rest, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cityAdapter.onScrollIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        overlayText = (TextView) findViewById(R.id.cp_overlay);
        sideIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        // The navigation bar height is passed in so the index bar can allow for it in its layout.
        sideIndexBar.setNavigationBarHeight(ScreenUtils.getNavigationBarHeight(this));
        sideIndexBar.setOverlayTextView(overlayText).setOnIndexChangedListener(this);
		
        backButton = (TextView) findViewById(R.id.title_left_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller the default RESULT_CANCELED.
				finish();
			}
		});
    }

    public void setSelectListener(OnPickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The optional listener is told first, whichever branch follows. The custom entry goes to the
     * editing screen and the picker stays open. Any other city is returned at once as RESULT_OK.
     */
    @Override
    public void onItemClick(View v, int position, CityInfo data) {
        if (selectListener != null) {
            selectListener.onPick(position, data);
        }
        if (data.getCity().equals("自定义")) {
            Intent intent = new Intent(this, IncomeCustomTaxActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("incomeTaxBean", data);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CUSTOM_TAX);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("incomeTaxBean", data);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reacts only to an OK reply from the custom screen. It copies that screen's extras into a
     * fresh intent, so the caller receives whatever the custom screen put there, and then closes
     * the picker. Any other reply leaves the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOM_TAX && resultCode == Activity.RESULT_OK) {
            Bundle mSavedInstanceState = data.getExtras();
            Intent intent = new Intent();
            intent.putExtras(mSavedInstanceState);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Order matters: the layout must be set before views are looked up, and the data must be
     * loaded before initViews passes the lists to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataLoader = new AppSettings(this);
        StatusBarUtils.applyStatusBarStyle(this);
        setContentView(R.layout.cp_dialog_city_picker);
        ButterKnife.bind(this);
        loadCityData();
        initViews();
    }

    /**
     * Scrolling is driven by the section label alone; the adapter looks up the matching section
     * itself.
     */
    @Override
    public void onIndexChanged(String index, int position) {
        cityAdapter.scrollToSection(index);
    }

    /**
     * @Description: 按照拼音进行排序
     */
    public class PinyinCityComparator implements Comparator<CityInfo> {
        /**
         * Null or blank city names sort after all others. Otherwise only the first letter of each
         * pinyin key is compared. For example, "重庆" maps to "chongqing" and "长沙" to "changsha", so
         * both start with 'c' and compare equal. Because Collections.sort is stable, cities that
         * share a first letter keep their order from the asset file.
         */
        @Override
        public int compare(CityInfo o1, CityInfo o2) {
            boolean tag1 = o1 == null || StringUtils.isBlank(o1.getCity());
            boolean tag2 = o2 == null || StringUtils.isBlank(o2.getCity());
            if (tag1 && tag2) {
                return 0;
            } else if (tag1) {
                return 1;
            } else if (tag2) {
                return -1;
            }
            String s1, s2;
            s1 = PinyinUtil.getCapitalInitials(o1.getCity());
            if (!StringUtils.isBlank(o1.getCity())) {
                // These cities begin with characters that have more than one reading, so their
                // pinyin key is fixed by hand instead of being taken from getCapitalInitials.
                if (o1.getCity().equals("厦门")) {
                    s1 = "xiamen";
                } else if (o1.getCity().equals("重庆")) {
                    s1 = "chongqing";
                } else if (o1.getCity().equals("长春")) {
                    s1 = "changchun";
                } else if (o1.getCity().equals("长沙")) {
                    s1 = "changsha";
                }
            }

            s2 = PinyinUtil.getCapitalInitials(o2.getCity());
            if (!StringUtils.isBlank(o2.getCity())) {
                if (o2.getCity().equals("厦门")) {
                    s2 = "xiamen";
                } else if (o2.getCity().equals("重庆")) {
                    s2 = "chongqing";
                } else if (o2.getCity().equals("长春")) {
                    s2 = "changchun";
                } else if (o2.getCity().equals("长沙")) {
                    s2 = "changsha";
                }
            }

            // A blank key on either side makes the pair compare as equal rather than being placed
            // first or last.
            if (StringUtils.isBlank(s1) || StringUtils.isBlank(s2)) {
                return 0;
            }
            // Ignoring case lets the lowercase override keys sort among the initials, so "xiamen"
            // still falls after a key starting with 'B' or 'b'.
            return s1.substring(0, 1).compareToIgnoreCase(s2.substring(0, 1));
        }
    }
}

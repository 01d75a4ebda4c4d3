package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.UniversalMirrorAdapter;
import com.rallevel.calculator.adapter.UniversalSearchAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.PinyinUtil;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.Option;

/**
 * Picks a city for the world clock, from an A-Z list or by typing its name or the initials of its
 * pinyin. Returns result 9909 with "address" (the city's name) and "timezone" (its zone id).
 */
public class UniversalSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * City name and time zone, one pair each.
     */
    private static final String[] CITIES = {
            "北京", "Asia/Shanghai", "香港", "Asia/Hong_Kong", "台北", "Asia/Taipei", "东京", "Asia/Tokyo",
            "首尔", "Asia/Seoul", "新加坡", "Asia/Singapore", "曼谷", "Asia/Bangkok", "新德里", "Asia/Kolkata",
            "迪拜", "Asia/Dubai", "莫斯科", "Europe/Moscow", "伦敦", "Europe/London", "巴黎", "Europe/Paris",
            "柏林", "Europe/Berlin", "罗马", "Europe/Rome", "马德里", "Europe/Madrid", "开罗", "Africa/Cairo",
            "约翰内斯堡", "Africa/Johannesburg", "纽约", "America/New_York", "芝加哥", "America/Chicago",
            "丹佛", "America/Denver", "洛杉矶", "America/Los_Angeles", "温哥华", "America/Vancouver",
            "多伦多", "America/Toronto", "墨西哥城", "America/Mexico_City", "圣保罗", "America/Sao_Paulo",
            "布宜诺斯艾利斯", "America/Argentina/Buenos_Aires", "悉尼", "Australia/Sydney",
            "奥克兰", "Pacific/Auckland", "檀香山", "Pacific/Honolulu"};

    private ListView listView;
    private ListView resultView;
    private List<Option> items = new ArrayList<>();
    private List<Option> results = new ArrayList<>();
    private UniversalMirrorAdapter resultAdapter;

    /**
     * The city of a zone id, or the id itself when the zone is not in the list.
     */
    public static String lookupChineseName(String zoneId) {
        for (int i = 0; i < CITIES.length; i += 2) {
            if (CITIES[i + 1].equals(zoneId)) {
                return CITIES[i];
            }
        }
        return zoneId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_universal_search);
        findViewById(R.id.universal_search_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.universal_search_list);
        resultView = (ListView) findViewById(R.id.universal_search_result);
        EditText input = (EditText) findViewById(R.id.universal_search_input);

        // grouped under the first letter of each name's pinyin, A to Z
        List<Option> cities = new ArrayList<>();
        for (int i = 0; i < CITIES.length; i += 2) {
            Option city = new Option();
            city.title = CITIES[i];
            city.url = CITIES[i + 1];
            city.subtitle = PinyinUtil.getCapitalInitials(CITIES[i]);
            cities.add(city);
        }
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            boolean headed = false;
            for (Option city : cities) {
                if (city.subtitle.charAt(0) == letter) {
                    if (!headed) {
                        Option header = new Option();
                        header.selected = true;
                        header.url = String.valueOf(letter);
                        items.add(header);
                        headed = true;
                    }
                    items.add(city);
                }
            }
        }
        listView.setAdapter(new UniversalSearchAdapter(this, items));
        resultAdapter = new UniversalMirrorAdapter(this, results);
        resultView.setAdapter(resultAdapter);
        AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Option city = (Option) parent.getItemAtPosition(position);
                Intent data = new Intent();
                data.putExtra("address", city.title);
                data.putExtra("timezone", city.url);
                setResult(9909, data);
                finish();
            }
        };
        listView.setOnItemClickListener(pick);
        resultView.setOnItemClickListener(pick);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        results.clear();
        if (TextUtils.isEmpty(text)) {
            resultView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }
        for (Option city : items) {
            if (!city.selected && (city.title.contains(text) || city.subtitle.startsWith(text.toUpperCase()))) {
                results.add(city);
            }
        }
        resultAdapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

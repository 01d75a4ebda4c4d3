/*
 * Drives an income-tax input screen. onCreateView binds the views, styles the toggle buttons,
 * reads a city list from the city_wages.json asset, sorts it and fills the twelve rate fields and
 * the base limits from the first city. The fields hold screen state that the click handler and two
 * popup pickers change: selected city, threshold, periods, payment type, base mode and additional
 * deduction. The calculate button runs calculate, which derives or reads the social-security and
 * provident-fund bases, writes the edited rates back into the current city's Rate and passes
 * everything to IncomeTaxResultActivity in a Bundle. Results from the city picker and the
 * additional-deduction screen return through onActivityResult and update the same state.
 */
package com.rallevel.calculator.fragment;

import com.google.gson.reflect.TypeToken;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.IncomeTaxAdditionalActivity;
import com.rallevel.calculator.activity.IncomeTaxResultActivity;
import com.rallevel.calculator.citypicker.IncomeTaxCity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.AssetReader;
import com.rallevel.calculator.utils.DecimalInputWatcher;
import com.rallevel.calculator.utils.DensityUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.PinyinUtil;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.OptionListPopup;
import com.google.gson.Gson;

import app.model.CityInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all of its state in fields, so a calculation uses whatever city, threshold, periods and
 * mode were last chosen on this instance.
 */
public class IncomeTaxFragment extends Fragment {
    protected View rootView;
    @BindView(R.id.tv_deduction_count)
    TextView tv_deduction_count;
    @BindView(R.id.tv_pay_city)
    TextView tv_pay_city;
    @BindView(R.id.year_payment)
    TextView yearPaymentText;
    @BindView(R.id.periods_layout)
    RelativeLayout periodsLayout;
    @BindView(R.id.periods_count)
    TextView periodsCountText;
    @BindView(R.id.monthly_payment)
    TextView monthlyPaymentText;
    @BindView(R.id.rb_all_jiaona)
    TextView rb_all_jiaona;
    @BindView(R.id.rb_bufen_jiaona)
    TextView rb_bufen_jiaona;
    @BindView(R.id.ll_item_detail) LinearLayout itemDetail;
    @BindView(R.id.ll_jishu_detail) LinearLayout jishuDetail;
    @BindView(R.id.et_gross_pay)
    EditText editGrossPay;

    @BindView(R.id.et_personal_yanglao)
    EditText et_personal_yanglao;
    @BindView(R.id.et_personal_yiliao)
    EditText et_personal_yiliao;
    @BindView(R.id.et_personal_shiye)
    EditText et_personal_shiye;
    @BindView(R.id.et_personal_gongshang)
    EditText et_personal_gongshang;
    @BindView(R.id.et_personal_shengyu)
    EditText et_personal_shengyu;
    @BindView(R.id.et_personal_gongjijin)
    EditText et_personal_gongjijin;

    @BindView(R.id.et_unit_yanglao)
    EditText et_unit_yanglao;
    @BindView(R.id.et_unit_yiliao)
    EditText et_unit_yiliao;
    @BindView(R.id.et_unit_shiye)
    EditText et_unit_shiye;
    @BindView(R.id.et_unit_gongshang)
    EditText et_unit_gongshang;
    @BindView(R.id.et_unit_shengyu)
    EditText et_unit_shengyu;
    @BindView(R.id.et_unit_gongjijin)
    EditText et_unit_gongjijin;

    @BindView(R.id.et_shebao_jishu)
    EditText et_shebao_jishu;
    @BindView(R.id.et_gjj_jishu)
    EditText et_gjj_jishu;
    @BindView(R.id.tv_sax_begin)
    TextView tv_sax_begin;

    /**
     * Request codes that onActivityResult matches. Both screens are launched through the host
     * activity's startActivityForResult, not the fragment's.
     */
    public static final int REQUEST_CITY = 1;
    public static final int REQUEST_ADDITIONAL = 0;
    boolean itemDetailExpanded = false;
    private List<CityInfo> cityList = new ArrayList<>();
    CityInfo currentTaxBean;
    /**
     * These four limits are refreshed by fillFromCity on every city change. calculate reads the
     * limits from the Rate object again instead of from these fields.
     */
    double providentFundMax = 0;
    double providentFundMin = 0;
    double socialSecurityMax = 0;
    double socialSecurityMin = 0;
    double reservedAmount = 0;
    /**
     * Written by the two base watchers in setupViews and overwritten by calculate in both modes
     * before being sent on.
     */
    double socialSecurityBase = 0;
    double providentFundBase = 0;
    /**
     * Only 5000 or 6800, set by showThresholdPicker.
     */
    int taxThreshold = 5000;
    /**
     * Taken from the "totalPrice" extra of the additional-deduction result. It stays 0 until that
     * screen returns RESULT_OK.
     */
    int additionalDeduction = 0;
    int customBaseMode = 0;  // 缴纳基数模式：0-按工资全额缴纳，1-自定义基数。

    /**
     * Ranges from 1 to 12, the picked popup index plus one. It is sent even in monthly mode and
     * keeps its last value after switching back.
     */
    int periodsNum = 1;
    int paymentType = 0; // 计税方式：0-月工资，1-年终奖。
    /**
     * A single drawable instance that every selected toggle uses as its background. The unselected
     * toggle in each pair is cleared to colour 0 instead.
     */
    GradientDrawable roundedBackground;
    /**
     * Kept in a field so fillFromCity can remove the previous watcher before adding a new one.
     */
    TextWatcher grossPayWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is handed back to the fragment
        // framework, which attaches it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wages, container, false);
        // Must run before setupViews and loadCities, since the @BindView fields are null until
        // binding.
        ButterKnife.bind(this, rootView);
        setupViews();
        // Runs after setupViews, so the first city's rates are written into fields whose
        // DecimalInputWatchers are already attached.
        loadCities();
        return rootView;
    }

    /**
     * Applies skin colours and sets the initial highlight on the "all" and "monthly" toggles, with
     * the periods row hidden. This matches the defaults customBaseMode 0 and paymentType 0.
     */
    private void setupViews() {
        editGrossPay.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        et_shebao_jishu.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        et_gjj_jishu.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));

        roundedBackground = new GradientDrawable();
        roundedBackground.setCornerRadius(DensityUtils.dp2px(getActivity(), 5.0F));
        roundedBackground.setColor(SkinManager.getInstance().getColor2("expense_finish_bg_color", R.color.expense_finish_bg_color));

        int textClr =  SkinManager.getInstance().getColor2("des_color", R.color.des_color);
        int textClr2 =  SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color);

        // Colour 0 is fully transparent, which clears the rounded highlight from the unselected
        // toggle.
        rb_bufen_jiaona.setBackgroundColor(0);
        rb_bufen_jiaona.setTextColor(textClr);
        rb_all_jiaona.setTextColor(textClr2);
        rb_all_jiaona.setBackground(roundedBackground);

        periodsLayout.setVisibility(View.GONE);
        yearPaymentText.setBackgroundColor(0);
        yearPaymentText.setTextColor(textClr);
        monthlyPaymentText.setTextColor(textClr2);
        monthlyPaymentText.setBackground(roundedBackground);

        // Keeps socialSecurityBase in step with the custom-base field on every edit. Blank or
        // unparsable text gives 0; for example "-" throws NumberFormatException and yields 0.
        et_shebao_jishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(et_shebao_jishu.getText().toString())) {
                    try {
                        socialSecurityBase = Double.valueOf(et_shebao_jishu.getText().toString());
                    } catch (NumberFormatException e) {
                        socialSecurityBase = 0;
                    }
                } else {
                    socialSecurityBase = 0;
                }
            }
        });
        // Same rule for providentFundBase: blank or unparsable text sets it to 0.
        et_gjj_jishu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(et_gjj_jishu.getText().toString())) {
                    try {
                        providentFundBase = Double.valueOf(et_gjj_jishu.getText().toString());
                    } catch (NumberFormatException e) {
                        providentFundBase = 0;
                    }
                } else {
                    providentFundBase = 0;
                }
            }
        });

        // Each of the twelve rate fields gets its own DecimalInputWatcher, all built with the same
        // arguments.
        et_personal_yanglao.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_yanglao, 3, 2));
        et_unit_yanglao.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_yanglao, 3, 2));

        et_personal_yiliao.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_yiliao, 3, 2));
        et_unit_yiliao.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_yiliao, 3, 2));

        et_personal_shiye.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_shiye, 3, 2));
        et_unit_shiye.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_shiye, 3, 2));

        et_personal_gongshang.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_gongshang, 3, 2));
        et_unit_gongshang.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_gongshang, 3, 2));

        et_personal_shengyu.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_shengyu, 3, 2));
        et_unit_shengyu.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_shengyu, 3, 2));

        et_personal_gongjijin.addTextChangedListener(new DecimalInputWatcher(getContext(), et_personal_gongjijin, 3, 2));
        et_unit_gongjijin.addTextChangedListener(new DecimalInputWatcher(getContext(), et_unit_gongjijin, 3, 2));
    }

    /**
     * Reads the asset, takes the string under the "data" key and lets Gson turn it into a list of
     * CityInfo.
     */
    private void loadCities() {
        try {
            AssetReader reader = new AssetReader();

            String json = reader.readAsset(getContext(), "city_wages.json");

            // Lenient parsing accepts loosely formed JSON. serializeNulls only affects writing,
            // not this read.
            Gson gson = new com.google.gson.GsonBuilder().setLenient().serializeNulls().create();
            Type listType = new TypeToken<List<CityInfo>>() {
            }.getType();

            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string when "data" is absent. Gson returns null for empty
            // input, which the null check below turns into an empty list.
            String data = jsonObject.optString("data");
            cityList = gson.fromJson(data, listType);

            if (cityList == null) {
                cityList = new ArrayList<>();
            }


            // After sorting by the first pinyin letter, cities with blank names end up last. The
            // first entry becomes the default.
            CityComparator comparator = new CityComparator();
            Collections.sort(cityList, comparator);

            currentTaxBean = cityList.get(0);
            fillFromCity(currentTaxBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a city's twelve rate strings into the fields and parses its four limits with
     * Double.valueOf. It then swaps in a fresh length watcher on the gross-pay field. It is called
     * from loadCities and again for each city picker result.
     */
    public void fillFromCity(CityInfo cityInfo) {
        CityInfo.Rate taxBean = cityInfo.getRate();
        et_personal_yanglao.setText(taxBean.getPensionPerson());
        et_unit_yanglao.setText(taxBean.getPensionCompany());

        et_personal_yiliao.setText(taxBean.getMedicalPerson());
        et_unit_yiliao.setText(taxBean.getMedicalCompany());

        et_personal_shiye.setText(taxBean.getUnemploymentPerson());
        et_unit_shiye.setText(taxBean.getUnemploymentCompany());

        et_personal_gongshang.setText(taxBean.getInjuryPerson());
        et_unit_gongshang.setText(taxBean.getInjuryCompany());

        et_personal_shengyu.setText(taxBean.getMaternityPerson());
        et_unit_shengyu.setText(taxBean.getMaternityCompany());

        et_personal_gongjijin.setText(taxBean.getHousingFundPerson());
        et_unit_gongjijin.setText(taxBean.getHousingFundCompany());

        providentFundMax = Double.valueOf(taxBean.getProvidentFundMax());
        providentFundMin = Double.valueOf(taxBean.getProvidentFundMin());

        socialSecurityMax = Double.valueOf(taxBean.getSocialInsuranceMax());
        socialSecurityMin = Double.valueOf(taxBean.getSocialInsuranceMin());

        // Shows the chosen city's name on the city row.
        tv_pay_city.setText(cityInfo.getCity());

        // 税前工资最多输入10位
        editGrossPay.removeTextChangedListener(grossPayWatcher);
        // Rebuilt on each call. Removing the old watcher first leaves only one length watcher on
        // the field, however often the city changes.
        grossPayWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 10 or more characters it cuts text from position 10 up to the cursor. With 11
                // characters and the cursor at 11, delete(10,11) drops the last one. With the
                // cursor before 10, the whole tail after the tenth character goes. The delete
                // fires this watcher again with length 10, where delete(10,10) removes nothing, so
                // the nesting stops. The toast still shows on each pass, including when exactly 10
                // characters are typed.
                if(s!=null && s.length()>=10){
                    int  selectionEnd = editGrossPay.getSelectionEnd();
                    try{
                        if (selectionEnd < 10){
                            selectionEnd = s.length();
                        }
                        s.delete(10,selectionEnd);

                    }catch (Exception e){

                    }
                    ToastUtils.showShortToastText(getContext(), "最多输入10位数");
                }else{
                    // Nothing in this class disables the field, so this only restates the enabled
                    // state.
                    editGrossPay.setEnabled(true);
                }
            }
        };
        editGrossPay.addTextChangedListener(grossPayWatcher);
    }

    /**
     * 显示 缴纳期数选择窗口
     */
    private void showPeriodsPicker() {

        String[] chunks = {
                "第1期",
                "第2期",
                "第3期",
                "第4期",
                "第5期",
                "第6期",
                "第7期",
                "第8期",
                "第9期",
                "第10期",
                "第11期",
                "第12期"
        };
        OptionListPopup popup = new OptionListPopup(getActivity(), 0, "缴纳期数", chunks, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the stored number and the label change; nothing is recalculated until the
                // calculate button is pressed.
                periodsNum = i+1;
                String recTpMode = chunks[i];
                periodsCountText.setText(recTpMode);
            }
        });

        popup.show();
    }

    @OnClick({R.id.rl_pay_city, R.id.rb_all_jiaona, R.id.rb_bufen_jiaona, R.id.rl_pay_item, R.id.rl_kouchu, R.id.btn_calc, R.id.rl_sax_begin  ,R.id.periods_layout, R.id.year_payment, R.id.monthly_payment})
    public void onClick(View v) {
        int color1 =  SkinManager.getInstance().getColor2("des_color", R.color.des_color);
        int color2 =   SkinManager.getInstance().getColor2("record_add_text_color", R.color.record_add_text_color);


        // The keyboard is closed before every click is handled, whichever field has it.
        DeviceInfoUtils.hideSoftInput(getActivity());
        switch (v.getId()) {
            // Year mode highlights the year toggle and reveals the periods row, so periodsNum
            // becomes choosable.
            case R.id.year_payment:
                paymentType = 1;

                monthlyPaymentText.setBackgroundColor(0);
                monthlyPaymentText.setTextColor(color1);

                yearPaymentText.setTextColor(color2);
                yearPaymentText.setBackground(roundedBackground);

                periodsLayout.setVisibility(View.VISIBLE);
                break;
            // Hides the periods row but leaves periodsNum unchanged.
            case R.id.monthly_payment:
                paymentType = 0;

                periodsLayout.setVisibility(View.GONE);
                yearPaymentText.setBackgroundColor(0);
                yearPaymentText.setTextColor(color1);

                monthlyPaymentText.setTextColor(color2);
                monthlyPaymentText.setBackground(roundedBackground);
                break;
            case R.id.rl_kouchu:
                // The result returns with REQUEST_ADDITIONAL and carries "totalPrice" and "count".
                Intent intent = new Intent(getActivity(), IncomeTaxAdditionalActivity.class);
                getActivity().startActivityForResult(intent, REQUEST_ADDITIONAL);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.rl_pay_city:
                // The permission request is asynchronous and uses request code 90. The city picker
                // is started right away whether or not permission is granted.
                int checkAcc = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkAcc != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 90);
                }
                Intent intent2 = new Intent(getActivity(), IncomeTaxCity.class);
                getActivity().startActivityForResult(intent2, REQUEST_CITY);
                break;
            case R.id.rl_sax_begin:
                showThresholdPicker();
                break;
            case R.id.periods_layout:
                showPeriodsPicker();
                break;
            case R.id.rl_pay_item:
                // Each tap flips the flag and shows or hides the rate detail block to match.
                itemDetailExpanded = !itemDetailExpanded;
                if (itemDetailExpanded) {
                    itemDetail.setVisibility(View.VISIBLE);
                } else {
                    itemDetail.setVisibility(View.GONE);
                }
                break;
            // Full-pay mode hides the custom base inputs. calculate then derives both bases from
            // the gross pay.
            case R.id.rb_all_jiaona:
                customBaseMode = 0;
                jishuDetail.setVisibility(View.GONE);

                rb_bufen_jiaona.setBackgroundColor(0);
                rb_bufen_jiaona.setTextColor(color1);

                rb_all_jiaona.setTextColor(color2);
                rb_all_jiaona.setBackground(roundedBackground);
                break;
            // Custom mode shows the base inputs. calculate then requires both of them to be
            // filled.
            case R.id.rb_bufen_jiaona:
                customBaseMode = 1;

                rb_all_jiaona.setBackgroundColor(0);
                rb_all_jiaona.setTextColor(color1);
                rb_bufen_jiaona.setTextColor(color2);
                rb_bufen_jiaona.setBackground(roundedBackground);

                jishuDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_calc:
                calculate();
                break;

            default:
                break;
        }
    }

    /**
     * 显示 起征点选择窗口
     */
    private void showThresholdPicker() {
        String[] chunks = {
                "内地5000元",
                "外籍或港澳台人员6800元"
        };
        OptionListPopup popup = new OptionListPopup(getActivity(), 0, "个税起征点", chunks, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    taxThreshold = 5000;
                } else {
                    taxThreshold =  6800;
                }
                tv_sax_begin.setText(taxThreshold + "元");
            }
        });

        popup.show();
    }

    /**
     * Validates the gross pay, fixes both bases and copies the rate fields into currentTaxBean's
     * Rate, with blanks stored as "0". It then starts the result screen. Every failed check shows
     * a toast and returns without launching, except a null city, which returns silently.
     */
    private void calculate() {
        String inputPay = editGrossPay.getText().toString();
        if (StringUtils.isBlank(inputPay)) {
            ToastUtils.showShortToastText(getActivity(), "税前工资不能为空");
            return;
        }

        CityInfo cityInfo = currentTaxBean;
        if (cityInfo == null) return;
        CityInfo.Rate taxBean = cityInfo.getRate();
        // Limits are parsed again from the Rate here, not taken from the fields set in
        // fillFromCity.
        Double sbMax = Double.valueOf(taxBean.getSocialInsuranceMax());
        Double sbMin = Double.valueOf(taxBean.getSocialInsuranceMin());
        Double gjjMax = Double.valueOf(taxBean.getProvidentFundMax());
        Double gjjMin = Double.valueOf(taxBean.getProvidentFundMin());

        Double pay;
        try {
            pay = Double.valueOf(inputPay);
        } catch (NumberFormatException e) {
            ToastUtils.showShortToastText(getActivity(), "税前工资格式不正确");
            return;
        }

        // Clamps the gross pay into [min, max]. With min 3000 and max 20000: pay 25000 gives
        // 20000, pay 2000 gives 3000 and pay 8000 gives 8000. Pay equal to a limit yields that
        // same limit.
        if (customBaseMode == 0) {
            // Calculate the SS and PF base
            // 社保基数 限制在上下限之间
            if (pay < sbMax) {
                if (pay > sbMin) {
                    socialSecurityBase = pay;
                } else {
                    socialSecurityBase = sbMin;
                }

            } else {
                socialSecurityBase = sbMax;
            }

            // 公积金基数 限制在上下限之间
            if (pay < gjjMax) {
                if (pay > gjjMin) {
                    providentFundBase = pay;
                } else {
                    providentFundBase = gjjMin;
                }

            } else {
                providentFundBase = gjjMax;
            }
        } else {
            // Both custom bases must be non-blank. They are parsed again here, so a value left by
            // the text watchers is replaced.
            String ss = et_shebao_jishu.getText().toString();
            if (StringUtils.isBlank(ss)) {
                Toast.makeText(getActivity(), "社保基数不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            String ff = et_gjj_jishu.getText().toString();
            if (StringUtils.isBlank(ff)) {
                Toast.makeText(getActivity(), "公积金基数不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                socialSecurityBase = Double.valueOf(ss);
                providentFundBase = Double.valueOf(ff);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "社保或公积金基数格式不正确", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Writes the field text into the Rate of the city object itself, so edits persist on that
        // object. For the default city this is the entry held in cityList.
        if (!StringUtils.isBlank(et_personal_yanglao.getText().toString())) {
            taxBean.setPensionPerson(et_personal_yanglao.getText().toString());
        } else {
            taxBean.setPensionPerson("0");
        }

        if (!StringUtils.isBlank(et_unit_yanglao.getText().toString())) {
            taxBean.setPensionCompany(et_unit_yanglao.getText().toString());
        } else {
            taxBean.setPensionCompany("0");
        }


        if (!StringUtils.isBlank(et_personal_yiliao.getText().toString())) {
            taxBean.setMedicalPerson(et_personal_yiliao.getText().toString());
        } else {
            taxBean.setMedicalPerson("0");
        }

        if (!StringUtils.isBlank(et_unit_yiliao.getText().toString())) {
            taxBean.setMedicalCompany(et_unit_yiliao.getText().toString());
        } else {
            taxBean.setMedicalCompany("0");
        }

        if (!StringUtils.isBlank(et_personal_shiye.getText().toString())) {
            taxBean.setUnemploymentPerson(et_personal_shiye.getText().toString());
        } else {
            taxBean.setUnemploymentPerson("0");
        }

        if (!StringUtils.isBlank(et_unit_shiye.getText().toString())) {
            taxBean.setUnemploymentCompany(et_unit_shiye.getText().toString());
        }else {
            taxBean.setUnemploymentCompany("0");
        }

        if (!StringUtils.isBlank(et_personal_gongshang.getText().toString())) {
            taxBean.setInjuryPerson(et_personal_gongshang.getText().toString());
        }else {
            taxBean.setInjuryPerson("0");
        }

        if (!StringUtils.isBlank(et_unit_gongshang.getText().toString())) {
            taxBean.setInjuryCompany(et_unit_gongshang.getText().toString());
        }else {
            taxBean.setInjuryCompany("0");
        }

        if (!StringUtils.isBlank(et_personal_shengyu.getText().toString())) {
            taxBean.setMaternityPerson(et_personal_shengyu.getText().toString());
        }else {
            taxBean.setMaternityPerson("0");

        }

        if (!StringUtils.isBlank(et_unit_shengyu.getText().toString())) {
            taxBean.setMaternityCompany(et_unit_shengyu.getText().toString());
        }else {
            taxBean.setMaternityCompany("0");
        }

        if (!StringUtils.isBlank(et_personal_gongjijin.getText().toString())) {
            taxBean.setHousingFundPerson(et_personal_gongjijin.getText().toString());
        }else {
            taxBean.setHousingFundPerson("0");
        }

        if (!StringUtils.isBlank(et_unit_gongjijin.getText().toString())) {
            taxBean.setHousingFundCompany(et_unit_gongjijin.getText().toString());
        }else {
            taxBean.setHousingFundCompany("0");
        }


        // grossPay is the raw parsed input; the two bases are the values settled above. The edited
        // city object travels as a Serializable under "incomeTaxBean".
        Intent intent = new Intent(getActivity(), IncomeTaxResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("incomeTaxBean", currentTaxBean);
        bundle.putDouble("grossPay", pay);
        bundle.putDouble("socialSecurityBase", socialSecurityBase);
        bundle.putDouble("providentFundBase", providentFundBase);
        bundle.putInt("taxThreshold", taxThreshold);
        bundle.putInt("additional", additionalDeduction);
        bundle.putInt("periodsNum", periodsNum);
        bundle.putInt("paymentType", paymentType);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADDITIONAL && resultCode == Activity.RESULT_OK) {
            // A total of 0 shows "0项" whatever the count is. Otherwise the label joins the count
            // and the total, for example 3 and 1500 giving "3项(1500元)".
            additionalDeduction = data.getIntExtra("totalPrice", 0);
            int count = data.getIntExtra("count",0);
            if(additionalDeduction == 0){
                tv_deduction_count.setText("0项");
            }else {
                tv_deduction_count.setText(count+"项("+additionalDeduction+"元)");
            }
        }else if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            // Replaces the current city with the picked one and refills all rate fields and limits
            // from it.
            currentTaxBean = (CityInfo) data.getExtras().getSerializable("incomeTaxBean");
            fillFromCity(currentTaxBean);
        }
    }

    /**
     * Orders cities by the first letter of a pinyin form of the name, with null or blank names
     * after all others. Collections.sort is stable, so cities with the same first letter keep
     * their order from the JSON file.
     */
    public class CityComparator implements Comparator<CityInfo> {
        @Override
        public int compare(CityInfo cityInfo1, CityInfo cityInfo2) {
            boolean isEmpty1 = (cityInfo1 == null || StringUtils.isBlank(cityInfo1.getCity()));
            boolean isEmpty2 = (cityInfo2 == null || StringUtils.isBlank(cityInfo2.getCity()));

            // 没有城市名的排在最后
            if (!(isEmpty1 && isEmpty2)) {
                // Exactly one side is blank here: a blank first side sorts after, a blank second
                // side sorts before.
                if (isEmpty1) return 1;

                if (isEmpty2) return -1;
            } else {
                return 0;
            }

            // 比较 Pinyin
            String pinyin1 = "";
            String pinyin2 = "";
            if(!StringUtils.isBlank(cityInfo1.getCity())){
                // These four names get fixed spellings instead of PinyinUtil's initials. For
                // example, a name containing 长沙 becomes "changsha" and sorts under c.
                if(cityInfo1.getCity().contains("厦门")){
                    pinyin1 = "xiamen";
                }else if(cityInfo1.getCity().contains("重庆")){
                    pinyin1 = "chongqing";
                }else if(cityInfo1.getCity().contains("长春")){
                    pinyin1 = "changchun";
                }else if(cityInfo1.getCity().contains("长沙")){
                    pinyin1 = "changsha";
                }else {
                    pinyin1 = PinyinUtil.getCapitalInitials(cityInfo1.getCity());
                }
            }

            if(!StringUtils.isBlank(cityInfo2.getCity())){
                if(cityInfo2.getCity().contains("厦门")){
                    pinyin2 = "xiamen";
                }else if(cityInfo2.getCity().contains("重庆")){
                    pinyin2 = "chongqing";
                }else if(cityInfo2.getCity().contains("长春")){
                    pinyin2 = "changchun";
                }else if(cityInfo2.getCity().contains("长沙")){
                    pinyin2 = "changsha";
                }else {
                    pinyin2 = PinyinUtil.getCapitalInitials(cityInfo2.getCity());
                }
            }
            // A blank pinyin on either side counts as equal, so such a city keeps its relative
            // position.
            if (StringUtils.isBlank(pinyin1) || StringUtils.isBlank(pinyin2)){
                return 0;
            }else {
                // Only the first character is compared, ignoring case, so "changsha" and
                // "chongqing" compare equal.
                return pinyin1.substring(0,1).compareToIgnoreCase(pinyin2.substring(0,1));
            }
        }
    }
}

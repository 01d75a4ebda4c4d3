/*
 * Edits the social insurance and housing fund rates and bases of one CityInfo received through the
 * "incomeTaxBean" extra. onCreate binds the sixteen input fields, then loadTaxBean fills them from
 * the bean's Rate and attaches input watchers. On save, saveInputs writes the fields back into
 * that same Rate object. Only if every base is filled is the bean stored as JSON through
 * AppSettings and handed back to the caller under the same extra key.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.DecimalInputWatcher;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.model.CityInfo;

import app.prefs.AppSettings;

public class IncomeCustomTaxActivity extends BaseActivity {

    /**
     * Twelve rate fields in personal and unit pairs. saveInputs maps each pair to a Person and a
     * Company setter on CityInfo.Rate, and showTaxBean reads the matching getters.
     */
    @BindView(R.id.et_personal_yanglao)
    EditText et_personal_yanglao;
    @BindView(R.id.et_unit_yanglao)
    EditText et_unit_yanglao;
    @BindView(R.id.et_personal_yiliao)
    EditText et_personal_yiliao;
    @BindView(R.id.et_unit_yiliao)
    EditText et_unit_yiliao;
    @BindView(R.id.et_personal_shiye)
    EditText et_personal_shiye;
    @BindView(R.id.et_unit_shiye)
    EditText et_unit_shiye;
    @BindView(R.id.et_personal_gongshang)
    EditText et_personal_gongshang;
    @BindView(R.id.et_unit_gongshang)
    EditText et_unit_gongshang;
    @BindView(R.id.et_personal_shengyu)
    EditText et_personal_shengyu;
    @BindView(R.id.et_unit_shengyu)
    EditText et_unit_shengyu;
    @BindView(R.id.et_personal_gongjijin)
    EditText et_personal_gongjijin;
    @BindView(R.id.et_unit_gongjijin)
    EditText et_unit_gongjijin;
    /**
     * The four base fields are the only mandatory inputs on save.
     */
    @BindView(R.id.social_security_min_base)
    EditText social_security_min_base;
    @BindView(R.id.social_security_max_base)
    EditText social_security_max_base;
    @BindView(R.id.accumulation_fund_min_base)
    EditText accumulation_fund_min_base;
    @BindView(R.id.accumulation_fund_max_base)
    EditText accumulation_fund_max_base;

    /**
     * Bean from the launching intent. saveInputs changes its Rate in place, and this same object
     * is stored and returned.
     */
    CityInfo taxBean;
    AppSettings dataStore;

    private void loadTaxBean() {
        // The intent must carry extras, since getExtras is dereferenced directly. If the key holds
        // nothing, taxBean is null, the fields stay empty and no watchers are attached.
        taxBean = (CityInfo) getIntent().getExtras().getSerializable("incomeTaxBean");
        if (taxBean != null) {
            showTaxBean(taxBean);
        }
    }

    /**
     * Checks the bases in a fixed order and writes each one as soon as it passes, so a later blank
     * leaves earlier bases already changed on the bean. For example, with both social security
     * bases filled and the fund minimum blank, the two social security values are set, the fund
     * toast shows, and false is returned.
     */
    public boolean saveInputs() {
        CityInfo.Rate r = taxBean.getRate();
        // The four base fields are mandatory. A blank one shows a toast and returns false, and
        // the caller then stores and returns nothing.
        String minBase = social_security_min_base.getText().toString();
        if (StringUtils.isBlank(minBase)) {
            Toast.makeText(this, "社保最低基数不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        // Setters take the raw field text and nothing is parsed here, so the bean keeps strings
        // such as "12.5" exactly as typed.
        r.setSocialInsuranceMin(minBase);
        String maxBase = social_security_max_base.getText().toString();
        if (StringUtils.isBlank(maxBase)) {
            Toast.makeText(this, "社保最高基数不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        r.setSocialInsuranceMax(maxBase);
        String pmin = accumulation_fund_min_base.getText().toString();
        if (StringUtils.isBlank(pmin)) {
            Toast.makeText(this, "公积金最低基数不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        r.setProvidentFundMin(pmin);
        String pmax = accumulation_fund_max_base.getText().toString();
        if (StringUtils.isBlank(pmax)) {
            Toast.makeText(this, "公积金最高基数不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        r.setProvidentFundMax(pmax);
        // Each blank optional rate is stored as "0", so after a successful save every rate holds a
        // string. A personal pension field left empty becomes "0".
        if (!StringUtils.isBlank(et_personal_yanglao.getText().toString())) {
            r.setPensionPerson(et_personal_yanglao.getText().toString());
        } else {
            r.setPensionPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_yanglao.getText().toString())) {
            r.setPensionCompany(et_unit_yanglao.getText().toString());
        } else {
            r.setPensionCompany("0");
        }
        if (!StringUtils.isBlank(et_personal_yiliao.getText().toString())) {
            r.setMedicalPerson(et_personal_yiliao.getText().toString());
        } else {
            r.setMedicalPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_yiliao.getText().toString())) {
            r.setMedicalCompany(et_unit_yiliao.getText().toString());
        } else {
            r.setMedicalCompany("0");
        }
        if (!StringUtils.isBlank(et_personal_shiye.getText().toString())) {
            r.setUnemploymentPerson(et_personal_shiye.getText().toString());
        } else {
            r.setUnemploymentPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_shiye.getText().toString())) {
            r.setUnemploymentCompany(et_unit_shiye.getText().toString());
        } else {
            r.setUnemploymentCompany("0");
        }
        if (!StringUtils.isBlank(et_personal_gongshang.getText().toString())) {
            r.setInjuryPerson(et_personal_gongshang.getText().toString());
        } else {
            r.setInjuryPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_gongshang.getText().toString())) {
            r.setInjuryCompany(et_unit_gongshang.getText().toString());
        } else {
            r.setInjuryCompany("0");
        }
        if (!StringUtils.isBlank(et_personal_shengyu.getText().toString())) {
            r.setMaternityPerson(et_personal_shengyu.getText().toString());
        } else {
            r.setMaternityPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_shengyu.getText().toString())) {
            r.setMaternityCompany(et_unit_shengyu.getText().toString());
        } else {
            r.setMaternityCompany("0");
        }
        if (!StringUtils.isBlank(et_personal_gongjijin.getText().toString())) {
            r.setHousingFundPerson(et_personal_gongjijin.getText().toString());
        } else {
            r.setHousingFundPerson("0");
        }
        if (!StringUtils.isBlank(et_unit_gongjijin.getText().toString())) {
            r.setHousingFundCompany(et_unit_gongjijin.getText().toString());
        } else {
            r.setHousingFundCompany("0");
        }
        return true;
    }

    /**
     * Text is set before the watchers are added, so the loaded values are not passed through them.
     * Calling this again would stack a second watcher on each field.
     */
    public void showTaxBean(CityInfo taxBean) {
        CityInfo.Rate r = taxBean.getRate();
        et_personal_yanglao.setText(r.getPensionPerson());
        et_unit_yanglao.setText(r.getPensionCompany());
        et_personal_yiliao.setText(r.getMedicalPerson());
        et_unit_yiliao.setText(r.getMedicalCompany());
        et_personal_shiye.setText(r.getUnemploymentPerson());
        et_unit_shiye.setText(r.getUnemploymentCompany());
        et_personal_gongshang.setText(r.getInjuryPerson());
        et_unit_gongshang.setText(r.getInjuryCompany());
        et_personal_shengyu.setText(r.getMaternityPerson());
        et_unit_shengyu.setText(r.getMaternityCompany());
        et_personal_gongjijin.setText(r.getHousingFundPerson());
        et_unit_gongjijin.setText(r.getHousingFundCompany());

        social_security_min_base.setText(r.getSocialInsuranceMin());
        social_security_max_base.setText(r.getSocialInsuranceMax());
        accumulation_fund_min_base.setText(r.getProvidentFundMin());
        accumulation_fund_max_base.setText(r.getProvidentFundMax());
        // Rate fields share the watcher arguments 3 and 2, while the four base fields below use 5
        // and 2.
        et_personal_yanglao.addTextChangedListener(new DecimalInputWatcher(this, et_personal_yanglao, 3, 2));
        et_unit_yanglao.addTextChangedListener(new DecimalInputWatcher(this, et_unit_yanglao, 3, 2));
        et_personal_yiliao.addTextChangedListener(new DecimalInputWatcher(this, et_personal_yiliao, 3, 2));
        et_unit_yiliao.addTextChangedListener(new DecimalInputWatcher(this, et_unit_yiliao, 3, 2));
        et_personal_shiye.addTextChangedListener(new DecimalInputWatcher(this, et_personal_shiye, 3, 2));
        et_unit_shiye.addTextChangedListener(new DecimalInputWatcher(this, et_unit_shiye, 3, 2));
        et_personal_gongshang.addTextChangedListener(new DecimalInputWatcher(this, et_personal_gongshang, 3, 2));
        et_unit_gongshang.addTextChangedListener(new DecimalInputWatcher(this, et_unit_gongshang, 3, 2));
        et_personal_shengyu.addTextChangedListener(new DecimalInputWatcher(this, et_personal_shengyu, 3, 2));
        et_unit_shengyu.addTextChangedListener(new DecimalInputWatcher(this, et_unit_shengyu, 3, 2));
        et_personal_gongjijin.addTextChangedListener(new DecimalInputWatcher(this, et_personal_gongjijin, 3, 2));
        et_unit_gongjijin.addTextChangedListener(new DecimalInputWatcher(this, et_unit_gongjijin, 3, 2));
        social_security_min_base.addTextChangedListener(new DecimalInputWatcher(this, social_security_min_base, 5, 2));
        social_security_max_base.addTextChangedListener(new DecimalInputWatcher(this, social_security_max_base, 5, 2));
        accumulation_fund_min_base.addTextChangedListener(new DecimalInputWatcher(this, accumulation_fund_min_base, 5, 2));
        accumulation_fund_max_base.addTextChangedListener(new DecimalInputWatcher(this, accumulation_fund_max_base, 5, 2));
    }

    /**
     * back_bt finishes without setResult, so the caller receives the default RESULT_CANCELED and
     * no edits are stored.
     */
    @OnClick({R.id.back_bt, R.id.save_bt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                finish();
                break;
            case R.id.save_bt:
                // Writes the edits into taxBean before it is stored in AppSettings and returned to
                // the caller. A blank base field keeps the screen open.
                if (!saveInputs()) {
                    // Leaving the switch here keeps the activity open with the toast from
                    // saveInputs showing and no result set.
                    break;
                }
                if (taxBean != null) {
                    // serializeNulls writes fields whose value is null into the JSON as explicit
                    // nulls instead of leaving them out.
                    Gson gson = new GsonBuilder().setLenient().serializeNulls().create();
                    AppSettings settings = new AppSettings(this);
                    // The stored JSON covers the whole CityInfo, not only the edited Rate.
                    settings.setIncomeCustomCity(gson.toJson(taxBean));
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The returned bean is the same object whose JSON was just stored, so the
                    // caller and the saved settings agree.
                    bundle.putSerializable("incomeTaxBean", taxBean);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                }
                // Also reached when taxBean is null, which closes the screen with no result set.
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.fragment_custom_wages);
        // Binding must come before loadTaxBean, because showTaxBean writes into the bound fields.
        ButterKnife.bind(this);
        loadTaxBean();
    }
}

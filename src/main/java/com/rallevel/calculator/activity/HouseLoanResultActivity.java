/*
 * Shows loan repayment results in two swipeable pages with a tab strip above them. onCreate finds
 * the pager and indicator, reads the loan type, amounts and repayment choice from the launching
 * Intent, then builds both fragments with those same values. It then attaches the tab strip, which
 * ViewPagerHelper.bindViewPager ties to the pager; tapping a title jumps the pager to that page.
 * Back and the individual_tax view both finish with the same transition.
 */
package com.rallevel.calculator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.fragment.InterestFragment;
import com.rallevel.calculator.fragment.MyPagerAdapter;
import com.rallevel.calculator.fragment.PrincipalFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.magicindicator.MagicIndicator;
import com.rallevel.calculator.view.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

import com.rallevel.calculator.view.magicindicator.LinePagerIndicator;
import com.rallevel.calculator.view.magicindicator.CommonNavigator;
import com.rallevel.calculator.view.magicindicator.NavigatorAdapter;
import com.rallevel.calculator.view.magicindicator.PagerIndicator;
import com.rallevel.calculator.view.magicindicator.PagerTitleView;
import app.prefs.AppSettings;
import com.rallevel.calculator.view.magicindicator.CommonPagerTitleView;
import com.rallevel.calculator.utils.DensityUtils;

public class HouseLoanResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    MagicIndicator magicIndicator;
    protected ViewPager viewPager;
    AppSettings dataStore;
    private int loanType; //贷款类型 0 商业 1 公积金 2 组合
    /**
     * Repayment choice parsed from the "mortgage" extra and passed unchanged to both fragments; it
     * is 0 until parseIntent runs.
     */
    private int mortgageMethod = 0;
    private double businessLoanAmount = 0d;       //商业贷款金额
    private double businessTaxAmount = 0d;
    private double fundLoanAmount = 0d;         //公积金贷款金额
    private double fundTaxAmount = 0d;

    /**
     * Title i labels page i. getCount takes this array's length, which matches the two fragments
     * setupPager adds.
     */
    String[] titles = {"等额本息", "等额本金"};

    /**
     * Needs magicIndicator found and viewPager already holding its adapter, which is why
     * setupPager calls it last.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(10);
        commonNavigator.setLeftPadding(10);

        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dip2px(context, 3.0));
                indicator.setLineWidth(DensityUtils.dip2px(context, 30.0));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 4.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // The indicator colour comes from SkinManager under the key main_text_color, with
                // R.color.main_text_color passed alongside. The selected title uses the same pair.
                indicator.setColors(SkinManager.getInstance().getColor2("main_text_color", R.color.main_text_color));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(HouseLoanResultActivity.this);
                titleView.setContentView(R.layout.pager_title_layout);
                final TextView  titleText = titleView.findViewById(R.id.title_text);
                // A position past the array or a null entry leaves the layout's default text
                // instead of throwing.
                if (titles.length > position && titles[position] != null) {
                    titleText.setText(titles[position]);
                }
                // Deselected titles take text_color and the selected one main_text_color, so the
                // current tab matches the indicator colour.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(SkinManager.getInstance().getColor2("text_color", R.color.text_color));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(SkinManager.getInstance().getColor2("main_text_color", R.color.main_text_color));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false to setCurrentItem jumps straight to the page without a
                        // smooth scroll.
                        viewPager.setCurrentItem(position, false);
                    }
                });
                return titleView;
            }



        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bindViewPager(magicIndicator, viewPager);
    }

    /**
     * Reads the amounts for the loan type: 0 fills only the business pair, 1 only the fund pair,
     * and 2 both. Any other type leaves all four at 0. Each extra that is read must be a numeric
     * string, since Double.parseDouble throws on null or bad text. For example, type 1 with
     * fundLoan "50" and fundTax "3.25" gives fundLoanAmount 50.0, fundTaxAmount 3.25 and both
     * business fields 0.0.
     */
    private void parseIntent(Intent intent) {
        loanType = intent.getIntExtra("type", 0);
        switch (loanType) {
            case 0:
                businessLoanAmount = Double.parseDouble(intent.getStringExtra("businessLoan"));
                businessTaxAmount = Double.parseDouble(intent.getStringExtra("businessTax"));
                break;
            case 1:
                fundLoanAmount = Double.parseDouble(intent.getStringExtra("fundLoan"));
                fundTaxAmount = Double.parseDouble(intent.getStringExtra("fundTax"));
                break;
            case 2:
                businessLoanAmount = Double.parseDouble(intent.getStringExtra("businessLoan"));
                businessTaxAmount = Double.parseDouble(intent.getStringExtra("businessTax"));
                fundLoanAmount = Double.parseDouble(intent.getStringExtra("fundLoan"));
                fundTaxAmount = Double.parseDouble(intent.getStringExtra("fundTax"));
                break;
        }
        // Read for every type, so the "mortgage" extra is always required and must parse as an
        // int.
        mortgageMethod = Integer.parseInt(intent.getStringExtra("mortgage"));
    }

    private void setupPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both fragments get identical arguments in the same order, and the value configure
        // returns is what goes into the list.
        fragments.add(new PrincipalFragment().configure(loanType, mortgageMethod, businessLoanAmount, businessTaxAmount, fundLoanAmount, fundTaxAmount));
        fragments.add(new InterestFragment().configure(loanType, mortgageMethod, businessLoanAmount, businessTaxAmount, fundLoanAmount, fundTaxAmount));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(myPagerAdapter);
        setupIndicator();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = new AppSettings(this);
        StatusBarUtils.setStatusBar(this);
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_house_loan_result);
        // viewPager and magicIndicator must be set before setupPager uses them. parseIntent must
        // run before setupPager so the fragments get the parsed values rather than the zero
        // defaults.
        viewPager = findViewById(R.id.viewpager);
        magicIndicator = findViewById(R.id.magic_indicator);
        findViewById(R.id.individual_tax).setOnClickListener(this);
        parseIntent(getIntent());
        setupPager();

    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must follow finish directly to replace the default exit
        // animation.
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // individual_tax closes the screen exactly as back does, with the same animation pair.
        if (id == R.id.individual_tax) {
            finish();
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
        }
    }
}

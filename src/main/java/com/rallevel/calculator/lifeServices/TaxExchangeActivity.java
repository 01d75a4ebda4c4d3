/*
 * A three-currency converter screen. Slot one is the base, and rateTwo and rateThree hold how many
 * units of the second and third currency one unit of the first is worth. Keypad clicks go through
 * appendInput and applyKeyInput into whichever value field shows its cursor, and
 * setConvertedValues then fills the other two fields from the stored rates. Picking a currency
 * starts TaxChoose for a result. onCreate and onActivityResult fetch rates on a background thread,
 * write them into the shared ExchangeRates object and post a message to the handler. On success
 * the handler saves codes, names and rates to preferences and reruns refreshConversion on the main
 * thread.
 */
package com.rallevel.calculator.lifeServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.FlagResolver;

import binding.ExchangeBinding;

import model.RateResponse;
import model.RateItem;
import model.ExchangeRates;

import network.RateService;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class TaxExchangeActivity extends Activity implements View.OnClickListener {
    /**
     * Shared model handed to the layout through setRates. Background threads write its codes,
     * names and rates, and the main thread reads them after the handler message arrives.
     * setInputOne/Two/Three("") is how every path empties the three value fields.
     */
    protected ExchangeRates exchange;
    protected ExchangeBinding binding;
    /**
     * Preferences file "app_tax" with keys title1..title6 (code and name for each of the three
     * slots) and rate2/rate3 stored as strings. onCreate reads them back as its starting state, so
     * the last successful lookup survives a restart.
     */
    protected SharedPreferences prefs;
    /**
     * Filled by TaxExchangeActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The MSG_PAIR constants serve both as handler message codes and as startActivityForResult
     * request codes. The request code seen in onActivityResult therefore names the slot the user
     * changed, and the same value is posted back when its lookup succeeds.
     */
    public static final int MSG_PAIR_ONE = 789;
    public static final int MSG_PAIR_TWO = 987;
    public static final int MSG_PAIR_THREE = 897;
    /**
     * Posted by the background threads: MSG_SERVER_ERROR for a response with a non-"0" status,
     * MSG_NET_ERROR for a null response or an empty status.
     */
    public static final int MSG_SERVER_ERROR = 798;
    public static final int MSG_NET_ERROR = 978;

    /**
     * Built during field initialisation on the main thread with no Looper given, so it uses that
     * thread's looper. Every message is therefore handled on the UI thread, where views may be
     * touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Slot one is the base of both rates, so its success persists its code and name
                // and both rates. onCreate's startup refresh also posts this message.
                case MSG_PAIR_ONE:
                    SharedPreferences.Editor editor1 = prefs.edit();
                    editor1.putString("title1", exchange.getCodeOne());
                    editor1.putString("title2", exchange.getNameOne());
                    // Rates are saved as String.valueOf(double) text, which onCreate turns back
                    // into numbers with Double.valueOf.
                    editor1.putString("rate2", String.valueOf(exchange.rateTwo));
                    editor1.putString("rate3", String.valueOf(exchange.rateThree));
                    editor1.apply();
                    refreshConversion();
                    break;
                // A new slot-two currency only changes rateTwo, so rate3 is left as saved.
                case MSG_PAIR_TWO:
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("title3", exchange.getCodeTwo());
                    editor2.putString("title4", exchange.getNameTwo());
                    editor2.putString("rate2", String.valueOf(exchange.rateTwo));
                    editor2.apply();
                    refreshConversion();
                    break;
                // A new slot-three currency only changes rateThree, so rate2 is left as saved.
                case MSG_PAIR_THREE:
                    SharedPreferences.Editor editor3 = prefs.edit();
                    editor3.putString("title5", exchange.getCodeThree());
                    editor3.putString("title6", exchange.getNameThree());
                    editor3.putString("rate3", String.valueOf(exchange.rateThree));
                    editor3.apply();
                    refreshConversion();
                    break;
                // The failing thread has already put back the previous code and name. updateFlags
                // repaints the flags, because onActivityResult drew them with the new code before
                // the lookup ended.
                case MSG_SERVER_ERROR:
                    updateFlags(binding);
                    Toast.makeText(TaxExchangeActivity.this,
                            getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NET_ERROR:
                    updateFlags(binding);
                    Toast.makeText(TaxExchangeActivity.this,
                            getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning true marks each message as handled here.
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is the slot constant passed to startActivityForResult in onClick. Only
        // result code 0x41 carries the "code" and "name" extras read below.
        switch (requestCode) {
            case MSG_PAIR_ONE:
                // 用户点击了某个币种
                if (resultCode == 0x41) {
                    // The old code and name are kept so a failed lookup can restore the slot.
                    String country_one = exchange.getCodeOne();
                    String country_name_one = exchange.getNameOne();
                    // The new code goes into the model before the thread starts, so the thread
                    // queries with it and updateFlags at the end of this method already shows its
                    // flag.
                    exchange.setCodeOne(data.getStringExtra("code"));
                    exchange.setNameOne(data.getStringExtra("name"));

                    // The rate query runs off the main thread. Results reach the UI only through
                    // handler messages.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateService rateService = ServiceFactory.create(RateService.class);
                            RateResponse iRate_one = null;
                            RateResponse iRate_two = null;

                            // When both slots hold the same currency, no request is made. A
                            // made-up response with status "0" and rate "1" stands in, so the pair
                            // converts 1:1.
                            if (!exchange.getCodeOne().equals(exchange.getCodeTwo())) {
                                iRate_one = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeTwo());
                            } else {
                                iRate_one = new RateResponse();
                                iRate_one.setStatus("0");

                                List<RateItem> rateItems = new ArrayList<RateItem>();
                                RateItem rateItem = new RateItem();
                                rateItem.setRate("1");
                                rateItem.setAmount("1");
                                rateItems.add(rateItem);
                                iRate_one.setResults(rateItems);
                            }

                            // If slots two and three share a code, the slot-one-to-two response is
                            // reused for slot three. For example, CNY/USD/USD makes one query, and
                            // rateThree ends up equal to rateTwo.
                            if (exchange.getCodeTwo().equals(exchange.getCodeThree())) {
                                iRate_two = iRate_one;
                            } else if (!exchange.getCodeOne().equals(exchange.getCodeThree())) {
                                iRate_two = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeThree());
                            } else {
                                iRate_two = new RateResponse();
                                iRate_two.setStatus("0");

                                List<RateItem> rateItems = new ArrayList<RateItem>();
                                RateItem rateItem = new RateItem();
                                rateItem.setRate("1");
                                rateItem.setAmount("1");
                                rateItems.add(rateItem);
                                iRate_two.setResults(rateItems);
                            }

                            // A null response or an empty status counts as a network failure.
                            // Status "0" is success, and any other status is a server error; both
                            // failures roll the slot back.
                            if (iRate_one == null || iRate_two == null
                                    || TextUtils.isEmpty(iRate_one.getStatus())
                                    || TextUtils.isEmpty(iRate_two.getStatus())) {
                                exchange.setCodeOne(country_one);
                                exchange.setNameOne(country_name_one);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            } else {
                                if (iRate_one.getStatus().equals("0") && iRate_two.getStatus().equals("0")) {
                                    // Only the first result's rate string is parsed. A response
                                    // with status "0" is expected to carry at least one result.
                                    exchange.rateTwo = Double.parseDouble(iRate_one.getResults().get(0).getRate());
                                    exchange.rateThree = Double.parseDouble(iRate_two.getResults().get(0).getRate());
                                    handler.sendEmptyMessage(MSG_PAIR_ONE);
                                } else {
                                    exchange.setCodeOne(country_one);
                                    exchange.setNameOne(country_name_one);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
            case MSG_PAIR_TWO:
                // 用户点击了某个币种
                if (resultCode == 0x41) {
                    // Slot two's rate is measured from slot one, so only one query is needed and
                    // rateThree stays as it was.
                    String country_two = exchange.getCodeTwo();
                    String country_name_two = exchange.getNameTwo();
                    exchange.setCodeTwo(data.getStringExtra("code"));
                    exchange.setNameTwo(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateService rateService = ServiceFactory.create(RateService.class);
                            RateResponse iRate = null;

                            // For example, choosing CNY for slot two while slot one is CNY gives
                            // rateTwo 1 without a request.
                            if (!exchange.getCodeOne().equals(exchange.getCodeTwo())) {
                                iRate = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeTwo());
                            } else {
                                iRate = new RateResponse();
                                iRate.setStatus("0");

                                List<RateItem> rateItems = new ArrayList<RateItem>();
                                RateItem rateItem = new RateItem();
                                rateItem.setRate("1");
                                rateItem.setAmount("1");
                                rateItems.add(rateItem);
                                iRate.setResults(rateItems);
                            }

                            if (iRate == null
                                    || TextUtils.isEmpty(iRate.getStatus())) {
                                exchange.setCodeTwo(country_two);
                                exchange.setNameTwo(country_name_two);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            } else {
                                if (iRate.getStatus().equals("0")) {
                                    exchange.rateTwo = Double.parseDouble(iRate.getResults().get(0).getRate());
                                    handler.sendEmptyMessage(MSG_PAIR_TWO);
                                } else {
                                    exchange.setCodeTwo(country_two);
                                    exchange.setNameTwo(country_name_two);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
            case MSG_PAIR_THREE:
                // 用户点击了某个币种
                if (resultCode == 0x41) {
                    // Same flow as slot two, but it updates rateThree and leaves rateTwo as it
                    // was.
                    String country_three = exchange.getCodeThree();
                    String country_name_three = exchange.getNameThree();
                    exchange.setCodeThree(data.getStringExtra("code"));
                    exchange.setNameThree(data.getStringExtra("name"));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RateService rateService = ServiceFactory.create(RateService.class);
                            RateResponse iRate = null;

                            // Choosing the base currency for slot three gives rateThree 1 without
                            // a request.
                            if (!exchange.getCodeOne().equals(exchange.getCodeThree())) {
                                iRate = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeThree());
                            } else {
                                iRate = new RateResponse();
                                iRate.setStatus("0");

                                List<RateItem> rateItems = new ArrayList<RateItem>();
                                RateItem rateItem = new RateItem();
                                rateItem.setRate("1");
                                rateItem.setAmount("1");
                                rateItems.add(rateItem);
                                iRate.setResults(rateItems);
                            }

                            if (iRate == null
                                    || TextUtils.isEmpty(iRate.getStatus())) {
                                exchange.setCodeThree(country_three);
                                exchange.setNameThree(country_name_three);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            } else {
                                if (iRate.getStatus().equals("0")) {
                                    exchange.rateThree = Double.parseDouble(iRate.getResults().get(0).getRate());
                                    handler.sendEmptyMessage(MSG_PAIR_THREE);
                                } else {
                                    exchange.setCodeThree(country_three);
                                    exchange.setNameThree(country_name_three);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            }
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
        // Runs right away, before any lookup finishes, so flags follow the new codes at once. A
        // failed lookup sends an error message that repaints them after the rollback.
        updateFlags(binding);
    }

    @Override
    public void onBackPressed() {
        // Leaves with the same transition animation used by the close button in onClick.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        // Keypad buttons pass their text to appendInput, with "c" for clear and "d" for delete.
        // The name buttons open TaxChoose for a slot, and the edit buttons move the cursor to
        // another value field.
        switch (view.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.num_1:
                appendInput("1");
                break;
            case R.id.num_2:
                appendInput("2");
                break;
            case R.id.num_3:
                appendInput("3");
                break;
            case R.id.num_4:
                appendInput("4");
                break;
            case R.id.num_5:
                appendInput("5");
                break;
            case R.id.num_6:
                appendInput("6");
                break;
            case R.id.num_7:
                appendInput("7");
                break;
            case R.id.num_8:
                appendInput("8");
                break;
            case R.id.num_9:
                appendInput("9");
                break;
            case R.id.num_0:
                appendInput("0");
                break;
            case R.id.num_00:
                // "00" is appended as two characters. Leading zeros are then collapsed in
                // applyKeyInput.
                appendInput("00");
                break;
            case R.id.num_c:
                appendInput("c");
                break;
            case R.id.num_dot:
                appendInput(".");
                break;
            case R.id.num_del:
                appendInput("d");
                break;
            case R.id.name_1:
                // The request code tells onActivityResult which slot the chosen currency belongs
                // to.
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_PAIR_ONE);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_PAIR_TWO);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), MSG_PAIR_THREE);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            // Tapping a value field empties all three inputs and moves the cursor there. The hints
            // then show what 100 units in that field converts to.
            case R.id.edit_1: {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");

                // Cursor visibility is the only record of the active field. appendInput and
                // refreshConversion test it in order one, two, three.
                binding.cursorOne.setVisibility(View.VISIBLE);
                binding.cursorTwo.setVisibility(View.INVISIBLE);
                binding.cursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();

                binding.valueOne.setHint("100");
                // With the fallback rate 0.1557, the hint is about 15.57. It is printed with full
                // double precision.
                binding.valueTwo.setHint(String.valueOf(exchange.rateTwo * 100));
                binding.valueThree.setHint(String.valueOf(exchange.rateThree * 100));
                break;
            }
            case R.id.edit_2: {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");

                binding.cursorOne.setVisibility(View.INVISIBLE);
                binding.cursorTwo.setVisibility(View.VISIBLE);
                binding.cursorThree.setVisibility(View.INVISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).start();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();

                // With the fallback rates, 100 / 0.1557 gives about 642.26, and 100 / 0.1557 *
                // 0.1341 gives about 86.13.
                binding.valueOne.setHint(String.valueOf(100 / exchange.rateTwo));
                binding.valueTwo.setHint("100");
                binding.valueThree.setHint(String.valueOf(100 / exchange.rateTwo * exchange.rateThree));
                break;
            }
            case R.id.edit_3: {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");

                binding.cursorOne.setVisibility(View.INVISIBLE);
                binding.cursorTwo.setVisibility(View.INVISIBLE);
                binding.cursorThree.setVisibility(View.VISIBLE);

                ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).start();

                // With the fallback rates, 100 / 0.1341 gives about 745.71, and 100 / 0.1341 *
                // 0.1557 gives about 116.11.
                binding.valueOne.setHint(String.valueOf(100 / exchange.rateThree));
                binding.valueTwo.setHint(String.valueOf(100 / exchange.rateThree * exchange.rateTwo));
                binding.valueThree.setHint("100");
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the last saved slots. The fallbacks are CNY, USD and EUR, with the rate strings
        // below used until a lookup has been saved.
        prefs = getSharedPreferences("app_tax", Context.MODE_PRIVATE);
        exchange = new ExchangeRates(
                prefs.getString("title1", "CNY"),
                prefs.getString("title2", "人民币"),
                prefs.getString("title3", "USD"),
                prefs.getString("title4", "美元"),
                prefs.getString("title5", "EUR"),
                prefs.getString("title6", "欧元"),
                "",
                "",
                "");
        // Double.valueOf parses the stored text written by the handler.
        exchange.rateTwo =
                Double.valueOf(prefs.getString("rate2", "0.1557"));
        exchange.rateThree =
                Double.valueOf(prefs.getString("rate3", "0.1341"));
        // The content view has to be set before ButterKnife.bind, which looks up tv_title in the
        // activity's decor view.
        binding = DataBindingUtil.setContentView(TaxExchangeActivity.this, R.layout.activity_tax_exchange_four);
        ButterKnife.bind(this);

        // Routes the layout's clicks to onClick and gives it the exchange model to display.
        binding.setClickHandler(this);
        binding.setRates(exchange);

        ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
        // Starts with slot one active, matching the cursor and hints that the edit_1 click sets.
        binding.valueOne.setHint("100");
        binding.valueTwo.setHint(String.valueOf(exchange.rateTwo * 100));
        binding.valueThree.setHint(String.valueOf(exchange.rateThree * 100));

        binding.nameOne.setSelected(true);
        binding.nameTwo.setSelected(true);
        binding.nameThree.setSelected(true);
        updateFlags(binding);
        // An optional "title" extra from the starting Intent replaces the title text.
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        // Refreshes both rates at startup, using the same same-code shortcuts as the slot-one
        // branch of onActivityResult.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The codes are captured before querying. If the user picks another currency while
                // this runs, the codes no longer match and these results are dropped rather than
                // overwriting the newer lookup.
                final String codeOne = exchange.getCodeOne();
                final String codeTwo = exchange.getCodeTwo();
                final String codeThree = exchange.getCodeThree();
                RateService rateService = ServiceFactory.create(RateService.class);
                RateResponse iRate_one = null;
                RateResponse iRate_two = null;

                if (!exchange.getCodeOne().equals(exchange.getCodeTwo())) {
                    iRate_one = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeTwo());
                } else {
                    iRate_one = new RateResponse();
                    iRate_one.setStatus("0");

                    List<RateItem> rateItems = new ArrayList<RateItem>();
                    RateItem rateItem = new RateItem();
                    rateItem.setRate("1");
                    rateItem.setAmount("1");
                    rateItems.add(rateItem);
                    iRate_one.setResults(rateItems);
                }

                if (exchange.getCodeTwo().equals(exchange.getCodeThree())) {
                    iRate_two = iRate_one;
                } else if (!exchange.getCodeOne().equals(exchange.getCodeThree())) {
                    iRate_two = rateService.queryRate("YOUR_RATE_API_KEY", exchange.getCodeOne(), exchange.getCodeThree());
                } else {
                    iRate_two = new RateResponse();
                    iRate_two.setStatus("0");

                    List<RateItem> rateItems = new ArrayList<RateItem>();
                    RateItem rateItem = new RateItem();
                    rateItem.setRate("1");
                    rateItem.setAmount("1");
                    rateItems.add(rateItem);
                    iRate_two.setResults(rateItems);
                }

                if (iRate_one == null || iRate_two == null
                        || TextUtils.isEmpty(iRate_one.getStatus())
                        || TextUtils.isEmpty(iRate_two.getStatus())) {
                    // No codes are changed here, so an error only repaints the flags and shows a
                    // toast.
                    handler.sendEmptyMessage(MSG_NET_ERROR);
                } else {
                    if (iRate_one.getStatus().equals("0") && iRate_two.getStatus().equals("0")) {
                        if (codeOne.equals(exchange.getCodeOne()) && codeTwo.equals(exchange.getCodeTwo())
                                && codeThree.equals(exchange.getCodeThree())) {
                            exchange.rateTwo = Double.parseDouble(iRate_one.getResults().get(0).getRate());
                            exchange.rateThree = Double.parseDouble(iRate_two.getResults().get(0).getRate());
                            handler.sendEmptyMessage(MSG_PAIR_ONE);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_SERVER_ERROR);
                    }
                }
            }
        }).start();
    }

    private void updateFlags(ViewDataBinding binding) {
        // A resource id of 0 leaves that flag view's current background in place.
        int iID_one = FlagResolver.getFlagResource(this, exchange.getCodeOne());
        if (iID_one != 0) {
            binding.getRoot().findViewById(R.id.national_flag_one).setBackgroundResource(iID_one);
        }
        int iID_two = FlagResolver.getFlagResource(this, exchange.getCodeTwo());
        if (iID_two != 0) {
            binding.getRoot().findViewById(R.id.national_flag_two).setBackgroundResource(iID_two);
        }
        int iID_three = FlagResolver.getFlagResource(this, exchange.getCodeThree());
        if (iID_three != 0) {
            binding.getRoot().findViewById(R.id.national_flag_three).setBackgroundResource(iID_three);
        }
    }

    /**
     * Sends the key to the field whose cursor is visible, then converts the other two fields from
     * its new text. Converting from slot two uses 1/rateTwo and rateThree/rateTwo. For example,
     * "10" in slot two with rates 0.1557 and 0.1341 gives about 64.23 and 8.61.
     */
    private void appendInput(String value) {
        if (binding.cursorOne.getVisibility() == View.VISIBLE) {
            // The text passed in already has the key appended, for example "12" plus "d" gives
            // "12d", and applyKeyInput decides what to keep.
            applyKeyInput(binding.valueOne, binding.valueOne.getText() + value, value);
            // Skipped when the key left the field empty, for example after "c", because
            // parseDouble cannot read empty text.
            if (!TextUtils.isEmpty(binding.valueOne.getText())) {
                setConvertedValues(binding.valueTwo, binding.valueThree,
                        Double.parseDouble(binding.valueOne.getText().toString()), exchange.rateTwo, exchange.rateThree);
            }
        } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {
            applyKeyInput(binding.valueTwo, binding.valueTwo.getText() + value, value);
            if (!TextUtils.isEmpty(binding.valueTwo.getText())) {
                setConvertedValues(binding.valueOne, binding.valueThree,
                        Double.parseDouble(binding.valueTwo.getText().toString()), 1 / exchange.rateTwo, exchange.rateThree / exchange.rateTwo);
            }
        } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {
            applyKeyInput(binding.valueThree, binding.valueThree.getText() + value, value);
            if (!TextUtils.isEmpty(binding.valueThree.getText())) {
                setConvertedValues(binding.valueOne, binding.valueTwo,
                        Double.parseDouble(binding.valueThree.getText().toString()), 1 / exchange.rateThree, exchange.rateTwo / exchange.rateThree);
            }
        }
    }

    /**
     * iResult is the current text with the key already on its end, and iValue is the key alone.
     * Clearing goes through the model's three inputs, while editing writes only targetView.
     */
    private void applyKeyInput(TextView targetView, String iResult, String iValue) {
        switch (iValue) {
            case "c":
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");
                break;
            case "d":
                // iResult ends with the "d" key, so drop it and the last digit
                if (iResult.length() > 2) {
                    // For example, "123d" becomes "12".
                    targetView.setText(iResult.substring(0, iResult.length() - 2));
                } else {
                    // For example, "5d" has length 2, so deleting the last digit empties all three
                    // fields.
                    exchange.setInputOne("");
                    exchange.setInputTwo("");
                    exchange.setInputThree("");
                }
                break;
            default:
                // Collapses doubled leading zeros one at a time. For example, "000" becomes "00",
                // then "0". A single leading zero before another digit, as in "05", is left alone.
                while (!TextUtils.isEmpty(iResult)
                        && iResult.length() > 1
                        && iResult.charAt(0) == '0'
                        && iResult.charAt(1) == '0') {
                    if (iResult.length() > 2) {
                        iResult = iResult.substring(1, iResult.length());
                    } else {
                        iResult = "0";
                    }
                }

                // A leading point gets a zero in front, so "." becomes "0.", which parseDouble
                // accepts.
                if (!TextUtils.isEmpty(iResult) && iResult.charAt(0) == '.') {
                    iResult = "0" + iResult;
                }

                // A second point is dropped and the text typed so far is kept, e.g. "1.23."
                // becomes "1.23".
                if (!TextUtils.isEmpty(iResult) && iResult.indexOf(".") != iResult.lastIndexOf(".")) {
                    targetView.setText(iResult.substring(0, iResult.length() - 1));
                    Toast.makeText(TaxExchangeActivity.this,
                            getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (iResult.length() > 14) {
                    targetView.setText(iResult.substring(0, 14));
                    Toast.makeText(TaxExchangeActivity.this,
                            getString(R.string.individual_check_one) + "14" + getString(R.string.individual_check_two),
                            Toast.LENGTH_SHORT).show();
                } else {
                    targetView.setText(iResult);
                }
                break;
        }
    }

    private void setConvertedValues(TextView targetView_one, TextView targetView_two,
                                    double iInput, double iWant_one, double iWant_two) {
        // Each output is the input times its factor, written as String.valueOf(double). An input
        // of 100 with factor 0.1557 therefore shows full double precision.
        targetView_one.setText(String.valueOf(iWant_one * iInput));
        targetView_two.setText(String.valueOf(iWant_two * iInput));
    }

    /**
     * Run by the handler after rates change. It recomputes the other two fields from the active
     * field's text, or empties all three if that text is empty, and recomputes the hints with the
     * same formulas as onClick.
     */
    private void refreshConversion() {
        // Holds slot one's text by default and is replaced when another cursor is active.
        String iResult = String.valueOf(binding.valueOne.getText());
        if (binding.cursorOne.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(iResult)) {
                setConvertedValues(binding.valueTwo, binding.valueThree,
                        Double.parseDouble(iResult), exchange.rateTwo, exchange.rateThree);
            } else {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");
            }
            binding.valueOne.setHint("100");
            binding.valueTwo.setHint(String.valueOf(exchange.rateTwo * 100));
            binding.valueThree.setHint(String.valueOf(exchange.rateThree * 100));
        } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {
            iResult = String.valueOf(binding.valueTwo.getText());
            if (!TextUtils.isEmpty(iResult)) {
                setConvertedValues(binding.valueOne, binding.valueThree,
                        Double.parseDouble(iResult), 1 / exchange.rateTwo, exchange.rateThree / exchange.rateTwo);
            } else {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");
            }
            binding.valueOne.setHint(String.valueOf(100 / exchange.rateTwo));
            binding.valueTwo.setHint("100");
            binding.valueThree.setHint(String.valueOf(100 / exchange.rateTwo * exchange.rateThree));
        } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {
            iResult = String.valueOf(binding.valueThree.getText());
            if (!TextUtils.isEmpty(iResult)) {
                setConvertedValues(binding.valueOne, binding.valueTwo,
                        Double.parseDouble(iResult), 1 / exchange.rateThree, exchange.rateTwo / exchange.rateThree);
            } else {
                exchange.setInputOne("");
                exchange.setInputTwo("");
                exchange.setInputThree("");
            }
            binding.valueOne.setHint(String.valueOf(100 / exchange.rateThree));
            binding.valueTwo.setHint(String.valueOf(100 / exchange.rateThree * exchange.rateTwo));
            binding.valueThree.setHint("100");
        }
    }
}

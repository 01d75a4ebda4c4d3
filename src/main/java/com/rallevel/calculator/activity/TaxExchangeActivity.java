/*
 * Converts an amount across three currencies shown as three rows: an on-screen keypad writes into
 * whichever row shows the animated cursor, and the other two rows are computed from it. The shared
 * state holds the codes, names and two rates: scaleX turns first-row amounts into second-row
 * amounts and scaleY turns first-row amounts into third-row amounts, so rows two and three convert
 * to each other through the first. onCreate restores codes and rates from the "app_tax"
 * preferences and starts a worker thread that fetches fresh rates. Picking a currency in TaxChoose
 * comes back through onActivityResult and starts another fetch. Workers hand their outcome to
 * handler on the main thread, which saves the result and recomputes rows and hints, or shows an
 * error toast and redraws the flags.
 */
package com.rallevel.calculator.activity;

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

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CountryFlags;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import app.binding.TaxExchangeBinding;

import app.model.ApiResponse;
import app.model.ExchangeItem;
import app.model.ThemeBindable;

import com.rallevel.calculator.api.ExchangeService;

import app.prefs.AppSettings;

import com.rallevel.calculator.api.ServiceFactory;

public class TaxExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the three codes and names, the three row amounts and the two rates. scaleX is
     * second-currency units per unit of the first, taken from the first→second response. scaleY is
     * third-currency units per unit of the first, taken from the first→third response.
     */
    protected ThemeBindable state;
    /**
     * Preferences file "app_tax": title1 to title6 keep the three code/name pairs, and rate2 and
     * rate3 keep scaleX and scaleY as decimal strings.
     */
    protected SharedPreferences prefs;
    AppSettings helper;

    /**
     * Request codes for the three currency pickers, reused as message codes on handler to mean a
     * new rate arrived for that row. All five codes must stay distinct because they share one
     * switch in handleMessage, where duplicate case labels would not compile.
     */
    public static final int CODE_PICK_FIRST = 0x315;
    public static final int CODE_PICK_SECOND = 0x3db;
    public static final int CODE_PICK_THIRD = 0x381;

    /**
     * MSG_NET_ERROR stands for a null response or an empty error code, and MSG_SERVER_ERROR for an
     * error code other than "0".
     */
    public static final int MSG_NET_ERROR = 0x3d2;
    public static final int MSG_SERVER_ERROR = 0x31e;


    /**
     * Set in onCreate; the keypad, hint and flag code all reach the three rows through it.
     */
    protected TaxExchangeBinding binding;

    //消息
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler was built on the main thread with no explicit looper, so these branches
            // run there even when a worker thread sends the message. Each pick branch saves only
            // the code, name and rate its fetch changed, then redoes amounts and hints. The error
            // branches redraw the flags, because a failed pick has by then put the old code back
            // in state.
            switch (msg.what) {
                case CODE_PICK_FIRST://第一排标题
                    SharedPreferences.Editor editor0 = prefs.edit();
                    editor0.putString("title1", state.getFirstCode());
                    editor0.putString("title2", state.getFirstName());
                    // Rates go in as String.valueOf text and come back through Double.valueOf in
                    // onCreate, so these keys must only hold parseable decimals.
                    editor0.putString("rate2", String.valueOf(state.scaleX));
                    editor0.putString("rate3", String.valueOf(state.scaleY));
                    editor0.apply();
                    refreshHints();
                    break;
                case CODE_PICK_SECOND://第二排标题
                    SharedPreferences.Editor editor1 = prefs.edit();
                    editor1.putString("title3", state.getSecondCode());
                    editor1.putString("title4", state.getSecondName());
                    // Only rate2 is saved, because the second-row fetch replaces scaleX alone.
                    editor1.putString("rate2", String.valueOf(state.scaleX));
                    editor1.apply();
                    refreshHints();
                    break;
                case CODE_PICK_THIRD://第三排标题
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("title5", state.getThirdCode());
                    editor2.putString("title6", state.getThirdName());
                    // Only rate3 is saved, because the third-row fetch replaces scaleY alone.
                    editor2.putString("rate3", String.valueOf(state.scaleY));
                    editor2.apply();
                    refreshHints();
                    break;
                case MSG_SERVER_ERROR://服务端数据异常
                    updateFlags(binding);
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.tax_server), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NET_ERROR://网络异常或超时
                    updateFlags(binding);
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.net_check), Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });

    /**
     * 读取币种
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new AppSettings(TaxExchangeActivity.this);

        StatusBarUtils.applyStatusBar(this);
        prefs = getSharedPreferences("app_tax", MODE_PRIVATE);
        // Codes and names fall back to CNY, USD and EUR with their Chinese names until a pick has
        // been saved.
        state = new ThemeBindable(
                prefs.getString("title1", "CNY"), prefs.getString("title2", "人民币"),
                prefs.getString("title3", "USD"), prefs.getString("title4", "美元"),
                prefs.getString("title5", "EUR"), prefs.getString("title6", "欧元"),
                "", "", "") ;
        // These rates hold until the first successful fetch.
        state.scaleX=Double.valueOf(prefs.getString("rate2", "0.1557"));
        state.scaleY=Double.valueOf(prefs.getString("rate3", "0.1341"));
        binding = DataBindingUtil.setContentView(TaxExchangeActivity.this, R.layout.activity_tax_exchange_layout);

        binding.setClickListener(this);
        binding.setItem(state);
        ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
        // Row one has the cursor at start, so its hint is the base amount 100 and the other hints
        // are 100 times scaleX and scaleY. With the default rates these read about 15.57 and
        // 13.41.
        binding.rowOneValue.setHint("100");
        binding.rowTwoValue.setHint(String.valueOf(state.scaleX * 100));
        binding.rowThreeValue.setHint(String.valueOf(state.scaleY * 100));

        binding.valueOne.setSelected(true);
        binding.valueThree.setSelected(true);
        binding.unitTwo.setSelected(true);

        // Draws flags for the restored codes before any reply arrives.
        updateFlags(binding);
        binding.rowOneValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        binding.rowTwoValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        binding.rowThreeValue.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));

        // convert returns its response directly, so the call waits for it here rather than on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExchangeService exchangeService = ServiceFactory.create(ExchangeService.class);
                ApiResponse response, response2;
                // The codes are captured now so the posted update below can tell whether a pick
                // changed them while the request was in flight.
                final String firstCode = state.getFirstCode(), secondCode = state.getSecondCode(), thirdCode = state.getThirdCode();

                //获取汇率数据
                if (!state.getFirstCode().equals(state.getSecondCode()))
                    response = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getSecondCode());
                else {
                    // When the first and second codes are the same, for example CNY and CNY, a
                    // rate of "1" with error code "0" is built locally instead of asking the
                    // service.
                    response = new ApiResponse();
                    response.setErrorCode("0");
                    List<ExchangeItem> result = new ArrayList<>();
                    ExchangeItem item = new ExchangeItem();
                    item.setResult("1");
                    item.setExchange("1");
                    result.add(item);
                    response.setResults(result);
                }
                // When the second and third codes are equal, the first→second answer is shared, so
                // scaleY will equal scaleX without a second request.
                if (state.getSecondCode().equals(state.getThirdCode()))
                    response2 = response;
                else {
                    // A third code equal to the first gets the local "1" rate, as in the block
                    // above.
                    if (!state.getFirstCode().equals(state.getThirdCode()))
                        response2 = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getThirdCode());
                    else {
                        response2 = new ApiResponse();
                        response2.setErrorCode("0");
                        List<ExchangeItem> result = new ArrayList<>();
                        ExchangeItem item = new ExchangeItem();
                        item.setResult("1");
                        item.setExchange("1");
                        result.add(item);
                        response2.setResults(result);
                    }
                }

                // A null response or an empty error code counts as a network failure. Any code
                // other than "0" on either response counts as a server failure. In both cases the
                // rates are not updated.
                if (response != null && response2 != null &&
                        !TextUtils.isEmpty(response.getErrorCode())
                        && !TextUtils.isEmpty(response2.getErrorCode())) {
                    if (response.getErrorCode().equals("0") && response2.getErrorCode().equals("0")) {
                        // Only the first result item is read. Both scales are written on the
                        // handler's thread, and only if the codes have not changed meanwhile.
                        final double x = Double.parseDouble(response.getResults().get(0).getResult());
                        final double y = Double.parseDouble(response2.getResults().get(0).getResult());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (firstCode.equals(state.getFirstCode()) && secondCode.equals(state.getSecondCode()) && thirdCode.equals(state.getThirdCode())) {
                                    state.scaleX = x;
                                    state.scaleY = y;
                                    // CODE_PICK_FIRST is reused because its branch saves both
                                    // rates and refreshes rows and hints, which is what a fresh
                                    // pair needs.
                                    handler.sendEmptyMessage(CODE_PICK_FIRST);
                                }
                            }
                        });
                    } else
                        handler.sendEmptyMessage(MSG_SERVER_ERROR);
                } else
                    handler.sendEmptyMessage(MSG_NET_ERROR);
            }
        }).start();

    }

    /**
     * Routes one keypad key to the row whose cursor is visible and lets applyInput validate the
     * new text. Then, if that row is not empty, it rewrites the other two rows from it.
     */
    private void onKeyInput(String key) {
        if (binding != null) {
            if (binding.cursorOne.getVisibility() == View.VISIBLE) {
                // The key is appended before validation, so applyInput sees "12" + "3" = "123", or
                // "12d" for delete.
                applyInput(binding.rowOneValue, binding.rowOneValue.getText() + key, key);
                // The empty check keeps Double.parseDouble away from an empty row after a clear or
                // the last delete.
                if (!TextUtils.isEmpty(binding.rowOneValue.getText())) {
                    // From row one the factors are the rates themselves: 100 with scaleX 0.1557
                    // and scaleY 0.1341 gives about 15.57 and 13.41.
                    updateConverted(binding.rowTwoValue, binding.rowThreeValue,
                            Double.parseDouble(binding.rowOneValue.getText().toString()),
                            state.scaleX, state.scaleY);
                }
            } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {

                applyInput(binding.rowTwoValue, binding.rowTwoValue.getText() + key, key);
                if (!TextUtils.isEmpty(binding.rowTwoValue.getText())) {
                    // Row two converts back to row one by dividing by scaleX, and on to row three
                    // through row one. With the default rates, 100 in row two gives about 642.26
                    // in row one and about 86.13 in row three.
                    updateConverted(binding.rowOneValue, binding.rowThreeValue,
                            Double.parseDouble(binding.rowTwoValue.getText().toString()),
                            1 / state.scaleX, state.scaleY / state.scaleX);
                }
            } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {
                applyInput(binding.rowThreeValue, binding.rowThreeValue.getText() + key, key);
                if (!TextUtils.isEmpty(binding.rowThreeValue.getText())) {
                    // Row three mirrors row two with scaleY as the divisor: 100 in row three gives
                    // about 745.71 in row one and about 116.11 in row two.
                    updateConverted(binding.rowOneValue, binding.rowTwoValue,
                            Double.parseDouble(binding.rowThreeValue.getText().toString()),
                            1 / state.scaleY, state.scaleX / state.scaleY);
                }
            }
        }
    }

    //刷新输入框的hint提示
    private void refreshHints() {
        // Called from handler after a rate changes. It recomputes the two dependent rows from the
        // active row's text, or clears all three amounts if that row is empty. Then it resets the
        // hints: 100 in the active row and the converted values in the others.
        if (binding != null) {
            // Starts with row one's text; the row-two and row-three branches replace it with their
            // own row's text.
            String value = String.valueOf(binding.rowOneValue.getText());
            if (binding.cursorOne.getVisibility() == View.VISIBLE) {//表示以第一排的值参与计算
                if (!TextUtils.isEmpty(value)) {
                    updateConverted(binding.rowTwoValue, binding.rowThreeValue, Double.parseDouble(value), state.scaleX, state.scaleY);
                } else {
                    state.setFirstAmount("");
                    state.setThirdAmount("");
                    state.setSecondAmount("");
                }

                binding.rowOneValue.setHint("100");
                binding.rowTwoValue.setHint(String.valueOf(state.scaleX * 100));
                binding.rowThreeValue.setHint(String.valueOf(state.scaleY * 100));
            } else if (binding.cursorTwo.getVisibility() == View.VISIBLE) {//表示以第二排的值参与计算
                value = String.valueOf(binding.rowTwoValue.getText());
                if (!TextUtils.isEmpty(value)) {
                    updateConverted(binding.rowOneValue, binding.rowThreeValue, Double.parseDouble(value), 1 / state.scaleX, state.scaleY / state.scaleX);
                } else {
                    state.setFirstAmount("");
                    state.setThirdAmount("");
                    state.setSecondAmount("");
                }
                // These hints use the same factors as onKeyInput, so they show what 100 in the
                // active row would give.
                binding.rowOneValue.setHint(String.valueOf(100 / state.scaleX));
                binding.rowTwoValue.setHint("100");
                binding.rowThreeValue.setHint(String.valueOf(100 / state.scaleX * state.scaleY));
            } else if (binding.cursorThree.getVisibility() == View.VISIBLE) {//表示以第三排的值参与计算
                value = String.valueOf(binding.rowThreeValue.getText());
                if (!TextUtils.isEmpty(value)) {
                    updateConverted(binding.rowOneValue, binding.rowTwoValue, Double.parseDouble(value), 1 / state.scaleY, state.scaleX / state.scaleY);
                } else {
                    state.setFirstAmount("");
                    state.setThirdAmount("");
                    state.setSecondAmount("");
                }
                binding.rowOneValue.setHint(String.valueOf(100 / state.scaleY));
                binding.rowTwoValue.setHint(String.valueOf(100 / state.scaleY * state.scaleX));
                binding.rowThreeValue.setHint("100");
            }
        }
    }

    //转换
    private void updateConverted(TextView editOne, TextView editTwo, double value, double scaleX, double scaleY) {
        // No rounding is applied, so each row shows the full Double text of its product.
        editOne.setText(String.valueOf(value * scaleX));
        editTwo.setText(String.valueOf(value * scaleY));
    }

    //值校验
    private void applyInput(TextView edit, String result, String str) {
        // Validates keypad input for one row. str is the key and result is the row's text with the
        // key already appended. "c" and "d" are handled on their own; any other key runs the
        // cleanup below before the text is written back.
        switch (str) {
            // Clear empties all three amounts, not just the active row.
            case "c":
                state.setFirstAmount("");
                state.setThirdAmount("");
                state.setSecondAmount("");
                break;
            case "d":
                // result still ends with the "d", so two characters are cut: "123d" becomes "12".
                // With a single digit left, as in "5d", all amounts are cleared instead.
                if (result.length() > 2)
                    edit.setText(result.substring(0, result.length() - 2));
                else {
                    state.setFirstAmount("");
                    state.setThirdAmount("");
                    state.setSecondAmount("");
                }
                break;
            default:
                // Collapses leading zero pairs: "000" becomes "00" and then "0". "005" becomes
                // "05" and stops there, since only a double zero is collapsed.
                while (!TextUtils.isEmpty(result) && result.length() > 1 && result.charAt(0) == '0' && result.charAt(1) == '0') {
                    if (result.length() > 2)
                        result = result.substring(1, result.length());
                    else
                        result = "0";
                }
                // A leading dot gains a zero, so "." becomes "0.".
                if (!TextUtils.isEmpty(result) && result.charAt(0) == '.')
                    result = "0" + result;
                // A second dot is dropped and the text typed so far is kept. "1.2." becomes "1.2".
                if (!TextUtils.isEmpty(result) && result.indexOf(".") != result.lastIndexOf(".")) {
                    edit.setText(result.substring(0, result.length() - 1));
                    Toast.makeText(TaxExchangeActivity.this, getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
                } else if (result.length() > 14) {
                    // Text over 14 characters is cut to 14. The "00" key can overshoot by two: 13
                    // characters plus "00" makes 15, and the first 14 are kept.
                    edit.setText(result.substring(0, 14));

                    String msg = getString(R.string.individual_check_one) + "14" + getString(R.string.individual_check_two);
                    Toast.makeText(TaxExchangeActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else
                    edit.setText(result);
                break;
        }
    }


    /**
     * A zero resource id restores the layout's grey placeholder.
     */
    private void updateFlags(ViewDataBinding binding) {
        // Each flag is looked up from its row's current code, so after a failed pick has restored
        // the old code, the old flag is drawn again.
        int flag1 = CountryFlags.getFlagResId(this, state.getFirstCode());
        binding.getRoot().findViewById(R.id.national_flag_one).setBackgroundResource(flag1 != 0 ? flag1 : R.color.tax_line);
        int flag2 = CountryFlags.getFlagResId(this, state.getSecondCode());
        binding.getRoot().findViewById(R.id.national_flag_two).setBackgroundResource(flag2 != 0 ? flag2 : R.color.tax_line);
        int flag3 = CountryFlags.getFlagResId(this, state.getThirdCode());
        binding.getRoot().findViewById(R.id.national_flag_three).setBackgroundResource(flag3 != 0 ? flag3 : R.color.tax_line);
    }

    //返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 65 is handled, so any other result leaves the rows unchanged. The new
        // code and name go into state before the fetch, and the old ones are kept in oldCode and oldName so a
        // failure can roll back.
        switch (requestCode) {
            // The first code is the base of both rates, so both are fetched again with the same
            // shortcuts as onCreate. Equal codes give a local rate of "1", and equal second and
            // third codes share one response.
            case CODE_PICK_FIRST://第一排标题参数
                if (resultCode == 65) {
                    final String oldCode = state.getFirstCode(),
                            oldName = state.getFirstName();
                    state.setFirstCode(data.getStringExtra("code"));
                    state.setFirstName(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeService exchangeService = ServiceFactory.create(ExchangeService.class);
                            ApiResponse response, response2;

                            //获取汇率数据
                            if (!state.getFirstCode().equals(state.getSecondCode()))
                                response = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getSecondCode());
                            else {
                                response = new ApiResponse();
                                response.setErrorCode("0");
                                List<ExchangeItem> result = new ArrayList<>();
                                ExchangeItem item = new ExchangeItem();
                                item.setResult("1");
                                item.setExchange("1");
                                result.add(item);
                                response.setResults(result);
                            }
                            if (state.getSecondCode().equals(state.getThirdCode()))
                                response2 = response;
                            else {
                                if (!state.getFirstCode().equals(state.getThirdCode()))
                                    response2 = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getThirdCode());
                                else {
                                    response2 = new ApiResponse();
                                    response2.setErrorCode("0");
                                    List<ExchangeItem> result = new ArrayList<>();
                                    ExchangeItem item = new ExchangeItem();
                                    item.setResult("1");
                                    item.setExchange("1");
                                    result.add(item);
                                    response2.setResults(result);
                                }
                            }
                            if (response != null && response2 != null &&
                                    !TextUtils.isEmpty(response.getErrorCode())
                                    && !TextUtils.isEmpty(response2.getErrorCode())) {
                                if (response.getErrorCode().equals("0") && response2.getErrorCode().equals("0")) {
                                    // Here the rates are written on the worker thread itself;
                                    // handler then saves title1, title2 and both rates.
                                    state.scaleX = Double.parseDouble(response.getResults().get(0).getResult());
                                    state.scaleY = Double.parseDouble(response2.getResults().get(0).getResult());
                                    handler.sendEmptyMessage(CODE_PICK_FIRST);
                                } else {
                                    state.setFirstCode(oldCode);
                                    state.setFirstName(oldName);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            } else {
                                state.setFirstCode(oldCode);
                                state.setFirstName(oldName);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
                break;
            // A new second code changes only the first→second rate, so one request is made and
            // only scaleX is replaced, while scaleY stays as it was.
            case CODE_PICK_SECOND://第二排标题参数
                if (resultCode == 65) {
                    final String oldCode = state.getSecondCode(),
                            oldName = state.getSecondName();
                    state.setSecondCode(data.getStringExtra("code"));
                    state.setSecondName(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeService exchangeService = ServiceFactory.create(ExchangeService.class);
                            ApiResponse response;

                            //获取汇率数据
                            if (!state.getFirstCode().equals(state.getSecondCode()))
                                response = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getSecondCode());
                            else {
                                response = new ApiResponse();
                                response.setErrorCode("0");
                                List<ExchangeItem> result = new ArrayList<>();
                                ExchangeItem item = new ExchangeItem();
                                item.setResult("1");
                                item.setExchange("1");
                                result.add(item);
                                response.setResults(result);
                            }
                            if (response != null && !TextUtils.isEmpty(response.getErrorCode())) {
                                if (response.getErrorCode().equals("0")) {
                                    state.scaleX = Double.parseDouble(response.getResults().get(0).getResult());
                                    handler.sendEmptyMessage(CODE_PICK_SECOND);
                                } else {
                                    state.setSecondCode(oldCode);
                                    state.setSecondName(oldName);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            } else {
                                state.setSecondCode(oldCode);
                                state.setSecondName(oldName);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
                break;
            // Mirrors the second-row case for the third row: one first→third request, and only
            // scaleY is replaced.
            case CODE_PICK_THIRD://第三排标题参数
                if (resultCode == 65) {
                    final String oldCode = state.getThirdCode();
                    final String oldName = state.getThirdName();
                    state.setThirdCode(data.getStringExtra("code"));
                    state.setThirdName(data.getStringExtra("name"));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ExchangeService exchangeService = ServiceFactory.create(ExchangeService.class);
                            ApiResponse response;

                            //获取汇率数据
                            if (!state.getFirstCode().equals(state.getThirdCode()))
                                response = exchangeService.convert("YOUR_API_KEY", state.getFirstCode(), state.getThirdCode());
                            else {
                                response = new ApiResponse();
                                response.setErrorCode("0");
                                List<ExchangeItem> result = new ArrayList<>();
                                ExchangeItem item = new ExchangeItem();
                                item.setResult("1");
                                item.setExchange("1");
                                result.add(item);
                                response.setResults(result);
                            }

                            if (response != null && !TextUtils.isEmpty(response.getErrorCode())) {
                                if (response.getErrorCode().equals("0")) {
                                    state.scaleY = Double.parseDouble(response.getResults().get(0).getResult());
                                    handler.sendEmptyMessage(CODE_PICK_THIRD);
                                } else {
                                    state.setThirdCode(oldCode);
                                    state.setThirdName(oldName);
                                    handler.sendEmptyMessage(MSG_SERVER_ERROR);
                                }
                            } else {
                                state.setThirdCode(oldCode);
                                state.setThirdName(oldName);
                                handler.sendEmptyMessage(MSG_NET_ERROR);
                            }
                        }
                    }).start();
                }
                break;
        }
        // Runs right after the thread starts, so the picked code's flag shows at once; an error
        // message later redraws the restored flag. It also runs for a cancelled pick, redrawing
        // unchanged flags.
        updateFlags(binding);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the app's enter/return transition in place of the default one.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the back button, the three rows, the three currency names and the keypad
        // keys.
        switch (v.getId()) {
            case R.id.individual_tax:
                finish();
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            case R.id.edit_1:
                // Tapping a row makes it the active input. All amounts are cleared, only that
                // row's cursor is shown and animated, and the hints are set for 100 typed in it.
                state.setFirstAmount("");
                state.setThirdAmount("");
                state.setSecondAmount("");
                binding.cursorOne.setVisibility(View.VISIBLE);
                binding.cursorTwo.setVisibility(View.INVISIBLE);
                binding.cursorThree.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) binding.cursorOne.getDrawable()).start();
                ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();
                binding.rowOneValue.setHint("100");
                binding.rowTwoValue.setHint(String.valueOf(state.scaleX * 100));
                binding.rowThreeValue.setHint(String.valueOf(state.scaleY * 100));
                break;
            case R.id.edit_2:
                state.setFirstAmount("");
                state.setThirdAmount("");
                state.setSecondAmount("");
                if (binding != null) {
                    binding.cursorOne.setVisibility(View.INVISIBLE);
                    binding.cursorTwo.setVisibility(View.VISIBLE);
                    binding.cursorThree.setVisibility(View.INVISIBLE);
                    ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorTwo.getDrawable()).start();
                    ((AnimationDrawable) binding.cursorThree.getDrawable()).stop();
                    // These are the same hints refreshHints sets for row two, about 642.26 and
                    // 86.13 with the default rates.
                    binding.rowOneValue.setHint(String.valueOf(100 / state.scaleX));
                    binding.rowTwoValue.setHint("100");
                    binding.rowThreeValue.setHint(String.valueOf(100 / state.scaleX * state.scaleY));
                }
                break;
            case R.id.edit_3:
                state.setFirstAmount("");
                state.setThirdAmount("");
                state.setSecondAmount("");
                if (binding != null) {
                    binding.cursorOne.setVisibility(View.INVISIBLE);
                    binding.cursorTwo.setVisibility(View.INVISIBLE);
                    binding.cursorThree.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) binding.cursorOne.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorTwo.getDrawable()).stop();
                    ((AnimationDrawable) binding.cursorThree.getDrawable()).start();
                    binding.rowOneValue.setHint(String.valueOf(100 / state.scaleY));
                    binding.rowTwoValue.setHint(String.valueOf(100 / state.scaleY * state.scaleX));
                    binding.rowThreeValue.setHint("100");
                }
                break;

            case R.id.name_1:
                // The request code tells onActivityResult which row the chosen currency belongs
                // to.
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), CODE_PICK_FIRST);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_2:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), CODE_PICK_SECOND);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.name_3:
                startActivityForResult(new Intent(TaxExchangeActivity.this, TaxChoose.class), CODE_PICK_THIRD);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            case R.id.num_c:
                // The letters "c" and "d" are the clear and delete signals that applyInput checks
                // for.
                onKeyInput("c");
                break;
            case R.id.num_del:
                onKeyInput("d");
                break;
            case R.id.num_1:
                onKeyInput("1");
                break;
            case R.id.num_2:
                onKeyInput("2");
                break;
            case R.id.num_3:
                onKeyInput("3");
                break;
            case R.id.num_4:
                onKeyInput("4");
                break;
            case R.id.num_5:
                onKeyInput("5");
                break;
            case R.id.num_6:
                onKeyInput("6");
                break;
            case R.id.num_7:
                onKeyInput("7");
                break;
            case R.id.num_8:
                onKeyInput("8");
                break;
            case R.id.num_9:
                onKeyInput("9");
                break;
            case R.id.num_0:
                onKeyInput("0");
                break;
            case R.id.num_00:
                // The double-zero key appends two characters at once; applyInput collapses them
                // when they lead the text.
                onKeyInput("00");
                break;
            case R.id.num_dot:
                onKeyInput(".");
                break;
        }
    }
}

/*
 * Runs a simple calculator screen: keypad clicks go through onViewClicked to onKeyPressed and then
 * handleInput. Those methods keep the editing state in freshInput, allowAppend, overwriteInput and
 * tokenCount, push tokens onto CalculatorUtils.tokenStack and write text into editText. A
 * TextWatcher on editText re-evaluates the expression after every change, shows the value in
 * resultText and saves both under input1 and mem1 in the "simpleFormulaRecord" preferences, which
 * onActivityCreated reads back. Results are saved through RecordDao and an in-memory map that
 * feeds the history RecyclerView, and a broadcast receiver keeps the voice, vibration and
 * history-list controls in step with other screens. onCreateView must run before onActivityCreated
 * because it binds the views and creates prefs and settings.
 */
package com.rallevel.calculator;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.adapter.HistoryAdapter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.Cancelable;
import com.rallevel.calculator.utils.RecordDao;
import com.rallevel.calculator.utils.CalculatorSoundPlayer;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.ThemeFileUtils;
import com.rallevel.calculator.utils.HistoryPopupHelper;
import com.rallevel.calculator.utils.IdGenerator;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.PopupWindowHelper;
import com.rallevel.calculator.utils.PrivacyDialogHelper;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.AutoResizeEditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import app.model.HistoryGroup;
import app.model.HistoryRecord;
import app.model.SyncManager;
import app.prefs.AppSettings;

/**
 * Also implements InputCallback, so helper classes that receive `callback` can hand the edit field
 * and the editing flags back through bindInputField.
 */
public class SimpleFragment extends Fragment implements InputCallback {
    /* ----------------- 控件 ----------------- */
    @BindView(R.id.equation_TextVeiw1)
    EditText            resultText;      //结果
    @BindView(R.id.equation_TextVeiw2)
    AutoResizeEditText  editText;        //算式
    @BindView(R.id.tip_text)
    TextView            tipText;
    @BindView(R.id.convert_TextVeiw)
    TextView            convertTextVeiw;
    @BindView(R.id.btn_copy)
    Button              btnCopy;
    @BindView(R.id.btn_voice)
    Button              btnVoice;
    @BindView(R.id.voide_icon)
    ImageView           voideIcon;
    @BindView(R.id.history_icon)
    ImageView           historyIcon;
    @BindView(R.id.popup_window)
    ImageView           popupWindow;
    @BindView(R.id.digit_game)
    ImageView           gameIcon;
    @BindView(R.id.theme_icon)
    ImageView           themeIcon;

    @BindView(R.id.yesorno_frameLayout)
    RelativeLayout      yesornoFrameLayout;
    /**
     * Created in onCreateView; updateGameIcon creates it lazily if it is still null.
     */
    AppSettings         settings;
    /* ----------------- 历史列表 ----------------- */
    RecyclerView        historyList;
    /**
     * Holds the same historyItems list object, so clearing and refilling that list followed by
     * notifyDataSetChanged refreshes the rows.
     */
    HistoryAdapter      historyAdapter;
    DrawerLayout        drawerLayout;
    TextView             modeText;
    /* ----------------- 状态 ----------------- */
    private View             rootView;
    Unbinder            unbinder;
    /**
     * Rebuilt by updateGameIcon from App.userId each time the game icon is refreshed.
     */
    String              gameImageUrl = "", gameTitle = "", gameSubtitle = "";
    /**
     * Set from the theme type in onCreateView and refreshIcons; updateGameIcon reads it to choose
     * the image and placeholder, so it must be set first.
     */
    boolean isLightTheme = true;
    public String       lastExpression;    //上次计算的算式
    public String       lastResult;
    /**
     * Number-reading sound player. It is released and rebuilt on background threads by onStart,
     * the voice_action broadcast and onKeyPressed, and released in onStop.
     */
    private CalculatorSoundPlayer cacheHelper;
    /**
     * Text of the copy button, read in onStart; when it equals "copy", no sound player is built
     * and onStop releases nothing.
     */
    private String copyLabel;  //复制按钮的文本

    /**
     * Static, so every instance of this fragment shares it. It is false only while a finished
     * result is shown after "=" (or after restoring a saved result), and handleInput uses that to
     * decide whether a key continues from the result or starts over.
     */
    public static  boolean freshInput  = true;
    public boolean overwriteInput      = true;
    public boolean degreeMode          = true;
    /**
     * atan(1) is π/4, so this holds π.
     */
    public double  piValue             = Math.atan(1) * 4;
    public boolean allowAppend         = true;

    /* ----------------- 广播 ----------------- */
    ActionReceiver      receiver = new ActionReceiver();

    /* ----------------- 按键相关 ----------------- */
    boolean             vibrateOnKey = true;
    private Vibrator    vibrator;            //震动
    int                 voiceStep = 0;
    /**
     * Passed to helpers (percent handling, history popup) so they can call back into this
     * fragment.
     */
    InputCallback       callback  = this;
    private AudioManager audioManager;
    /**
     * Placeholder until onCreateView replaces it with the music stream's real maximum;
     * applyVolumeSetting scales against it.
     */
    private int maxVolume = 100;

    /**
     * Set by formatNumbers just before it rewrites the text, so the nested afterTextChanged call
     * skips formatting again and clears the flag instead of looping.
     */
    boolean formatting = false;  //防止数字重复格式化

    /**
     * Puts the music stream back to the volume MainActivity saved, without playing a sound or
     * vibrating.
     */
    private void restoreVolume() {
        if (audioManager != null) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    MainActivity.sSavedVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    protected SharedPreferences prefs;

    /**
     * Records keyed by their database id; saveHistory puts into it and the long-press delete
     * removes from it.
     */
    HashMap<Long, HistoryRecord> historyMap = new HashMap<>();
    List<HistoryRecord>         historyItems = new ArrayList<>();   //列表显示的数据
    /**
     * -1 means no saved row yet; saveHistory sets it after an insert and reuses it for updates,
     * and DEL on a finished result resets it.
     */
    long                        currentRecordId = -1;          // 当前记录 ID
    String                         currentRecordUuid = "";
    /**
     * Time the history popup was last opened, used for a one-second debounce in onViewClicked.
     */
    long                        lastRecordTime = 0;
    /**
     * Number of tokens pushed onto CalculatorUtils.tokenStack. It can grow past 1000, but writes
     * into the stack happen only while it is below 1000.
     */
    int                         tokenCount = 0;           // 栈顶指针（已入栈元素数量）
    /**
     * Key presses since the sound player was last rebuilt; onKeyPressed rebuilds the player when
     * it reaches 1 and resets it after 300.
     */
    int                         insertCount = 0;
    int                         totalKeyCount = 0;  // 全局按键计数器

    /**
     * Passed into evaluateSafely. It is true after each live evaluation, and when it is true
     * saveHistory updates the current row instead of inserting a new one.
     */
    boolean fromHistory = false;

    /**
     * Saves the current expression and result as a history row, then mirrors it into the visible
     * list. It reads editText and resultText at the moment of the call, so callers must set
     * resultText before calling.
     */
    private void saveHistory() {
        String src = editText.getText().toString();
        String dst = resultText.getText().toString();
        // A blank expression or the bare initial "0" produces no record.
        if (StringUtils.isBlank(src) || src.equals("0")) {
            //空数据不保存
            return;
        }
        HistoryRecord record = new HistoryRecord();
        record.setEquation(src);
        record.setResult(dst);
        // Only the day is kept as display text; the exact moment goes into createdTime for
        // sorting.
        String timeText = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        record.setTimeText(timeText);
        record.setCreatedTime(System.currentTimeMillis());
        // Copies the device id only when the new record's id is negative and settings has a
        // non-negative one.
        if (record.getDevId() < 0 && settings.getDeviceId() >= 0) {
            record.setDevId(settings.getDeviceId());
        }
        // Update path: overwrites the row at currentRecordId, marks it "u" and keeps its uuid,
        // generating one only if none is held yet.
        if (fromHistory) {
            if (StringUtils.isBlank(currentRecordUuid)) {
                currentRecordUuid = IdGenerator.generateOrderNo();
            }
            record.setId((int) currentRecordId);
            record.setSyncState("u");
            record.setUuid(currentRecordUuid);
            RecordDao.updateById(record);
        } else {
            // Insert path: always gets a fresh uuid, is marked "n", and the id returned by the
            // insert becomes currentRecordId for later updates.
            currentRecordUuid = IdGenerator.generateOrderNo();
            record.setUuid(currentRecordUuid);
            record.setSyncState("n");
            currentRecordId = RecordDao.insert(record);
            record.setId((int) currentRecordId);
        }
        // The record is pushed to the server only when the network is available and the user is
        // logged in. Otherwise it exists only in RecordDao.
        if (NetworkUtils2.isNetworkAvailable(getContext())&&AccountUtils.isLoggedIn(getContext())) {
            List<HistoryRecord> recordList = new ArrayList<>();
            recordList.add(record);
            SyncManager<HistoryRecord> manager = new SyncManager<>(getContext());
            manager.pushItems(recordList, "calchist", "createdTime");
        }
        // Replaces any earlier version of the same row in the map, because the key is the record
        // id.
        historyMap.put(currentRecordId, record);
        if (historyAdapter != null) {
            List<HistoryRecord> list = new ArrayList<>(historyMap.values());
            // Sorts ascending by createdTime, so the newest record ends up last; for times 5 and 9
            // the record at 5 comes first and equal times compare as 0.
            Collections.sort(list, new Comparator<HistoryRecord>() {
                @Override
                public int compare(HistoryRecord t1, HistoryRecord t2) {
                    return t1.getCreatedTime() < t2.getCreatedTime() ? -1 : (t1.getCreatedTime() == t2.getCreatedTime() ? 0 : 1);
                }
            });
            historyItems.clear();
            historyItems.addAll(list);

            historyAdapter.notifyDataSetChanged();
            // Scrolls to the last (newest) row; with zero or one row no scroll is needed.
            if (historyItems.size() > 1) {
                historyList.scrollToPosition(historyItems.size()-1);
            }
        }
    }

    /**
     * Adds thousands separators to each number in the view's text. StringTokenizer splits on
     * operators, brackets, function letters and the other listed symbols, so each token is one
     * number, possibly already containing commas.
     */
    private void formatNumbers(TextView view) {
        String src = view.getText().toString();
        if (!StringUtils.isBlank(src)) {
            try {
                StringTokenizer tokenizer = new StringTokenizer(src,
                        "+-\u00d7\u00f7()sctgol!\u221a^xyzm\u2714%\u041c\u3141");
                while (tokenizer.hasMoreTokens()) {
                    // An "=" may stick to a number, so it is removed before the token is looked
                    // at.
                    String sub = tokenizer.nextToken().replace("=", "");
                    if (!StringUtils.isBlank(sub)) {
                        String num = sub.replaceAll(",", "");
                        if (!StringUtils.isBlank(num)) {
                            formatting = true;
                            // A number of more than three characters (counted without commas) is
                            // replaced with StringUtils.formatThousands of it. A shorter one that
                            // still has commas, such as "1,2" left after a deletion, just loses
                            // them. For "12345+6", "12345" is reformatted and "6" is left alone.
                            if (num.length() > 3) {
                                // String.replace changes every occurrence of the token in the
                                // text, not only the current one.
                                src = src.replace(sub, StringUtils.formatThousands(num));
                            } else {
                                if (sub.contains(",")) {
                                    src = src.replace(sub, num);
                                }
                            }
                        }
                    }
                }
                // The flag is set for any non-blank number, so the text is rewritten whenever at
                // least one number was found; this setText fires the TextWatcher again with
                // formatting still true.
                if (formatting) {
                    view.setText(src);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows or hides the game icon from App.userId, App.channelName and the show-game setting, and
     * loads its image with Glide.
     */
    private void updateGameIcon(Context context) {
        gameTitle= gameImageUrl = gameSubtitle = "";
        if (settings == null) {
            settings = new AppSettings(context);
        }
        if (!StringUtils.isBlank(App.userId) && !StringUtils.isBlank(App.channelName) && settings.getShowGame()) {
            gameIcon.setVisibility(View.VISIBLE);
            if (App.userId.contains(";")) {
                // With at least three ';'-separated parts, parts 0 to 2 go to title, subtitle and
                // URL, but the URL is then replaced by part 0 in a dark theme or part 1 in a light
                // theme. For "a;b;c" in a light theme, "b" is loaded.
                String parts[] = App.userId.split(";");
                if (parts != null && parts.length > 2) {
                    gameTitle = parts[0];
                    gameSubtitle = parts[1];
                    gameImageUrl = parts[2];

                    if (!isLightTheme) {
                        gameImageUrl = gameTitle;
                    } else {
                        gameImageUrl = gameSubtitle;
                    }
                }
            } else {
                // Without a ';', the whole userId serves as title, subtitle and image source.
                gameSubtitle = gameTitle = gameImageUrl = App.userId;
            }
            // The placeholder follows the theme and is shown until the Glide load finishes or if
            // it fails.
            int resid = isLightTheme?R.drawable.digit_game_white_icon:R.drawable.digit_game_icon;

            RequestBuilder requestBuilder = Glide.with(this)
                    .load(gameImageUrl)
                    .placeholder(resid);
            RequestBuilder r = (RequestBuilder) requestBuilder.skipMemoryCache(false);
            ((RequestBuilder) r.dontAnimate()).into(gameIcon);
        } else {
            gameIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the music volume from the stored percentage (key volume_1, default 35) scaled to the
     * stream maximum, only while voice is on; for example, 35% of a maximum of 15 is round(5.25) =
     * 5.
     */
    private void applyVolumeSetting() {
        SharedPreferences pref = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE);
        int volume = pref.getInt("volume_1", 35);
        if (settings.getVoice()) {
            int tVolume = Math.round((volume / 100f) * maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Builds the history RecyclerView: vertical list, a skinnable divider, and click and
     * long-click handlers that act on the shared historyItems list.
     */
    private void setupHistoryList() {
        historyList = rootView.findViewById(R.id.recycler_view_list);
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(SkinManager.getInstance().getDrawable2("item_line", R.drawable.item_line));
        historyList.addItemDecoration(decoration);
        historyList.setHasFixedSize(true);
        // 禁止 RecyclerView 拦截嵌套滚动子项
        historyList.setNestedScrollingEnabled(false);
        historyAdapter = new HistoryAdapter(getContext(), historyItems);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setListener(new HistoryAdapter.OnHistoryItemListener() {
            @Override
            public void onItemClick(HistoryRecord entry, int position) {
                if (entry != null) {
                    String src = entry.getEquation();
                    editText.setText(src);
                    if (!StringUtils.isBlank(src)) {
                        editText.setSelection(src.length());
                        editText.setFocusable(true);
                    }
                    overwriteInput = false;
                    allowAppend = true;
                    freshInput = true;
                }
            }

            @Override
            public void onItemLongClick(View v, HistoryRecord entry, int position) {
                // Long press opens a popup offering delete and copy for that row.
                PopupWindowHelper helper = new PopupWindowHelper(R.layout.history_item_dialog_layout, getActivity(), true, false);
                View parent = helper.getContentView();
                parent.findViewById(R.id.delete_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getPopupWindow().dismiss();
                        if (entry != null) {
                            if (historyMap != null && historyMap.containsKey(entry.getId())) {
                                historyMap.remove(Long.valueOf(entry.getId()));
                            }
                            // Removes by the adapter position captured when the popup opened.
                            historyItems.remove(position);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                });
                parent.findViewById(R.id.copy_bt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getPopupWindow().dismiss();
                        if (entry != null) {
                            ClipboardManager manager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            String result = entry.getEquation();
                            // Removes full-width and ASCII commas so the clipboard gets a plain
                            // expression, for example "1,234+5" becomes "1234+5".
                            result = result.replaceAll("，","");
                            result = result.replaceAll(",","");
                            result = result.trim();
                            manager.setText(result);
                            ToastUtils.showShortToastText(getContext(), "已复制");
                        }
                    }
                });
                helper.showPopup(v);
            }
        });
    }

    /**
     * Handles one calculator key: vibrates, works out the key's input string, resolves the bracket
     * key, lets the percent helper take the key first, then runs handleInput and manages the sound
     * player's lifetime.
     */
    private void onKeyPressed(View view) {
        if (vibrateOnKey) {
            vibrator.vibrate(50); // 震动
        }
        // Clears the shared flag left by the previous number read-out.
        CalculatorSoundPlayer.playing = false;  //清除上一个报数按钮的标志
        /* ① 取按键对应的输入 */
        String in;
        if (view.getId() == R.id.btn_del) {
            in = "DEL";
        } else if (view.getId() == R.id.btn_equal) {
            in = "=";
        } else {
            in = ThemeFileUtils.getKeyText(view);
        }
        // The copy button's text doubles as a mode flag here: when it is "copy", neither percent
        // handling nor sound setup does anything special for it.
        String caption = btnCopy.getText().toString();
        String cur = editText.getText().toString();
        // An empty editor is reset to "0" and the key press is used up by that reset, not entered.
        if (TextUtils.isEmpty(cur)) {
            editText.setText("0");
            editText.setSelection(1);
            editText.setCursorVisible(false);
            freshInput = true;
            allowAppend = true;
            overwriteInput = false;
            return;
        }

        // The single bracket key chooses "(" or ")". It opens a bracket when there is none yet,
        // when the text ends in "(" or one of + - × ÷, or when brackets are balanced. Otherwise it
        // closes one: for "(3+4" the last char is '4' and counts 1 > 0 give ")", while "3+" gives
        // "(".
        if (in.equals("( )")) {
            if (!StringUtils.isBlank(cur) && cur.contains("(")) {
                String end = cur.substring(cur.length() - 1);
                if (end.equals("(")) {
                    in = "(";
                } else {
                    char c = end.charAt(0);
                    if (c == '+' || c == '-' || c == '×' || c == '÷') {
                        in = "(";
                    } else {
                        int countL = StringUtils.countOccurrences(cur, "(");
                        int countR = StringUtils.countOccurrences(cur, ")");
                        if (countL > countR) {
                            in = ")";
                        } else {
                            in = "(";
                        }
                    }
                }
            } else {
                in = "(";
            }
        }
        //有些地方不能当作千分符需要去掉
        String currentExp = cur;
        // Commas are display-only thousands separators, so the expression passed on has them
        // removed.
        if (cur.contains(",")) {
            currentExp = cur.replaceAll(",", "");
        }
        // Returns true when the helper fully handled the key (for example percent input), so
        // nothing else runs.
        if (CalculatorUtils.applyPercentInput(caption, in, currentExp, editText, editText, freshInput, allowAppend, overwriteInput, tokenCount, cacheHelper, callback)) {
            return;
        }

        handleInput(currentExp,in);
        insertCount++;
        totalKeyCount++;

        // After more than 300 presses the player is released and the counter restarts at 1, which
        // triggers the rebuild just below.
        if (insertCount>300) {
            if (cacheHelper != null) {
                cacheHelper.release();
            }

            insertCount = 1;
        }

        // Builds a new player off the main thread, but only when the count is exactly 1. onStart's
        // thread also sets it to 1, so the next key press moves it to 2 and no second rebuild
        // happens.
        if (insertCount==1 && !caption.equals("copy")) {
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        if (cacheHelper != null) {
                            cacheHelper.release();
                        }
                        cacheHelper = new CalculatorSoundPlayer(getActivity());
                        cacheHelper.initialize(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Applies one input to the editing state. First it decides whether to continue from a shown
     * result, then it filters operator sequences, pushes the token and dispatches by key. Each
     * branch writes the flags back from CalculatorUtils' static fields, so the order of steps
     * matters.
     */
    private void handleInput(String cur, String in) {
        /* ② 新输入直接覆盖 */
        if (!freshInput && "0123456789.()sincostanlnlogn!+-×÷√^".indexOf(in) != -1) {
            // If the shown result is a valid expression and the key is an operator or ")", every
            // character of it is pushed as a token so the new operator continues from the result;
            // for example, a result of "12" followed by "+" pushes "1" and "2" first.
            if (CalculatorUtils.isValidExpression(cur)) {
                if ("+-×÷√^)".indexOf(in) != -1) {
                    for (int i = 0; i < cur.length(); ++i) {
                        if (tokenCount < 1000)
                            CalculatorUtils.tokenStack[tokenCount] = String.valueOf(cur.charAt(i));
                        ++tokenCount;
                    }
                    overwriteInput = false;
                }
            } else {
                // An invalid result (for example an error text) is cleared back to "0" with an
                // empty token stack.
                editText.setText("0");
                editText.setSelection(1);
                overwriteInput = true;
                tokenCount = 0;
                allowAppend = true;
            }
            freshInput = true;
        }

        /* ③ 连续运算符过滤 */
        if (tokenCount > 0 && tokenCount < 1001) {
            // Compares the previous token with the new input; "#" stands for an empty stack when
            // tokenCount is 0.
            String at = CalculatorUtils.tokenStack[tokenCount - 1];
            CalculatorUtils.checkOperatorSequence(at, in); //检查是否允许插入input
        } else if (tokenCount == 0) {
            CalculatorUtils.checkOperatorSequence("#", in);
        }

        /* --------  数字 / 单目运算符 -------- */
        if ("0123456789.()sincostanlnlogn!+-×÷√^πeE".indexOf(in) != -1 && allowAppend) {
            // The counter grows even past the 1000-slot guard, so tokenCount can exceed the stored
            // entries.
            if (tokenCount < 1000) {
                CalculatorUtils.tokenStack[tokenCount] = in; //标记入input运算符栈
            }
            tokenCount++;
        }

        /* --------  按键分发  -------- */
        if ("0123456789.()sincostanlnlogn!+-×÷√^πeE".indexOf(in) != -1 && allowAppend) {
            // CalculatorUtils writes the input into the edit field and leaves its new flags in
            // static fields, which are copied back here.
            CalculatorUtils.handleInput(in, overwriteInput, editText, editText, 0);
            overwriteInput = CalculatorUtils.inputReset;
            allowAppend = CalculatorUtils.replaceOnInput;
            freshInput = CalculatorUtils.inputFlag;
        } else if (in.compareTo("DRG")==0 && allowAppend) {   //切换角度
            if (degreeMode) {
                degreeMode = false;
                modeText.setText("   RAD");
            } else {
                degreeMode = true;
                modeText.setText("   DEG");
            }
        } else if ((in.compareTo("DEL")==0) && freshInput) {
            CalculatorUtils.deleteChar(editText, editText, cur, freshInput);
            allowAppend = CalculatorUtils.replaceOnInput;
            overwriteInput = CalculatorUtils.inputReset;
            tokenCount = CalculatorUtils.stackSize;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input1", editText.getText().toString());
            edit.putString("mem1", "");
            edit.apply();
        } else if ((in.compareTo("DEL")==0) && !freshInput) {
            if (getCursorPosition()==editText.getText().toString().length()) {
                editText.setText("0");
                editText.setSelection(1);
            } else if (getCursorPosition() != 0) {
                deleteAt(getCursorPosition());
            }

            // Forgets the saved row so the next save inserts a new record.
            currentRecordId = -1;
            overwriteInput = true;
            tokenCount = 0;
            allowAppend = true;

            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input1", "");
            edit.putString("mem1", "");
            edit.apply();
        } else if (in.compareTo("C")==0) {  //清除所有数据
            // When editing, the current expression is first saved as a new history row
            // (fromHistory false forces an insert) before being cleared.
            if (freshInput) {
                fromHistory = false;
                saveHistory();
            }

            editText.setText("0");
            editText.setSelection(1);
            resultText.setText("");

            fromHistory = false;
            overwriteInput = true;
            tokenCount = 0;
            allowAppend = true;
            freshInput = true;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input1", "");
            edit.putString("mem1", "");
            edit.apply();
        } else if (in.compareTo("MC")==0) {
            resultText.setText("0");
        } else if (in.compareTo("exit")==0) {//退出功能
            System.exit(0);
        } else if (in.compareTo("=")==0) { //在结果键按下时，完成最后的计算
            tokenCount = 0;
            allowAppend = false;
            freshInput = false;
            lastExpression = cur;
            String expanded = CalculatorUtils.expandScientific(cur);
            // When expansion leaves nothing, the editor goes back to "0" in editing mode with no
            // result.
            if (TextUtils.isEmpty(expanded)) {
                editText.setText("0");
                editText.setSelection(1);
                editText.setCursorVisible(false);
                freshInput = true;
                allowAppend = true;
                overwriteInput = false;
                return;
            }
            lastResult = CalculatorUtils.normalizeExpression(expanded);
            CalculatorUtils.inputReset = true;
            overwriteInput = true;
            if (!StringUtils.isBlank(lastResult) && !lastResult.equals("0")) {
                // A trailing + - × ÷ is dropped before evaluation, so "12+" is evaluated as "12".
                String operator = lastResult.substring(lastResult.length()-1);
                if (operator.equals("-") || operator.equals("+") || operator.equals("×") || operator.equals("÷")) {
                    lastResult = lastResult.substring(0, lastResult.length()-1);
                }
                String numText = CalculatorUtils.evaluateSafely(lastResult, editText, degreeMode, fromHistory,resultText, prefs, 0, true);
                // A blank evaluation result leaves the expression as it is and returns to editing
                // mode with an empty result line.
                if (StringUtils.isBlank(numText)) {
                    freshInput = true;
                    allowAppend = true;
                    overwriteInput = false;
                    resultText.setText("");
                    return;
                }
                // evaluateSafely can return grouped digits; with the thousands setting off the
                // commas are removed, so "1,234" becomes "1234".
                if (!settings.getThousandth()&&!StringUtils.isBlank(numText) && numText.contains(",")) {
                    numText = numText.replaceAll(",", "");
                }
                // resultText must hold the value before saveHistory, which reads it; editText
                // still holds the expression at that point.
                resultText.setText(numText);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("input1", editText.getText().toString());
                edit.putString("mem1", numText);
                edit.apply();
                fromHistory = false;
                saveHistory();
                // Replacing the expression with the result fires the TextWatcher, which
                // re-evaluates; the result line is cleared right after.
                editText.setText(numText);
                editText.setSelection(editText.getText().toString().length());
                resultText.setText("");

                if (!StringUtils.isBlank(numText)) {
                    if (cacheHelper != null) {
                        String num = numText;
                        // Reads the number on a background thread, digits only without commas.
                        new Thread() {
                            public void run() {
                                cacheHelper.playNumber(num.replace(",", ""));
                            }
                        }.start();
                    }
                }
            } else {
                resultText.setText("");
            }
        }

        // Runs after every branch that does not return, so "=" sets allowAppend false only for the
        // steps above.
        allowAppend = true;
    }

    /**
     * 禁用输入软键盘
     */
    private void disableSoftInput() {
        // Calls setShowSoftInputOnFocus(false) by reflection so focusing the expression field does
        // not open the system keyboard; failures are only logged.
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新震动开关标签
     */
    private void updateVibrationLabel() {
        // Reads the vibration setting into vibrateOnKey and shows the matching label.
        vibrateOnKey = settings.getShake();
        if (!vibrateOnKey) {
            btnVoice.setText(R.string.vibration_off);
        } else {
            btnVoice.setText(R.string.vibration_on);
        }
    }

    public void setCursor(int pos) {
        editText.setSelection(pos);
    }

    /**
     * Makes the popup_window view visible; it does nothing before the root view exists.
     */
    public void showPopup() {
        if (rootView != null) {
            rootView.findViewById(R.id.popup_window).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the thousands-separator setting to both text fields after the setting changes,
     * reading a fresh AppSettings rather than the field.
     */
    public void reformatDisplay(Context activity) {
        AppSettings settings = new AppSettings(activity);
        boolean useThousandth = settings.getThousandth();
        String equation = editText.getText().toString();
        if (!StringUtils.isBlank(equation)) {
            if (useThousandth) {
                formatNumbers(editText);
                editText.setSelection(editText.getText().length());
                formatNumbers(resultText);
            } else {
                // Each setText here also runs the TextWatcher, which re-evaluates the stripped
                // expression.
                editText.setText(equation.replaceAll(",", ""));
                editText.setSelection(editText.getText().length());
                String result = resultText.getText().toString();
                if (!StringUtils.isBlank(result)) {
                    result = result.replaceAll(",","");
                    resultText.setText(result);
                }
            }
        }
    }

    public void refreshGameIcon(Context context) {
        updateGameIcon(context);
    }

    @Override
    public void onDismiss() {
        // When a popup closes, the cursor goes back to the end of the expression.
        if (editText != null) {
            String val = editText.getText().toString();
            if (!StringUtils.isBlank(val)) {
                String txt = editText.getText().toString();
                editText.setSelection(txt.length());
            }
        }
    }

    @Override
    public void onOptionSelected(HistoryGroup entry, int index) {
        // Entries whose count is 233 are ignored.
        if (entry.count == 233) {

        } else {
            final String historyString = entry.entry.getEquation();
            String expression = historyString.replace("=", "");
            // Only expressions built from digits, . ( ) + - × ÷ ^ π e E % and commas can be
            // loaded: "1,234+5" is accepted, while anything with "!" or letters such as "sin(30)"
            // is rejected with a toast.
            if (expression.contains("!")) {
                Toast.makeText(getContext(), getString(R.string.not_format), Toast.LENGTH_SHORT).show();
                return;
            }
            Pattern pattern = Pattern.compile(".*[^0123456789.()+\\-×÷^πeE%,]+.*");
            if (pattern.matcher(expression).matches()) {
                Toast.makeText(getContext(), getString(R.string.not_format), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!settings.getThousandth() && !StringUtils.isBlank(expression) && expression.contains(",")) {
                 expression = expression.replaceAll(",", "");
            }
            // Loads the chosen equation as a fresh editable expression with no result shown.
            fromHistory = false;
            resultText.setText("");
            overwriteInput = false;
            allowAppend = true;
            freshInput = true;
            editText.setText(expression);
            editText.setSelection(expression.length());
        }
    }

    /* ----------------- 其它 ----------------- */
    @Override
    public void bindInputField(EditText resultView, boolean fresh, boolean allowAppend,
                               boolean overwrite, int tokenCnt, CalculatorSoundPlayer cacheHelper) {
        // The view must be an AutoResizeEditText because of the cast. freshInput is static, so the
        // change reaches every instance.
        editText = (AutoResizeEditText) resultView;
        this.freshInput = fresh;
        this.allowAppend = allowAppend;
        this.overwriteInput= overwrite;
        this.tokenCount = tokenCnt;
        this.cacheHelper = cacheHelper;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the receiver here and unregisters it in onDestroyView, so broadcasts are
        // handled only while the view exists.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        updateVibrationLabel();
        drawerLayout = HistoryPopupHelper.setupMenu(rootView, getActivity(), 0);

        IntentFilter intent = new IntentFilter();
        intent.addAction("voice_action");    //监听音量开关
        intent.addAction("com.rallevel.calculator.show.history");
        intent.addAction("toChangeShake");  //震动按钮数据同步
        getActivity().registerReceiver(receiver, intent); // 注册广播

        // Unless the clear-result setting is on, restores the last session. A saved result brings
        // back the expression and result in the after-"=" state; otherwise a saved expression
        // alone comes back in editing mode.
        if (!settings.getClearResult()) {
            String mem1 = prefs.getString("mem1", "");
            if (!TextUtils.isEmpty(mem1)) {
                editText.setText(prefs.getString("input1", ""));
                resultText.setText(mem1);
                overwriteInput = true;
                allowAppend = true;
                freshInput = false;
                editText.setSelection(editText.getText().length());
            } else {
                String input1 = prefs.getString("input1", "");
                if (!TextUtils.isEmpty(input1)) {
                    editText.setText(input1);
                    resultText.setText("");
                    overwriteInput = false;
                    allowAppend = true;
                    freshInput = true;
                    editText.setSelection(editText.getText().length());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These prefs hold input1 (expression) and mem1 (result), written by handleInput and the
        // TextWatcher.
        prefs = getContext().getSharedPreferences("simpleFormulaRecord", Context.MODE_PRIVATE);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_simple_brief, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        settings = new AppSettings(getContext());
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            // The real stream maximum, used by applyVolumeSetting.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        setupHistoryList();
        try{
            // Sets TextView's private cursor-drawable field by reflection; on platforms without
            // that field the exception is only logged.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            //设置访问安全，暴力反射
            field.setAccessible(true);
            field.set(editText,R.drawable.cursor_drawable);//这里设置自己的光标Drawable
        }catch(Exception e){
            e.printStackTrace();
        }

        // Starts with "0" and a visible cursor; this setText already runs the TextWatcher added
        // below only if it were attached, so it is added afterwards.
        editText.setText("0");
        editText.setSelection(1);
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        editText.setCursorVisible(true);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field switches to editing mode so the next key edits instead of
                // replacing.
                freshInput = true;
                allowAppend = true;
                overwriteInput = false;
                editText.setCursorVisible(true);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String currentVal = editText.getText().toString();
                // With the thousands setting on and more than three characters, the text is
                // reformatted first. formatNumbers' own setText re-enters this method with
                // formatting true, and that nested call does the evaluation.
                if (!formatting && settings.getThousandth() && !StringUtils.isBlank(currentVal) && currentVal.length() > 3) {
                    int cursorPos = editText.getSelectionStart();
                    formatNumbers(editText);
                    // Keeps the old cursor index, limited to the new length because formatting may
                    // shorten the text.
                    editText.setSelection(Math.min(cursorPos, editText.length()));
                } else {
                    // The formatting flag lasts for exactly one nested call and is cleared here.
                    if (formatting) formatting = false;
                    String currentExp = currentVal;
                    // Emptied text is turned back into "0"; that setText runs this method once
                    // more with "0".
                    if (TextUtils.isEmpty(currentExp)) {
                        fromHistory = false;
                        editText.setText("0");
                        editText.setSelection(1);
                        editText.setCursorVisible(false);
                        resultText.setText("");
                        freshInput = true;
                        allowAppend = true;
                        overwriteInput = false;
                        return;
                    }
                    if (currentExp.contains(",")) {
                        currentExp = currentExp.replaceAll(",", "");
                    }
                    if (currentExp.equals("0")) {
                        // A bare "0" means there is nothing to update, so the next save inserts a
                        // new row.
                        fromHistory = false;
                    }
                    String expanded = CalculatorUtils.expandScientific(currentExp);
                    if (TextUtils.isEmpty(expanded)) {
                        editText.setText("0");
                        editText.setSelection(1);
                        editText.setCursorVisible(false);
                        freshInput = true;
                        allowAppend = true;
                        overwriteInput = false;
                        return;
                    }
                    lastResult = CalculatorUtils.normalizeExpression(expanded);
                    overwriteInput = CalculatorUtils.inputReset;
                    if (!StringUtils.isBlank(lastResult) && !lastResult.equals("0")) {
                        String operator = lastResult.substring(lastResult.length()-1);
                        if (operator.equals("-") || operator.equals("+") || operator.equals("×") || operator.equals("÷")) {
                            lastResult = lastResult.substring(0, lastResult.length()-1);
                        }
                        // Live evaluation uses false as the last argument, while "=" passes true.
                        String numText = CalculatorUtils.evaluateSafely(lastResult, editText, degreeMode, fromHistory,resultText, prefs, 0, false);
                        if (StringUtils.isBlank(numText)) {
                            resultText.setText("");
                            return;
                        }
                        if (!settings.getThousandth()&&!StringUtils.isBlank(numText) && numText.contains(",")) {
                            numText = numText.replaceAll(",", "");
                        }
                        resultText.setText(numText);
                        // Saves the expression and live result on every evaluation, so a later
                        // restart can restore them.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("input1", editText.getText().toString());
                        edit.putString("mem1", numText);
                        edit.apply();
                    } else {
                        resultText.setText("");
                    }
                    // Reached after every evaluation that does not return early, so the next
                    // saveHistory updates the current row unless its caller clears this.
                    fromHistory = true;
                }
            }
        });

        disableSoftInput();

        if (settings.getVoice()) {
            voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
        } else {
            voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
        }

        if (settings.getShowHistoryList()) {
            historyList.setVisibility(View.VISIBLE);
            historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
        } else {
            historyList.setVisibility(View.GONE);
            historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
        }
        // Theme types 0, 4, 6 and 8 count as light; any other type is dark.
        if (settings.getThemeType() == 0 || settings.getThemeType() == 4 || settings.getThemeType() == 6 || settings.getThemeType() == 8) {
            themeIcon.setBackgroundResource(R.drawable.theme_white_icon);
            isLightTheme = true;
        } else {
            themeIcon.setBackgroundResource(R.drawable.theme_black_icon);
            isLightTheme = false;
        }
        // Called after isLightTheme is set because it picks the image and placeholder from it.
        updateGameIcon(getContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(receiver);
    }

    // 处理音量、震动和历史列表的广播
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // voice_action, which this fragment also sends itself, rebuilds the sound player off
            // the main thread and updates the voice icon from the stored setting.
            if ("voice_action".equals(action)) {
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            if (cacheHelper != null) {
                                cacheHelper.release();
                            }
                            cacheHelper = new CalculatorSoundPlayer(getActivity());
                            cacheHelper.initialize(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                if (settings.getVoice()) {
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
                } else {
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
                }
            } else if ("toChangeShake".equals(action)) {
                // Reads a fresh AppSettings so a change written elsewhere is seen.
                AppSettings settings = new AppSettings(getContext());
                vibrateOnKey = settings.getShake();
                if (!vibrateOnKey) {
                    btnVoice.setText(R.string.vibration_off);
                } else {
                    btnVoice.setText(R.string.vibration_on);
                }
            } else if (("com.rallevel.calculator.show.history").equals(action)) {
                if (settings.getShowHistoryList()) {
                    historyList.setVisibility(View.VISIBLE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
                } else {
                    historyList.setVisibility(View.GONE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
                }
            }
        }
    }

    @OnLongClick({R.id.equation_TextVeiw1, R.id.convert_TextVeiw})
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            // Long-pressing the result moves it, without "=", into the expression as editable text
            // and clears the result line.
            case R.id.equation_TextVeiw1:
                String result = resultText.getText().toString();
                if (!TextUtils.isEmpty(result)) {
                    result = result.replaceAll("=", "");
                    resultText.setText("");
                    editText.setText(result);
                    editText.setSelection(result.length());
                    editText.setCursorVisible(true);
                    freshInput = true;
                    allowAppend = true;
                    overwriteInput = false;
                }
                break;
            // Long-pressing the conversion text hides the hint, marks the setting, and copies the
            // text without commas unless it is empty or the no-number message.
            case R.id.convert_TextVeiw:
                AppSettings settings = new AppSettings(getContext());
                settings.setIsFirstConvert(true);
                yesornoFrameLayout.setVisibility(View.GONE);
                String convert = convertTextVeiw.getText().toString();
                convert = convert.replaceAll("，","");
                convert = convert.replaceAll(",","");
                if (!convert.equals("") && !convert.equals(getContext().getResources().getString(R.string.no_number))) {
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setText(convert);
                    CalculatorUtils.initCustomToast(getActivity());
                    CalculatorUtils.toastText.setText(R.string.Copied);
                    CalculatorUtils.toast.show();
                }
                break;
        }
        // Returning false leaves the long-press unconsumed.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the label here fixes the mode that onStop later checks.
        copyLabel = btnCopy.getText().toString(); //获取内部字符串
        if (!copyLabel.equals("copy")) {
            Thread keyThread = new Thread() {
                public void run() {
                    super.run();
                    try {
                        if (cacheHelper != null) {
                            cacheHelper.release();
                        }
                        cacheHelper = new CalculatorSoundPlayer(getActivity());
                        cacheHelper.initialize(getActivity());
                        // Marks the player as just rebuilt so onKeyPressed does not build another
                        // on the next key press.
                        insertCount = 1;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            keyThread.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player built in onStart, under the same copy-label condition.
        if (!copyLabel.equals("copy") && cacheHelper != null) {
            cacheHelper.release();
        }
    }

    @OnClick({R.id.equation_TextVeiw1, R.id.btn_voice, R.id.digit_game, R.id.bt_record, R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three,
            R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine, R.id.btn_add, R.id.btn_sub,
            R.id.btn_mul, R.id.btn_div, R.id.btn_dot, R.id.btn_del, R.id.btn_equal, R.id.btn_c, R.id.btn_copy,
            R.id.bt_shift, R.id.yesorno_frameLayout, R.id.theme_icon, R.id.history_icon, R.id.btn_percent, R.id.btn_brackets, R.id.voide_icon})
    public void onViewClicked(View view) {
        String convert;
        switch (view.getId()) {
            case R.id.theme_icon:
                Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
                intent.putExtra("update_theme", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.voide_icon:
                // In visitor mode the voice toggle is blocked: the agreement dialog appears, and
                // accepting it shows the popup and asks for the menu.
                if (settings.getVisitorMode()) {
                    PrivacyDialogHelper.showAgreementDialog(getContext(), new Cancelable() {
                        @Override
                        public void start() {
                            showPopup();
                            getContext().sendBroadcast(new Intent("com.rallevel.calculator.show.menu"));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // Turning voice off puts back MainActivity's saved volume.
                if (settings.getVoice()) {
                    if (audioManager != null) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.sSavedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(false);
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
                    restoreVolume();
                } else {
                    SharedPreferences pref = getContext().getSharedPreferences("volume", Context.MODE_PRIVATE);
                    int volume = pref.getInt("volume_1", 35);
                    if (audioManager != null) {
                        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Turning voice on scales the stored percentage to this stream's maximum:
                        // 35 with a maximum of 15 gives round(5.25) = 5.
                        int tVolume = Math.round((volume / 100f) * max);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(true);
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
                    applyVolumeSetting();
                }
                // The fragment's own receiver also gets this broadcast and rebuilds the sound
                // player for the new setting.
                getContext().sendBroadcast(new Intent("voice_action"));
                break;

            case R.id.history_icon:
                // Visitor mode blocks this toggle in the same way as the voice icon.
                if (settings.getVisitorMode()) {
                    PrivacyDialogHelper.showAgreementDialog(getContext(), new Cancelable() {
                        @Override
                        public void start() {
                            showPopup();
                            getContext().sendBroadcast(new Intent("com.rallevel.calculator.show.menu"));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                if (settings.getShowHistoryList()) {
                    settings.setShowHistoryList(false);
                    historyList.setVisibility(View.GONE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
                } else {
                    settings.setShowHistoryList(true);
                    historyList.setVisibility(View.VISIBLE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
                }
                // Tells other screens, and this fragment's own receiver, that the list visibility
                // changed.
                getContext().sendBroadcast(new Intent("com.rallevel.calculator.show.history"));
                break;

            case R.id.bt_record:
                if (vibrateOnKey) {
                    vibrator.vibrate(50); // 震动
                }
                long now = System.currentTimeMillis();
                // Debounce: the popup opens at most once per 1000 ms, but the history reload below
                // runs on every tap.
                if (now - lastRecordTime >= 1000) {
                    HistoryPopupHelper.showPopup(getContext(), getActivity(), rootView, resultText.getText().toString(), editText.getText().toString(), callback);
                    lastRecordTime = System.currentTimeMillis();
                }
                voiceStep = 0;
                HistoryPopupHelper.clearLists();
                // Restarts history paging at page 0 after clearing the helper's lists.
                HistoryPopupHelper.loadHistoryPage(voiceStep);
                break;

            case R.id.digit_game:
                if (!StringUtils.isBlank(App.channelName)) {

                    new WebViewActivity();
                    WebViewActivity.launch(getActivity(), App.channelName);
                }
                break;
            case R.id.yesorno_frameLayout:
                yesornoFrameLayout.setVisibility(View.GONE);
                settings.setIsFirstConvert(false);
                break;
            case R.id.bt_shift:
                // Converts the result if there is one, otherwise the expression; with both blank,
                // a toast asks for input.
                convert = resultText.getText().toString();
                if (StringUtils.isBlank(convert)) {
                    convert = editText.getText().toString();
                }
                if (StringUtils.isBlank(convert)) {
                    ToastUtils.showShortToastText(getContext(), "请输入需要转换的数字");
                    return;
                }
                CalculatorUtils.updateResultView(convert, getActivity(), convertTextVeiw, tipText, btnCopy.getText().toString(), null, yesornoFrameLayout, vibrateOnKey, vibrator);
                break;
            case R.id.btn_copy:
                // Copies the result, or the expression when no result is shown.
                convert = resultText.getText().toString();
                if (StringUtils.isBlank(convert)) {
                    convert = editText.getText().toString();
                }
                if (StringUtils.isBlank(convert)) {
                    ToastUtils.showShortToastText(getContext(), "内容为空");
                    return;
                }
                CalculatorUtils.copyToClipboard(vibrateOnKey, vibrator, convert, getActivity());
                break;
            case R.id.btn_voice:
                // This button toggles the vibration setting, saves it, updates its label and
                // toast, and sends "autoShakeSync".
                vibrateOnKey = !settings.getShake();
                settings.setShake(vibrateOnKey);
                CalculatorUtils.initCustomToast(getActivity());
                if (!vibrateOnKey) {
                    btnVoice.setText(R.string.vibration_off);
                    CalculatorUtils.toastText.setText(R.string.vibration_off);
                } else {
                    btnVoice.setText(R.string.vibration_on);
                    CalculatorUtils.toastText.setText(R.string.vibration_on);
                }
                getActivity().sendBroadcast(new Intent("autoShakeSync"));
                CalculatorUtils.toast.show();
                break;
            case R.id.btn_zero:
            case R.id.btn_one:
            case R.id.btn_two:
            case R.id.btn_three:
            case R.id.btn_four:
            case R.id.btn_five:
            case R.id.btn_six:
            case R.id.btn_seven:
            case R.id.btn_eight:
            case R.id.btn_nine:
            case R.id.btn_add:
            case R.id.btn_sub:
            case R.id.btn_mul:
            case R.id.btn_div:
            case R.id.btn_dot:
            case R.id.btn_equal:
            case R.id.btn_del:
            case R.id.btn_c:
            case R.id.btn_percent:
            case R.id.btn_brackets:
                onKeyPressed(view);
                break;
        }
    }

    /**
     * Deletes the single character before position, so position must be at least 1; handleInput
     * checks the cursor is not 0 before calling.
     */
    public void deleteAt(int position) {
        Editable text = editText.getText();
        text.delete(position - 1, position);
    }

    /**
     * Start of the selection, which is the cursor index when nothing is selected.
     */
    public int getCursorPosition() {
        return editText.getSelectionStart();
    }

    /**
     * Reapplies the icon and theme state from settings, as onCreateView does; it does nothing
     * until settings and the bound icons exist.
     */
    public void refreshIcons() {
        if (this.settings!=null && voideIcon!=null && historyIcon != null) {
            if (settings.getVoice()) {
                voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
            } else {
                voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
            }

            if (settings.getShowHistoryList()) {
                historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
            } else {
                historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
            }

            if (settings.getThemeType() == 0 || settings.getThemeType() == 4 || settings.getThemeType() == 6 || settings.getThemeType() == 8) {
                themeIcon.setBackgroundResource(R.drawable.theme_white_icon);
                isLightTheme = true;
            } else {
                themeIcon.setBackgroundResource(R.drawable.theme_black_icon);
                isLightTheme = false;
            }
            updateGameIcon(getContext());
        }
    }

    /**
     * The raw expression text, still containing any thousands separators.
     */
    public String getInputText() {
        return editText.getText().toString();
    }
}

/*
 * Runs a scientific calculator screen: keypad taps and a scrollable row of function buttons become
 * text tokens that handleInput applies to the expression field through CalculatorUtils, copying
 * back its static flags. A TextWatcher evaluates every edit as a live preview and saves input and
 * result to preferences. Pressing '=' validates and evaluates the expression, stores a history
 * record through RecordDao and, when online and logged in, pushes it through SyncManager. The
 * flags isNewInput, isCalcReady and isInputEditable, together with recordId and isEditingHistory,
 * carry state between presses. Views exist from onCreateView to onDestroyView; onActivityCreated
 * then builds the keypad, registers the receiver and restores the last session.
 */
package com.rallevel.calculator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.adapter.ButtonGridAdapter;
import com.rallevel.calculator.adapter.HistoryAdapter;
import com.rallevel.calculator.adapter.KeypadAdapter;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorSoundPlayer;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.RecordDao;
import com.rallevel.calculator.utils.HistoryPopupHelper;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.IdGenerator;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.PopupWindowHelper;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.AutoResizeEditText;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.HistoryGroup;
import app.model.HistoryRecord;
import app.model.SyncManager;
import app.prefs.AppSettings;
import model.Algorithm;

public class ScienceFragment extends Fragment implements KeypadAdapter.KeypadListener, InputCallback {

    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.btn_copy)
    Button btn_copy;
    @BindView(R.id.tip_mask)
    LinearLayout tipMask;
    /**
     * Shows the evaluated result, not the typed expression. The expression that every calculation
     * reads lives in editText below.
     */
    @BindView(R.id.equation_TextVeiw1)
    EditText resultText;
    @BindView(R.id.equation_TextVeiw2)
    AutoResizeEditText editText;
    @BindView(R.id.convert_TextVeiw)
    TextView convertTextVeiw;
    /**
     * Hint overlay that is hidden either by a tap or by a long press on the converted text; both
     * paths also store setIsFirstConvert(false).
     */
    @BindView(R.id.yesorno_frameLayout)
    FrameLayout yesornoFrameLayout;
    /**
     * refreshGameIcon sets its visibility and image from App.userId, App.channelName and the
     * show-game setting.
     */
    @BindView(R.id.digit_game)
    ImageView gameIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Countdown label driven by countdownHandler while the first-boot tip mask is shown.
     */
    @BindView(R.id.count_down)
    TextView countDown;
    /**
     * Label switched by the DRG token in handleInput whenever isRadianMode flips.
     */
    @BindView(R.id._drg)
    TextView drg;
    @BindView(R.id.voide_icon)
    ImageView voideIcon;
    @BindView(R.id.history_icon)
    ImageView historyIcon;
    @BindView(R.id.theme_icon)
    ImageView themeIcon;
    /**
     * Function buttons shown in the horizontal row. The same list is passed to
     * CalculatorUtils.expandCustomFunctions when '=' is pressed, so initInputView must load it
     * before any calculation.
     */
    protected List<Algorithm> buttonList;
    protected ButtonGridAdapter buttonAdapter;
    /**
     * Preferences file formulaRecord, opened in onCreate. Its keys input2 and mem2 hold the last
     * expression and result, which onActivityCreated uses to restore the screen.
     */
    protected SharedPreferences prefs;
    /**
     * Filled by refreshGameIcon, which empties all three before each rebuild.
     */
    String gameIconUrl = "";
    String gameTitle = "";
    String gameLink = "";
    protected LinearLayoutManager buttonLayoutManager;
    /**
     * Settings wrapper. onCreate, onCreateView, onActivityCreated and setUserVisibleHint each may
     * create it, and refreshResult builds its own copy from the context it is given.
     */
    AppSettings settings;
    DrawerLayout drawerLayout;
    Unbinder unbinder;
    // ---- 静态状态 ----
    public static boolean isRadianMode = true;
    /**
     * Like isRadianMode above, these flags are static, so every instance of this fragment shares
     * them. isRadianMode is passed to every evaluation. isInputEditable is false while the field
     * holds a finished result: '=' clears it, while a tap on the field, C or an error message sets
     * it again.
     */
    public static boolean isInputEditable = true;
    /**
     * On '=', answerChained takes the old value of isAnswerPending and the pending flag is
     * cleared. refreshResult does nothing while a result is pending and keeps commas while the
     * answer is chained.
     */
    public static boolean isAnswerPending;
    public static boolean answerChained;
    // ---- 实例状态 ----
    public String lastExpression;
    /**
     * Latest normalized expression handed to evaluateSafely; both the TextWatcher and the '='
     * branch write it.
     */
    public String formattedExpression;
    private View rootView;
    /**
     * Set from the theme type in onCreateView and refreshIcons, before refreshGameIcon reads it to
     * pick the placeholder and the icon source.
     */
    boolean isWhiteTheme = true;
    private boolean isVisibleToUser;
    /**
     * When true, CalculatorUtils.handleInput and the custom-function insert treat the next token
     * as starting a new expression. The TextWatcher and handleInput copy it back from
     * CalculatorUtils.inputReset after edits.
     */
    public boolean isNewInput = true;
    //是否可以进行计算
    public boolean isCalcReady = true;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView. It reacts to the
     * voice_action and show-history broadcasts that onViewClicked also sends.
     */
    HistoryVoiceReceiver historyReceiver = new HistoryVoiceReceiver();
    private Vibrator vibrator;
    boolean vibrateEnabled = true;
    /**
     * Inline history list under the display. initHistoryList builds it, and the show-history
     * setting decides whether it is shown.
     */
    RecyclerView historyRecycler;
    HistoryAdapter historyAdapter;
    /**
     * Page index passed to HistoryPopupHelper.loadHistoryPage; every bt_record tap resets it to 0.
     */
    int recordStep = 0;
    /**
     * Records saved during this fragment's life, keyed by database id. saveHistory replaces the
     * entry when it updates the same id, and this map is the only source from which historyList is
     * rebuilt.
     */
    HashMap<Long, HistoryRecord> historyMap = new HashMap<Long, HistoryRecord>();
    /**
     * Written under voiceLock from background threads but read without the lock on the UI thread
     * and on playback threads, hence volatile.
     */
    private volatile CalculatorSoundPlayer voiceEngine;
    private final Object voiceLock = new Object();
    private AudioManager audioManager;
    /**
     * Default until onCreateView reads the real maximum of the music stream; applySavedVolume
     * scales against it.
     */
    private int maxVolume = 100;
    boolean isErrorShown = false;
    /**
     * The HistoryAdapter holds this same list object, so saveHistory and the delete action change
     * it in place and then notify the adapter.
     */
    List<HistoryRecord> historyList = new ArrayList<>();
    /**
     * Ticks the first-boot tip countdown. Each message 224 shows one second less and reposts
     * itself one second later, until countdownSeconds reaches 1; the label then switches to the
     * immediately text at 16dip. Starting from 3, the label reads 3, then 2 after one second, 1
     * after two seconds and the final text after three. The handler uses the looper of the thread
     * that constructs the fragment.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 224) {
                if (countdownSeconds > 1) {
                    countDown.setText(String.valueOf(--countdownSeconds));
                    countdownHandler.sendEmptyMessageDelayed(224, 1000);

                } else {
                    countDown.setText(getString(R.string.immediately));
                    countDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            }


            return true;
        }
    });
    /**
     * Seconds left on the tip countdown. A tip_mask tap dismisses the tip only once this is 1 or
     * less, and setUserVisibleHint sets it to 0 when no tip is needed.
     */
    private int countdownSeconds = 3;
    int sequenceCount = 0;
    /**
     * Key presses since the sound player was last rebuilt. handleButtonPress builds a player when
     * this reaches 1 and recycles it after 300 presses.
     */
    int pressCount = 0;
    /**
     * 复制按钮上的文字
     */
    private String copyButtonLabel;


    /**
     * Puts the music stream back to MainActivity.sSavedVolume without sound or vibration; the
     * voice toggle calls this when it turns voice output off.
     */
    private void resetVolume() {
        if (audioManager != null)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.sSavedVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * Stores the current expression and result as a history record. With isEditingHistory set, it
     * updates the row at recordId under the existing recordKey with sync state u. Otherwise it
     * inserts a new row with a fresh key and sync state n, and keeps the returned id. The record
     * then replaces its entry in historyMap, is pushed through SyncManager when the network is up
     * and the user is logged in, and the inline list is rebuilt from the map.
     */
    private void saveHistory() {
        String equationVal = editText.getText().toString();
        String resultVal = resultText.getText().toString();
        // Reads editText and resultText directly, so callers must invoke it before the expression
        // is replaced by the result, as the '=' branch does. A blank expression or a lone 0 saves
        // nothing.
        if (StringUtils.isBlank(equationVal) || equationVal.equals("0"))
            return;
        final HistoryRecord newHistory = new HistoryRecord();
        newHistory.setEquation(equationVal);
        newHistory.setResult(resultVal);
        // The date is kept as a yyyy-MM-dd string next to the millisecond timestamp; only the
        // timestamp takes part in the sort below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String timeStamp = df.format(new Date());
        newHistory.setTimeText(timeStamp);
        newHistory.setCreatedTime(System.currentTimeMillis());
        // Copies the stored device id only when the fresh record reports a negative id and the
        // setting holds a non-negative one.
        if (newHistory.getDevId() < 0 && settings.getDeviceId() >= 0) {
            newHistory.setDevId(settings.getDeviceId());
        }
        if (isEditingHistory) {
            // A blank key gets a generated one, so the row written by updateById always carries a
            // uuid.
            if (StringUtils.isBlank(recordKey)) {
                recordKey = IdGenerator.generateOrderNo();
            }
            newHistory.setId(this.recordId);
            newHistory.setUuid(recordKey);
            newHistory.setSyncState("u");
            RecordDao.updateById(newHistory);
        } else {
            recordKey = IdGenerator.generateOrderNo();
            newHistory.setSyncState("n");
            newHistory.setUuid(recordKey);
            recordId = RecordDao.insert(newHistory);
            newHistory.setId(recordId);
        }
        // Keyed by recordId, so repeated updates of one row keep a single list entry.
        historyMap.put(recordId, newHistory);
        if (NetworkUtils2.isNetworkAvailable(this.getContext())) {
            if (AccountUtils.isLoggedIn(this.getContext())) {
                // Pushes only this one record, with calchist and createdTime as the arguments to
                // SyncManager.
                List<HistoryRecord> lst = new ArrayList<HistoryRecord>();
                lst.add(newHistory);
                SyncManager<HistoryRecord> sm = new SyncManager<HistoryRecord>(this.getContext());
                sm.pushItems(lst, "calchist", "createdTime");
            }
        }

        // historyAdapter exists only after initHistoryList has run. The shown list is rebuilt from
        // the map, so updated entries appear once rather than twice.
        if (historyAdapter != null) {
            ArrayList<HistoryRecord> tmp = new ArrayList<>(historyMap.values());
            // This sorts oldest first by createdTime. Equal times compare as 0, so they keep their
            // current order.
            Collections.sort(tmp, new Comparator<HistoryRecord>() {
                @Override
                public int compare(HistoryRecord historyRecord, HistoryRecord historyRecord1) {
                    if (historyRecord.getCreatedTime() < historyRecord1.getCreatedTime())
                        return -1;
                    if (historyRecord.getCreatedTime() > historyRecord1.getCreatedTime())
                        return 1;
                    return 0;
                }
            });
            historyList.clear();
            historyList.addAll(tmp);
            historyAdapter.notifyDataSetChanged();
            // Scrolls to the newest entry, which the ascending sort puts last. With a single entry
            // nothing is scrolled.
            if (historyList.size() > 1) {
                historyRecycler.scrollToPosition(historyList.size() - 1);
            }
        }
    }

    /**
     * Recomputes the game entry from App.userId and shows it only when userId and channelName are
     * both non-blank and the show-game setting is on. A userId containing ';' with at least three
     * parts fills title, link and icon from parts 0 to 2; the icon source then becomes part 1 on a
     * white theme and part 0 otherwise. Without ';', all three take the whole userId. Glide loads
     * the source with a placeholder that matches the theme. gameIcon must be bound and
     * isWhiteTheme already set.
     */
    private void refreshGameIcon(Context context) {
        gameTitle = "";
        gameLink = "";
        gameIconUrl = "";
        // Creates settings if no lifecycle method has set it yet.
        if (settings == null)
            settings = new AppSettings(context);
        if (StringUtils.isBlank(App.userId) || StringUtils.isBlank(App.channelName) || !settings.getShowGame()) {
            gameIcon.setVisibility(View.GONE);
        } else {
            gameIcon.setVisibility(View.VISIBLE);
            if (App.userId.contains(";")) {
                String[] parts = App.userId.split(";");
                // With fewer than three parts, all three fields stay empty.
                if (parts != null && parts.length > 2) {
                    gameTitle = parts[0];
                    gameLink = parts[1];
                    gameIconUrl = parts[2];
                    if (isWhiteTheme) {
                        gameIconUrl = gameLink;
                    } else {
                        gameIconUrl = gameTitle;
                    }
                }
            } else {
                gameLink = App.userId;
                gameTitle = App.userId;
                gameIconUrl = App.userId;
            }
            int defaultIconId = R.drawable.digit_game_icon;
            if (isWhiteTheme) {
                defaultIconId = R.drawable.digit_game_white_icon;
            }
            Glide.with(this).load(gameIconUrl).placeholder(defaultIconId).skipMemoryCache(false).dontAnimate().into(gameIcon);
        }
    }

    /**
     * Sets the music stream to the saved percentage volume_1 (default 35) of maxVolume, but only
     * when voice output is on. Example: with maxVolume 15 and the default 35, 35/100 × 15 = 5.25,
     * which Math.round makes 5.
     */
    private void applySavedVolume() {
        SharedPreferences pref = this.getContext().getSharedPreferences("volume", Activity.MODE_PRIVATE);
        int volumeOffset = pref.getInt("volume_1", 35);
        if (settings.getVoice())
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Math.round((float) volumeOffset / 100 * maxVolume), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * Builds the inline history list under the display; the adapter shares historyList. Tapping an
     * item loads its equation into the input, and the TextWatcher then evaluates it. A long press
     * opens a popup that deletes the entry from the map and the list, or copies its equation
     * without commas. Must run after rootView is inflated; onCreateView calls it before anything
     * can reach saveHistory.
     */
    private void initHistoryList() {
        historyRecycler = rootView.findViewById(R.id.recycler_view_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        historyRecycler.setLayoutManager(linearLayoutManager);
        // 添加分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(SkinManager.getInstance().getDrawable2("item_line", R.drawable.item_line));
        historyRecycler.addItemDecoration(decoration);
        historyRecycler.setHasFixedSize(true);
        historyRecycler.setNestedScrollingEnabled(false);
        historyAdapter = new HistoryAdapter(getContext(), historyList);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setListener(new HistoryAdapter.OnHistoryItemListener() {
            @Override
            public void onItemClick(HistoryRecord item, int position) {
                // Setting the text fires the TextWatcher, which recomputes the preview for the
                // loaded equation.
                if (item != null) {
                    editText.setText(item.getEquation());
                }
            }

            @Override
            public void onItemLongClick(View view, final HistoryRecord record, final int position) {
                final PopupWindowHelper helper = new PopupWindowHelper(R.layout.history_item_dialog_layout, getActivity(), true, false);
                View rootView = helper.getContentView();
                //删除
                View delete = rootView.findViewById(R.id.delete_bt);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getPopupWindow().dismiss();
                        // Removes the entry from historyMap and, by the position captured when the
                        // popup opened, from the shown list.
                        if (record != null) {
                            if (historyMap != null && historyMap.containsKey(record.getId()))
                                historyMap.remove(record.getId());

                            historyList.remove(position);
                            historyAdapter.notifyDataSetChanged();

                        }
                    }
                });
                //复制
                View copy = rootView.findViewById(R.id.copy_bt);
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getPopupWindow().dismiss();
                        if (record != null) {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // Removes both full-width and ASCII commas before copying, so '1,234'
                            // goes to the clipboard as '1234'.
                            cm.setText(record.getEquation().replaceAll("，", "").replaceAll(",", "").trim());
                            ToastUtils.showShortToastText(getContext(), "已复制");
                        }
                    }
                });
                helper.showPopup(view);
            }
        });
    }

    /**
     * Shows the message that CalculatorUtils maps from code, then reopens input: editable, ready,
     * and continuing the current expression rather than starting a new one. The '=' branch returns
     * right after calling it, so the expression stays as typed.
     */
    public void showErrorMessage(int code) {
        String tips = CalculatorUtils.getErrorMessage(code, getContext());
        ToastUtils.showShortToastText(getContext(), tips);
        isInputEditable = true;
        isCalcReady = true;
        isNewInput = false;
    }

    /**
     * Reveals the popup_window view, provided the layout has been inflated.
     */
    public void showPopupWindow() {
        if (rootView != null) {
            View pupView = rootView.findViewById(R.id.popup_window);
            pupView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets up the horizontal function-button row and the expression field. The row snaps to items
     * and starts at position 1 on first boot; otherwise it starts at the saved position, clamped
     * to the last item, and it saves the first visible position whenever scrolling stops. The
     * field starts as 0 with the cursor after it, and its TextWatcher evaluates and persists every
     * edit. onActivityCreated runs this after the views are bound.
     */
    private void initInputView() {
        final SharedPreferences positionPrefs = getContext().getSharedPreferences("position", Activity.MODE_PRIVATE);
        buttonLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(buttonLayoutManager);
        final int position = positionPrefs.getInt("position", 0);
        buttonList = IconUtils.loadSortedAlgorithms(getContext());
        IconUtils.retainAlgorithms(buttonList, true);
        buttonAdapter = new ButtonGridAdapter(getContext(), buttonList, this);
        recyclerView.setAdapter(buttonAdapter);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        boolean islFirst = positionPrefs.getBoolean("bootFirst", true);
        if (islFirst) {
            buttonLayoutManager.scrollToPosition(1);
        } else {
            // Clamps a stale position: with 10 items and a saved 12, the row scrolls to 9 and 9 is
            // written back.
            int allSize = buttonAdapter.getItemCount();
            if (allSize > position) {
                buttonLayoutManager.scrollToPosition(position);
            } else {
                buttonLayoutManager.scrollToPosition(allSize - 1);
                positionPrefs.edit().putInt("position", allSize - 1).apply();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Saving only when the row is idle stores the position the snap helper settled on,
                // not every frame in between.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int newPosition = buttonLayoutManager.findFirstVisibleItemPosition();
                    positionPrefs.edit().putInt("position", newPosition).apply();
                }
            }
        });
        try {
            // Sets the private TextView field mCursorDrawableRes by reflection so the app's cursor
            // drawable is used. If the field is missing or cannot be accessed, the exception is
            // printed and the default cursor stays.
            Field field_cursor_drawable_res = TextView.class.getDeclaredField("mCursorDrawableRes");
            field_cursor_drawable_res.setAccessible(true);
            field_cursor_drawable_res.set(editText, R.drawable.cursor_drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lone 0 with the cursor at 1 is the same state that the TextWatcher and the C key
        // restore.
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
                isInputEditable = true;
                isCalcReady = true;
                isNewInput = false;
                editText.setCursorVisible(true);

            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable arg0) {
                // Runs after every edit, including the setText calls in this class. A setText
                // inside this method re-enters it synchronously before the lines after that call
                // run.
                String equationNew = editText.getText().toString();
                //删除完了重置0
                if (TextUtils.isEmpty(equationNew)) {
                    isEditingHistory = false;
                    editText.setText("0");
                    editText.setSelection(1);
                    editText.setCursorVisible(true);
                    resultText.setText("");
                    isInputEditable = true;
                    isCalcReady = true;
                    isNewInput = false;
                    return;
                }

                // Thousands separators are removed before evaluation, so '1,234+1' is evaluated as
                // '1234+1'.
                if (equationNew.contains(",")) {
                    equationNew = equationNew.replaceAll(",", "");
                }
                if (equationNew.equals("0"))
                    isEditingHistory = false;
                String result = CalculatorUtils.expandScientific(equationNew);
                if (TextUtils.isEmpty(result)) {
                    editText.setText("0");
                    editText.setSelection(1);
                    editText.setCursorVisible(false);
                    isInputEditable = true;
                    isCalcReady = true;
                    isNewInput = false;
                    return;
                }
                formattedExpression = CalculatorUtils.normalizeExpression(result);
                isNewInput = CalculatorUtils.inputReset;

                if (!StringUtils.isBlank(formattedExpression) && !formattedExpression.equals("0")) {
                    // A trailing +, -, × or ÷ is dropped for the preview only: '12+3×' is
                    // evaluated as '12+3' while the field keeps the operator.
                    String last = formattedExpression.substring(formattedExpression.length() - 1);
                    if (last.equals("-") || last.equals("+") || last.equals("×") || last.equals("÷")) {
                        formattedExpression = formattedExpression.substring(0, formattedExpression.length() - 1);
                    }
                    // The preview passes false as the last argument, where the '=' branch passes
                    // true. Both pass mode 1 and the current isEditingHistory.
                    String equationResult = CalculatorUtils.evaluateSafely(formattedExpression, editText, isRadianMode, isEditingHistory, resultText, prefs, 1, false);
                    if (StringUtils.isBlank(equationResult)) {
                        resultText.setText("");
                        return;
                    }
                    // With the thousands-separator setting off, commas are removed from the
                    // result, so '12,345' becomes '12345'.
                    if (!settings.getThousandth()) {
                        if (!StringUtils.isBlank(equationResult) && equationResult.contains(",")) {
                            equationResult = equationResult.replaceAll(",", "");
                        }
                    }
                    resultText.setText(equationResult);
                    // Persisting input2 and mem2 after each successful preview lets
                    // onActivityCreated restore the screen after a restart.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("input2", editText.getText().toString());
                    edit.putString("mem2", equationResult);
                    edit.apply();
                } else {
                    resultText.setText("");
                }
                // Every preview pass that reaches this line makes later saves update the current
                // record. The '=' and C branches reset the flag right before they call
                // saveHistory, so those saves insert.
                isEditingHistory = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        CalculatorUtils.disableSoftInput(editText);
    }

    /**
     * InputCallback hook. It moves the cursor to the end of a non-blank expression; for example,
     * '12+3' gets selection 4.
     */
    @Override
    public void onDismiss() {
        if (editText != null) {
            if (!StringUtils.isBlank(editText.getText().toString())) {
                String cText = editText.getText().toString();
                int dint = editText.getText().toString().length();
                editText.setSelection(dint);
            }
        }
    }

    /**
     * Loads a chosen history entry into the input unless item.count is 233. The stored equation
     * loses its '=' characters, and the field is first reset to 0 with the result cleared. The
     * flags are set for continued editing with history editing off, and the equation is written
     * with the cursor at its end. Each setText runs the TextWatcher, so the last one evaluates the
     * loaded equation.
     */
    @Override
    public void onOptionSelected(final HistoryGroup item, final int count) {
        if (item.count != 233) {
            String equation = item.entry.getEquation();
            equation = equation.replace("=", "");
            //删除计算结果
            editText.setText("0");
            resultText.setText("");
            //重置按钮可用性
            isNewInput = false;
            isCalcReady = true;
            isInputEditable = true;
            isEditingHistory = false;
            editText.setText(equation);
            editText.setSelection(equation.length());
        }

    }

    /**
     * Shows help for the pressed function button. onLongClick also routes several keypad buttons
     * here with a null algorithm.
     */
    @Override
    public void onItemLongClick(View view, Algorithm algorithm) {
        CalculatorUtils.showFunctionHelp(view, getContext(), algorithm);
    }

    /**
     * Handles taps in the function-button row. btn_shift converts the result, or the expression
     * when there is no result, into convertTextVeiw. btn_copy copies the result, or the
     * expression, without commas. custom_algorithm inserts a call template. Any other view goes
     * through handleButtonPress like a keypad key.
     */
    @Override
    public void onItemClick(View view, Algorithm algorithm) {
        //点击转换
        if (view.getId() == R.id.btn_shift) {
            //如果有计算结果，则用计算结果的数字进行转换,否则用输入框的数字
            String resultNumber = resultText.getText().toString();
            if (StringUtils.isBlank(resultNumber)) {
                resultNumber = editText.getText().toString();
            }
            if (StringUtils.isBlank(resultNumber)) {
                ToastUtils.showShortToastText(getContext(), "请输入需要需要转换的数字");
                return;
            }
            CalculatorUtils.updateResultView(resultNumber, getActivity(), convertTextVeiw, tipText, btn_copy.getText().toString(), yesornoFrameLayout, null
                    , vibrateEnabled, vibrator);
        }
        //复制
        else if (view.getId() == R.id.btn_copy) {
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            }
            String text = resultText.getText().toString();
            //有结果的情况下
            if (StringUtils.isBlank(text)) {
                text = editText.getText().toString();
            }
            if (StringUtils.isBlank(text)) {
                ToastUtils.showShortToastText(getContext(), "内容为空");
                return;
            }
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            text = text.replaceAll("，", "").replaceAll(",", "").trim();
            cm.setText(text);
            CalculatorUtils.initCustomToast(getActivity());
            CalculatorUtils.toastText.setText(R.string.Copied);
            CalculatorUtils.toast.show();
            return;
        }
        //自定义
        else if (view.getId() == R.id.custom_algorithm) {
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            }
            String text = algorithm.getText();
            // Builds an empty call template from the function text. With one part, 'f(x)' gives
            // temp 2 and, since it does not end in '()', becomes 'f()'. With several parts,
            // 'g(a,b,c)' splits into 'g(a', 'b' and 'c)', which become 'g(' + ',' + ',)', that is
            // 'g(,,)', keeping one comma per separator.
            String[] customs = text.split(",");
            int temp = 0;
            String customAlgorithm = "";
            if (customs.length == 1) {
                temp = customs[0].indexOf("(") + 1;
                customAlgorithm = text;
                if (!text.endsWith("()")) {
                    customAlgorithm = customs[0].substring(0, temp) + ")";
                }
            } else {
                for (int j = 0; j < customs.length; j++) {
                    if (j == 0) {
                        temp = customs[0].indexOf("(") + 1;
                        customAlgorithm = customAlgorithm + customs[j].substring(0, temp);
                    } else if (j == customs.length - 1) {
                        customAlgorithm = customAlgorithm + ",)";
                    } else {
                        customAlgorithm = customAlgorithm + ",";
                    }
                }
            }
            // A locked field, as after '=', is treated as new input, so the template replaces the
            // text or goes in at the cursor rather than being appended.
            if (!isInputEditable) {
                isNewInput = true;
                isCalcReady = true;
                isInputEditable = true;
            }
            // With new input and the cursor at the end, the template replaces the whole
            // expression; with the cursor elsewhere it is inserted there.
            if (isNewInput) {
                if (getCursorPosition() == editText.getText().toString().length()) {
                    editText.setText(customAlgorithm);
                    isNewInput = false;
                    isCalcReady = true;
                    isInputEditable = true;
                    editText.setSelection(editText.getText().toString().length());
                } else {
                    CalculatorUtils.insertAtCursor(customAlgorithm, editText);
                    isNewInput = false;
                    isCalcReady = true;
                    isInputEditable = true;
                }
            } else {
                // A field holding only 0, +, × or ÷ counts as empty. With the cursor at 1 the
                // template replaces it, so '0' becomes 'f()'. In every other case the template is
                // appended at the end or inserted at the cursor.
                if (!editText.getText().toString().equals("0") && !editText.getText().toString().equals("+")
                        && !editText.getText().toString().equals("×") && !editText.getText().toString().equals("÷")) {

                    if (getCursorPosition() == editText.getText().toString().length()) {
                        editText.append(customAlgorithm);
                        editText.setSelection(editText.getText().toString().length());
                    } else {
                        CalculatorUtils.insertAtCursor(customAlgorithm, editText);
                    }
                } else {
                    if (getCursorPosition() == 1) {
                        isNewInput = true;
                        editText.setText(customAlgorithm);
                        editText.setSelection(editText.getText().toString().length());
                    } else {
                        CalculatorUtils.insertAtCursor(customAlgorithm, editText);
                    }
                }
            }
        } else {
            handleButtonPress(view);
        }
    }

    // ====== 生命周期 ======

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound views exist. It gets the vibrator, builds the
        // keypad and the side menu, and registers historyReceiver. It then replays the stored
        // visibility hint: a hint that arrived before the views existed could not show the
        // first-boot tip, so the tip and the countdown start here.
        super.onActivityCreated(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        settings = new AppSettings(getContext());
        initInputView();
        drawerLayout = HistoryPopupHelper.setupMenu(rootView, getActivity(), 1);
        IntentFilter historyFilter = new IntentFilter();
        historyFilter.addAction("voice_action");
        historyFilter.addAction("com.rallevel.calculator.show.history");
        getActivity().registerReceiver(historyReceiver, historyFilter);
        setUserVisibleHint(isVisibleToUser);
        // 恢复上次保存的算式和结果
        if (!settings.getIsFirstIn()) {
            // Unless this is the first launch, restores the last session. With a saved result, the
            // screen shows that result with input locked and isNewInput true, as after '='. With
            // only a saved expression, the expression is reopened for editing and the result line
            // is cleared.
            String mem2 = prefs.getString("mem2", "");
            if (!TextUtils.isEmpty(mem2)) {
                resultText.setText(mem2);
                editText.setText(prefs.getString("input2", ""));
                isNewInput = true;
                isCalcReady = true;
                isInputEditable = false;
                editText.setSelection(editText.getText().length());
            } else {
                String txt=prefs.getString("input2", "");
                if (!TextUtils.isEmpty(txt)) {
                    editText.setText(txt);
                    resultText.setText("");
                    isNewInput = false;
                    isCalcReady = true;
                    isInputEditable = true;
                    editText.setSelection(editText.getText().length());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the vibration setting and opens the formulaRecord preferences before any view
        // exists. prefs must be set here because both the TextWatcher and handleInput write to it.
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (settings == null)
                settings = new AppSettings(getActivity());


            vibrateEnabled = settings.getShake();
        }
        prefs = getContext().getSharedPreferences("formulaRecord", Activity.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the layout, reads the maximum volume of the music stream, builds the
        // inline history list, and sets the voice, history and theme icons from settings. Theme
        // types 0, 4, 6 and 8 select the white theme icon and set isWhiteTheme, which
        // refreshGameIcon reads at the end, so the theme must be decided before that call.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_science_brief, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (audioManager == null)
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null)
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        settings = new AppSettings(getActivity());
        initHistoryList();
        if (settings.getVoice()) {
            voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
        } else {
            voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
        }

        if (settings.getShowHistoryList()) {
            historyRecycler.setVisibility(View.VISIBLE);
            historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
        } else {
            historyRecycler.setVisibility(View.GONE);
            historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
        }
        if (settings.getThemeType() == 0 || settings.getThemeType() == 4
                || settings.getThemeType() == 6 || settings.getThemeType() == 8) {
            themeIcon.setBackgroundResource(R.drawable.theme_white_icon);
            isWhiteTheme = true;
        } else {
            themeIcon.setBackgroundResource(R.drawable.theme_black_icon);
            isWhiteTheme = false;
        }
        refreshGameIcon(getContext());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView and onActivityCreated. Unbinding clears the view fields, the
        // receiver is unregistered, and pending countdown messages are dropped so that no tick
        // writes to the unbound countDown.
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(historyReceiver);
        countdownHandler.removeMessages(224);
    }

    /**
     * Handles long presses. The listed function keys show their help with a null algorithm and
     * consume the event. A long press on the result moves it, with '=' removed, into the input for
     * editing. A long press on the converted text hides the hint overlay, records that conversion
     * was seen and copies the text unless it is empty or the no_number string. These last two
     * cases return false and leave the event unconsumed.
     */
    @OnLongClick({R.id.btn_pai, R.id.btn_rdg, R.id.btn_c, R.id.btn_del, R.id.btn_e,
            R.id.btn_score, R.id.btn_percent, R.id.convert_TextVeiw, R.id.equation_TextVeiw1})
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pai:
            case R.id.btn_rdg:
            case R.id.btn_c:
            case R.id.btn_del:

            case R.id.btn_e:
            case R.id.btn_score:
            case R.id.btn_percent:
                onItemLongClick(v, null);
                return true;
            case R.id.equation_TextVeiw1://长按结果内容
                String resultStr = resultText.getText().toString();
                if (!TextUtils.isEmpty(resultStr)) {
                    String equationStr = resultStr.replaceAll("=", "");
                    resultText.setText("");
                    editText.setText(equationStr);
                    editText.setSelection(equationStr.length());
                    editText.setCursorVisible(true);
                    isInputEditable = true;
                    isCalcReady = true;
                    isNewInput = false;
                }
                break;
            case R.id.convert_TextVeiw:
                yesornoFrameLayout.setVisibility(View.GONE);
                new AppSettings(this.getContext()).setIsFirstConvert(false);
                String copy = convertTextVeiw.getText().toString();
                if (copy != null && !copy.equals("") && !copy.equals(getContext().getResources().getString(R.string.no_number))) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(copy);
                    CalculatorUtils.initCustomToast(getActivity());
                    CalculatorUtils.toastText.setText(R.string.Copied);
                    CalculatorUtils.toast.show();
                }
                break;
        }
        return false;
    }

    @Override
    public void onStart() {
        // Caches the copy button label, which also decides whether sound is used. Unless the label
        // reads 'copy', a sound player is built on a background thread and pressCount is set to 1,
        // so the next key press takes the count to 2 and does not build another player.
        super.onStart();
        copyButtonLabel = btn_copy.getText().toString();
        if (!copyButtonLabel.equals("copy")) {
            new Thread() {
                public void run() {
                    try {
                        replaceVoiceEngine();
                        pressCount = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();
        }


    }

    @Override
    public void onStop() {
        // Releases the sound player under the same label test as onStart; it relies on onStart
        // having set copyButtonLabel.
        super.onStop();
        if (!copyButtonLabel.equals("copy")) {
            releaseVoiceEngine();
        }
    }

    /**
     * Dispatches taps on the keypad and toolbar. Digits, operators and control keys go to
     * handleButtonPress; the theme, history, voice, game, tip, hint and record views are handled
     * here.
     */
    @OnClick({R.id.btn_c, R.id.btn_del, R.id.voide_icon, R.id.tip_mask, R.id.bt_record, R.id.btn_zero, R.id.btn_one, R.id.btn_two,
            R.id.btn_three, R.id.btn_dot, R.id.btn_equal, R.id.btn_add, R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_sub,
            R.id.btn_seven, R.id.btn_eight, R.id.btn_nine, R.id.btn_mul, R.id.btn_e, R.id.btn_score, R.id.btn_pai, R.id.btn_percent,
            R.id.btn_rdg, R.id.btn_div, R.id.btn_copy, R.id.digit_game, R.id.history_icon, R.id.theme_icon, R.id.yesorno_frameLayout,
            R.id.equation_TextVeiw1})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.theme_icon:
                Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
                intent.putExtra("update_theme", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            // The history-list toggle is saved to settings and broadcast, so this fragment's
            // receiver and any other registered listener apply the same visibility.
            case R.id.history_icon:
                if (settings.getShowHistoryList()) {
                    settings.setShowHistoryList(false);
                    historyRecycler.setVisibility(View.GONE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
                } else {
                    settings.setShowHistoryList(true);
                    historyRecycler.setVisibility(View.VISIBLE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
                }
                getContext().sendBroadcast(new Intent("com.rallevel.calculator.show.history"));
                break;
            case R.id.yesorno_frameLayout:
                settings.setIsFirstConvert(false);
                yesornoFrameLayout.setVisibility(View.GONE);
                break;
            case R.id.digit_game:
                if (!StringUtils.isBlank(App.channelName)) {
                    new WebViewActivity();
                    WebViewActivity.launch(getActivity(), App.channelName);
                }
                break;
            // This toolbar copy hands the text to CalculatorUtils.copyToClipboard together with
            // the vibration settings, whereas the copy in the button row writes the clipboard
            // directly.
            case R.id.btn_copy:
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                String result = resultText.getText().toString();
                //有结果的情况下
                if (StringUtils.isBlank(result)) {
                    result = editText.getText().toString();
                }
                if (StringUtils.isBlank(result)) {
                    ToastUtils.showShortToastText(getContext(), "内容为空");
                    return;
                }
                CalculatorUtils.copyToClipboard(vibrateEnabled, vibrator, result, getActivity());
                break;
            case R.id.btn_div:
            case R.id.btn_rdg:
            case R.id.btn_percent:
            case R.id.btn_score:
            case R.id.btn_e:
            case R.id.btn_pai:
            case R.id.btn_mul:
            case R.id.btn_c:
            case R.id.btn_del:
            case R.id.btn_four:
            case R.id.btn_five:
            case R.id.btn_six:
            case R.id.btn_sub:
            case R.id.btn_one:
            case R.id.btn_two:
            case R.id.btn_three:
            case R.id.btn_add:
            case R.id.btn_dot:
            case R.id.btn_zero:
            case R.id.btn_seven:
            case R.id.btn_eight:
            case R.id.btn_nine:
            case R.id.btn_equal:
                handleButtonPress(v);
                break;
            // Turning voice off sets the stream back to MainActivity.sSavedVolume. Turning it on
            // sets the stream to volume_1 percent of its maximum, and then applySavedVolume
            // repeats that against maxVolume. The voice_action broadcast makes historyReceiver
            // rebuild the sound player and redraw the icon.
            case R.id.voide_icon:
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (settings.getVoice()) {
                    if (audioManager != null)
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.sSavedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                    settings.setVoice(false);
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_close_icon", R.drawable.voide_close_icon));
                    resetVolume();
                } else {
                    SharedPreferences pref = this.getContext().getSharedPreferences("volume", Activity.MODE_PRIVATE);
                    int volumeOffset = pref.getInt("volume_1", 35);
                    if (audioManager != null)
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                Math.round((float) volumeOffset / 100 * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                    settings.setVoice(true);
                    voideIcon.setBackground(SkinManager.getInstance().getDrawable2("voide_open_icon", R.drawable.voide_open_icon));
                    applySavedVolume();
                }
                this.getContext().sendBroadcast(new Intent("voice_action"));
                break;
            case R.id.tip_mask:
                // Dismisses the first-boot tip only when the countdown has reached 1, two ticks
                // after starting at 3, or was set to 0 because no tip was needed. Dismissing
                // stores bootFirst false, so later visibility changes skip the tip, and smoothly
                // scrolls the row to position 0.
                if (countdownSeconds <= 1) {
                    SharedPreferences positionPrefs = getContext().getSharedPreferences("position", Activity.MODE_PRIVATE);
                    positionPrefs.edit().putBoolean("bootFirst", false).apply();
                    tipMask.setVisibility(View.GONE);
                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
                        public static final float MILLISECONDS_PER_INCH = 150f;

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Returns milliseconds per pixel: 150 ms per inch divided by
                            // densityDpi, for example 150 / 480 = 0.3125 ms per pixel on a 480 dpi
                            // screen.
                            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                        }
                    };
                    linearSmoothScroller.setTargetPosition(0);
                    buttonLayoutManager.startSmoothScroll(linearSmoothScroller);
                }
                break;
            case R.id.bt_record:
                if (vibrateEnabled) {
                    vibrator.vibrate(50);
                }
                // Opens the history popup at most once per second. A second tap 600 ms after the
                // first skips showPopup, but the page reset and reload below still run.
                if ((System.currentTimeMillis() - lastRecordTime) >= 1000) {
                    String result2 = resultText.getText().toString();
                    String equation = editText.getText().toString();
                    HistoryPopupHelper.showPopup(getContext(), getActivity(), rootView, result2, equation, this);
                    lastRecordTime = System.currentTimeMillis();
                }
                recordStep = 0;
                HistoryPopupHelper.clearLists();
                HistoryPopupHelper.loadHistoryPage(recordStep);
                break;
        }
    }

    /**
     * Time of the last history popup in milliseconds. The initial 0 lets the first tap through.
     */
    long lastRecordTime = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible, this refreshes the vibration setting. On first boot
        // it also shows the tip mask and starts the countdown; otherwise it sets countdownSeconds
        // to 0 so the tip can be dismissed at once. When the fragment is hidden, pending ticks are
        // removed but countdownSeconds keeps its value, so showing it again resumes from there.
        // The views can still be null here, hence the checks.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            if (getActivity() != null) {
                if (settings == null)
                    settings = new AppSettings(getActivity());
                vibrateEnabled = settings.getShake();
            }
            Context context = getContext();
            if (context != null) {
                SharedPreferences positionPrefs = context.getSharedPreferences("position", Activity.MODE_PRIVATE);
                boolean islFirst = positionPrefs.getBoolean("bootFirst", true);
                if (islFirst) {
                    if (tipMask != null)
                        tipMask.setVisibility(View.VISIBLE);
                    if (countdownSeconds > 1) {
                        if (countDown != null) {
                            countDown.setText(String.valueOf(countdownSeconds));
                        }
                    }
                    countdownHandler.sendEmptyMessageDelayed(224, 1000);
                } else {
                    countdownSeconds = 0;
                }

            }
        } else {
            this.isVisibleToUser = false;
            countdownHandler.removeMessages(224);
        }

    }

    /**
     * Empty implementation of the InputCallback method; initInputView and replaceVoiceEngine set
     * up the field, the cursor and the sound player instead.
     */
    @Override
    public void bindInputField(EditText field, boolean readOnly, boolean showCursor,
                               boolean format, int digits, CalculatorSoundPlayer engine) {
    }

    /**
     * Deletes the character just before pos, so pos 2 in '123' leaves '13'. pos must lie between 1
     * and the text length; the locked-DEL branch keeps to this by skipping a cursor at 0.
     */
    public void deleteCharAt(int pos) {
        Editable editable = editText.getText();
        editable.delete(pos - 1, pos);

    }

    /**
     * Keeps the voice and history icons in step with settings when voice_action or the
     * show-history broadcast arrives. voice_action also rebuilds the sound player on a new thread.
     */
    class HistoryVoiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("voice_action".equals(action)) {
                new Thread() {
                    public void run() {
                        try {
                            replaceVoiceEngine();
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
            } else if ("com.rallevel.calculator.show.history".equals(action)) {
                if (settings.getShowHistoryList()) {
                    historyRecycler.setVisibility(View.VISIBLE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_show_icon", R.drawable.history_show_icon));
                } else {
                    historyRecycler.setVisibility(View.GONE);
                    historyIcon.setBackground(SkinManager.getInstance().getDrawable2("history_hide_iconn", R.drawable.history_hide_iconn));
                }
            }
        }

    }

    /**
     * Passes the row's list, adapter and layout manager to CalculatorUtils.refreshHistory.
     */
    public void refreshButtons() {
        CalculatorUtils.refreshHistory(buttonList, buttonAdapter, buttonLayoutManager);
    }

    /**
     * Redraws the voice, history and theme icons from settings and reloads the game icon. It
     * returns early while settings or the voice or history icon is missing, for example before
     * onCreateView or after unbinding. Theme types 0, 4, 6 and 8 count as white, as in
     * onCreateView.
     */
    public void refreshIcons() {
        if (settings == null || voideIcon == null || historyIcon == null)
            return;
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
        if (settings.getThemeType() == 0 || settings.getThemeType() == 4
                || settings.getThemeType() == 6 || settings.getThemeType() == 8) {
            themeIcon.setBackgroundResource(R.drawable.theme_white_icon);
            isWhiteTheme = true;
        } else {
            themeIcon.setBackgroundResource(R.drawable.theme_black_icon);
            isWhiteTheme = false;
        }
        refreshGameIcon(getContext());
    }

    /**
     * Reapplies the thousands-separator setting to the shown result, using a fresh AppSettings
     * built from context. Nothing happens for a blank result or while isAnswerPending is set. With
     * separators on, a numeric result is parsed as a double and passed to formatResult. With
     * separators off, commas are removed unless answerChained is set, so '1,234.5' becomes
     * '1234.5'.
     */
    public void refreshResult(Context context) {
        AppSettings settings = new AppSettings(context);
        boolean thousandth = settings.getThousandth();

        String equation = editText.getText().toString();
        String result = resultText.getText().toString();
        if (StringUtils.isBlank(result) || isAnswerPending)
            return;
        if (thousandth) {
            if (CalculatorUtils.isNumeric(result)) {
                resultText.setText(CalculatorUtils.formatResult(context, Double.valueOf(result)));
            }
        } else {
            if (!answerChained) {
                resultText.setText(result.replaceAll(",", ""));
            }
        }
    }

    /**
     * Public entry to refreshGameIcon for callers outside this class.
     */
    public void reloadGameIcon(Context context) {
        refreshGameIcon(context);

    }

    /**
     * Database id of the record that saveHistory last inserted, or -1. Updates target it while
     * isEditingHistory is set, and the locked-DEL branch resets it to -1.
     */
    long recordId = -1L;
    /**
     * When true, saveHistory updates recordId instead of inserting a new row; evaluateSafely also
     * receives this value.
     */
    boolean isEditingHistory = false;
    /**
     * uuid of the current record; every insert generates a fresh one.
     */
    String recordKey = "";

    /**
     * Applies one button token to the expression. Editing tokens go to
     * CalculatorUtils.handleInput, whose static flags are copied back. DRG flips the angle flag,
     * DEL deletes or resets, C saves and clears, MC puts 0 in the result, exit ends the process,
     * and '=' validates, evaluates, saves and shows the result. Tokens are matched as substrings
     * of the accepted-token string, so 'sin' is accepted because it occurs inside 'asin'.
     */
    private void handleInput(String equation, String text) {
        // On a locked field, as after '=' or a restored result, an accepted token first decides
        // whether to keep the shown value. A valid expression stays: operator tokens set
        // isNewInput false before CalculatorUtils.handleInput runs, and other tokens leave it as
        // it is. An invalid expression is replaced by 0 and treated as new input.
        if (!isInputEditable) {
            if ("0123456789.()asinacosatanlnlgn!+-×÷√^πeE^(2)^(-1)×(-1)mod3√^(3)%".indexOf(text) != -1) {
                if (CalculatorUtils.isValidExpression(equation)) {
                    // '1', '2', '3', '(' and ')' are ruled out first because each also occurs
                    // inside the operator string below, for example '2' in '^(2)', and would
                    // otherwise match it.
                    if (!(text.equals("1") || text.equals("2") || text.equals("3")
                            || text.equals("(") || text.equals(")"))) {
                        if ("+÷^(2)^(3)^(-1)×(-1)mod%".indexOf(text) != -1) {
                            isNewInput = false;
                        }
                    }
                } else {
                    editText.setText("0");
                    editText.setSelection(1);
                    isNewInput = true;
                    sequenceCount = 0;
                    isCalcReady = true;
                }
                isInputEditable = true;
            }
        }


        // Every path out of this method, the early returns of the '=' branch included, leaves
        // isCalcReady true.
        isCalcReady = true;
        if ("0123456789.()asinacosatanlnlgn!+-×÷√^πeE^(2)^(-1)×(-1)mod3√^(3)%".indexOf(text) != -1) {
            if (isCalcReady) {
                CalculatorUtils.handleInput(text, isNewInput, editText, editText, 1);
                // The static fields of CalculatorUtils carry its flag results back. They are read
                // right after the call, before another edit can change them.
                isNewInput = CalculatorUtils.inputReset;
                isCalcReady = CalculatorUtils.replaceOnInput;
                isInputEditable = CalculatorUtils.inputFlag;
            }
        } else if (text.compareTo("DRG") == 0) {
            if (isCalcReady) {
                // Flips isRadianMode, which the next preview and the next '=' pass to the
                // evaluator, and updates the drg label and a toast to match.
                if (isRadianMode) {
                    isRadianMode = false;
                    drg.setText(R.string.radian_system);
                    CalculatorUtils.initCustomToast(getActivity());
                    CalculatorUtils.toastText.setText(R.string.already_radian);
                    CalculatorUtils.toast.show();
                } else {
                    isRadianMode = true;
                    drg.setText(R.string.degree_measure);
                    CalculatorUtils.initCustomToast(getActivity());
                    CalculatorUtils.toastText.setText(R.string.already_angle);
                    CalculatorUtils.toast.show();
                }
            }
        } else if ((text.compareTo("DEL") == 0) && isInputEditable) {
            // An editable field loses one character through CalculatorUtils.deleteChar. The new
            // expression is saved, while mem2 is emptied because the old result no longer matches.
            isAnswerPending = false;
            answerChained = false;
            CalculatorUtils.deleteChar(editText, editText, equation, true);
            isCalcReady = CalculatorUtils.replaceOnInput;
            isNewInput = CalculatorUtils.inputReset;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input2", editText.getText().toString());
            edit.putString("mem2", "");
            edit.apply();
        } else if ((text.compareTo("DEL") == 0) && !isInputEditable) {
            // On a locked field, DEL with the cursor at the end wipes the field to 0; otherwise it
            // removes the character before the cursor. Either way the next entry starts fresh,
            // recordId returns to -1 and both saved values are emptied.
            if (getCursorPosition() == editText.getText().toString().length()) {
                editText.setText("0");
                editText.setSelection(1);
            } else {
                if (getCursorPosition() != 0) {
                    deleteCharAt(getCursorPosition());
                }

            }
            isAnswerPending = false;
            answerChained = false;
            isNewInput = true;
            recordId = -1;
            sequenceCount = 0;
            isCalcReady = true;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input2", "");
            edit.putString("mem2", "");
            edit.apply();
        } else if (text.compareTo("C") == 0) {//点击清除按钮
            // An editable expression is first saved as a new history record; saveHistory skips a
            // blank expression or a lone 0. A locked field is not saved.
            if (isInputEditable) {
                isEditingHistory = false;
                saveHistory();
            }
            isAnswerPending = false;
            answerChained = false;
            editText.setText("0");
            editText.setSelection(1);
            // Posted, so the result is cleared after the synchronous TextWatcher pass that setText
            // starts above, and after anything already queued on the view's thread.
            resultText.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText("");
                }
            });
            isNewInput = true;
            sequenceCount = 0;
            isCalcReady = true;
            isInputEditable = true;
            isEditingHistory = false;
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("input2", "");
            edit.putString("mem2", "");
            edit.apply();
        } else if (text.compareTo("MC") == 0) {
            resultText.setText("0");
        } else if (text.compareTo("exit") == 0) {
            // Ends the whole process at once, so the remaining lifecycle callbacks do not run.
            System.exit(0);
        } else if (text.compareTo("=") == 0) {//点击等号
            // Locks input, stores the raw expression in lastExpression and turns a pending answer
            // into a chained one before validating.
            sequenceCount = 0;
            isCalcReady = false;
            isInputEditable = false;

            lastExpression = equation;
            if (isAnswerPending) {
                answerChained = true;
                isAnswerPending = false;
            } else {
                answerChained = false;
                isAnswerPending = false;
            }
            //输入的算式
            String mFormula = equation;
            // Each % must follow a digit, e, π, a dot or a closing parenthesis. '50%' passes; '%5'
            // fails at index 0 and '5+%' fails on '+', each with error code 2.
            Pattern p = Pattern.compile("%");
            Matcher m = p.matcher(mFormula);
            while (m.find()) {
                int mIndex = m.start();
                if (mIndex != -1) {
                    //百分比（%）前须有数字或右括号
                    if (mIndex == 0) {
                        showErrorMessage(2);
                        return;
                    } else if (!"0123456789e\u03c0.)".contains(String.valueOf(mFormula.charAt(mIndex - 1)))) {
                        showErrorMessage(2);
                        return;
                    }

                }
            }
            // Factorials follow the same rule: '5!' and '(3)!' pass, while '!5' and '×!' report
            // error 2.
            Pattern p2 = Pattern.compile("!");
            Matcher m2 = p2.matcher(mFormula);
            while (m2.find()) {
                int mIndex2 = m2.start();
                if (mIndex2 != -1) {
                    //阶乘（!）前须有数字或右括号
                    if (mIndex2 == 0) {
                        showErrorMessage(2);
                        return;
                    } else if (!"0123456789e\u03c0.)".contains(String.valueOf(mFormula.charAt(mIndex2 - 1)))) {
                        showErrorMessage(2);
                        return;
                    }
                }
            }

            // A ^ may not start the expression or follow '(' , '√', an operator or one of the
            // listed letters of function names. '2^3' passes; '2+^3' and 'sin^2' report error 2.
            Pattern p3 = Pattern.compile("\\^");
            Matcher m3 = p3.matcher(mFormula);
            while (m3.find()) {
                int mIndex = m3.start();
                if (mIndex != -1) {
                    //乘方（^）不能在开头，也不能紧跟运算符或函数
                    if (mIndex == 0) {
                        showErrorMessage(2);
                        return;
                    } else if ("(asincotlgmd+-×÷√".contains(String.valueOf(mFormula.charAt(mIndex - 1)))) {
                        showErrorMessage(2);
                        return;
                    }
                }
            }
            try {
                // Custom functions from buttonList are expanded first; any exception in that step
                // reports error 0.
                mFormula = CalculatorUtils.expandCustomFunctions(mFormula, buttonList, isRadianMode);
            } catch (Exception e) {
                showErrorMessage(0);
                return;
            }
            if (mFormula.contains(",")) {
                mFormula = mFormula.replaceAll(",", "");
            }
            // After the function names are removed, any character left outside digits, brackets,
            // operators, π, e, E and % is error 0. '2×sin(30)' is checked as '2×(30)' and passes,
            // while '2x3' fails on 'x'. asin, acos and atan go before sin, cos and tan, so
            // removing 'sin' never leaves a stray 'a'.
            Pattern pp = Pattern.compile(".*[^0123456789.()!+\\-×÷√^πeE%]+.*");
            String stripped = mFormula.replaceAll("asin", "");
            stripped = stripped.replaceAll("acos", "");
            stripped = stripped.replaceAll("atan", "");
            stripped = stripped.replaceAll("sin", "");
            stripped = stripped.replaceAll("cos", "");
            stripped = stripped.replaceAll("tan", "");
            stripped = stripped.replaceAll("lg", "");
            stripped = stripped.replaceAll("ln", "");
            stripped = stripped.replaceAll("mod", "");
            if (pp.matcher(stripped).matches()) {
                showErrorMessage(0);
                return;
            }

            //科学计数法
            String temp = CalculatorUtils.expandScientific
                    (mFormula);
            // An empty expansion resets the field to 0 and reopens input instead of evaluating.
            if (TextUtils.isEmpty(temp)) {
                editText.setText("0");
                editText.setSelection(1);
                editText.setCursorVisible(false);
                isInputEditable = true;
                isCalcReady = true;
                isNewInput = false;
                return;
            }
            formattedExpression = CalculatorUtils.normalizeExpression(temp);
            CalculatorUtils.inputReset = true;
            isNewInput = true;
            if (StringUtils.isBlank(formattedExpression) || formattedExpression.equals("0")) {
                resultText.setText("");
            } else {
                // As in the preview, a trailing operator is dropped, so '7×8-' is evaluated as
                // '7×8'.
                String last = formattedExpression.substring(formattedExpression.length() - 1);
                if (last.equals("-") || last.equals("+") || last.equals("×") || last.equals("÷")) {
                    formattedExpression = formattedExpression.substring(0, formattedExpression.length() - 1);
                }
                // The final evaluation passes true as the last argument. A blank answer reopens
                // input and clears the result without saving anything.
                String equationResult = CalculatorUtils.evaluateSafely(formattedExpression, editText, isRadianMode, isEditingHistory, resultText, prefs, 1, true);
                if (StringUtils.isBlank(equationResult)) {
                    isInputEditable = true;
                    isCalcReady = true;
                    isNewInput = false;
                    resultText.setText("");
                    return;
                }
                if (!settings.getThousandth()) {
                    if (!StringUtils.isBlank(equationResult) && equationResult.contains(",")) {
                        equationResult = equationResult.replaceAll(",", "");
                    }
                }
                resultText.setText(equationResult);
                // The order matters here. The prefs write and saveHistory read the expression
                // still in editText, and only then does the result replace it, with the cursor at
                // the end. Writing editText runs the TextWatcher, which evaluates the result as a
                // new expression, so resultText is cleared afterwards.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("input2", editText.getText().toString());
                edit.putString("mem2", equationResult);
                edit.apply();
                isEditingHistory = false;
                saveHistory();
                editText.setText(equationResult);
                editText.setSelection(editText.getText().toString().length());
                resultText.setText("");
                if (!StringUtils.isBlank(equationResult)) {
                    // When a sound player exists, the result is spoken on a new thread with its
                    // commas removed.
                    if (voiceEngine != null) {
                        final String temp2 = equationResult;
                        new Thread() {
                            public void run() {
                                voiceEngine.playNumber(temp2.replace(",", ""));
                            }

                        }.start();
                    }
                }
            }
            // Further edits of the result line update the record just saved instead of inserting
            // another.
            isEditingHistory = true;

        }


        isCalcReady = true;
    }

    /**
     * Common path for every keypad and row button. It vibrates, plays the key sound unless the
     * copy button reads 'copy', reads the expression and hands the button's token to handleInput.
     * Commas are stripped from the expression except for '=' and DEL, which receive the text as
     * shown. It then counts presses: a count of 1 builds a sound player in the background, and on
     * press 301 the player is released, the count goes back to 1 and a rebuild starts.
     */
    private void handleButtonPress(View v) {
        if (vibrateEnabled) {
            vibrator.vibrate(50);
        }
        // Resets the shared playing flag of CalculatorSoundPlayer before the key sound.
        CalculatorSoundPlayer.playing = false;
        int id = v.getId();
        String text = CalculatorUtils.getButtonToken(v);
        String clear = btn_copy.getText().toString();

        if (!clear.equals("copy")) {
            if (voiceEngine != null) {
                // 按键时播放按键音
                try {
                    // btn_sqrt plays a fixed token instead of its own button token.
                    if (id == R.id.btn_sqrt) {
                        voiceEngine.playKeySound("2\u221A");
                    } else {
                        voiceEngine.playKeySound(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        String equation = editText.getText().toString();
        if (equation.contains(",")) {
            if (!text.equals("=") && !text.equals("DEL")) {
                equation = equation.replaceAll(",", "");
            }
        }
        handleInput(equation, text);
        pressCount++;
        if (pressCount > 300) {
            releaseVoiceEngine();
            pressCount = 1;
        }
        if (pressCount == 1) {
            if (!clear.equals("copy")) {
                new Thread() {
                    public void run() {
                        try {
                            replaceVoiceEngine();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
            }

        }

    }

    /**
     * Selection start of the expression field; callers compare it with the text length to tell
     * whether the cursor is at the end.
     */
    public int getCursorPosition() {
        return editText.getSelectionStart();
    }

    /**
     * Builds a new sound player outside the lock, then swaps it in and releases the old one, so
     * the onStart, broadcast and key-press threads never leave a player unreleased.
     */
    private void replaceVoiceEngine() {
        CalculatorSoundPlayer engine = new CalculatorSoundPlayer(getActivity());
        engine.initialize(getActivity());
        synchronized (voiceLock) {
            // Releasing the old player inside voiceLock keeps this swap and releaseVoiceEngine
            // from releasing the same player at the same time.
            if (voiceEngine != null) {
                voiceEngine.release();
            }
            voiceEngine = engine;
        }
    }

    /**
     * Releases the current player under voiceLock but leaves the field set. A new player arrives
     * only through replaceVoiceEngine, which onStart, the voice_action broadcast and
     * handleButtonPress start.
     */
    private void releaseVoiceEngine() {
        synchronized (voiceLock) {
            if (voiceEngine != null) {
                voiceEngine.release();
            }
        }
    }

}

/*
 * Settings screen that reads stored preferences through AppSettings, draws each on/off switch with
 * a skinned open or closed icon, and on a tap stores the opposite value, swaps the icon and, for
 * some switches, sends a broadcast. onCreate must create settings and bind the layout's views
 * before initViews runs, because initViews reads both. Two sliders write their values to the
 * "volume" SharedPreferences file on every change. The volume slider also sets the music stream
 * volume while voice is on, scaling its 0–100 range to the stream's own range. Hardware volume
 * keys are consumed here, and on one manufacturer they step that slider through increaseVolume and
 * decreaseVolume.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.App;
import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.AppSettings;

/**
 * 设置界面
 */

public class NewSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained in initViews and left null if the audio service lookup returns null. maxVolume
     * below is in stream units: its 100 default is replaced by the music stream's maximum once
     * audioManager exists, and slider progress from 0 to 100 is scaled into 0..maxVolume.
     */
    private AudioManager audioManager;
    // 最大音量
    private int maxVolume = 100;
    private ImageView voiceSwitch;
    private ImageView shakeSwitch;
    private ImageView scienceSwitch;
    private ImageView thousandthSwitch;
    private ImageView clearSwitch;
    protected SeekBar numberSeekBar;
    private TextView volumeText;
    private TextView numberText;
    private SeekBar volumeSeekBar;
    /**
     * A music stream level in stream units, not slider units. It is copied from
     * MainActivity.sSavedVolume in initViews and written back unscaled when voice is switched off.
     */
    protected int savedVolume;
    private Button loginReturnButton;
    /**
     * When true, onBackPressed reports RESULT_OK to the caller; otherwise the default result is
     * left in place.
     */
    boolean resultChanged = false;
    /**
     * Set by increaseVolume and decreaseVolume so the next progress change shows the system volume
     * panel (FLAG_SHOW_UI). It is cleared after each progress change and when a touch drag starts,
     * so drags change the volume silently.
     */
    private boolean keyAdjusting;
    protected AppSettings settings;
    /**
     * Filled by ButterKnife in onCreate before initViews reads them. initViews shows the game row
     * only when both App.userId and App.channelName are non-blank; the switch icon is set either
     * way.
     */
    @BindView(R.id.game_layout)
    RelativeLayout gameLayout;
    @BindView(R.id.game_line)
    FrameLayout gameLine;
    @BindView(R.id.game_switch)
    ImageView gameSwitch;

    /**
     * Each switch gets the icon for its stored state. Both sliders are then themed, seeded from
     * the "volume" preferences file and given listeners that persist every change.
     */
    private void initViews() {
        // These replace the debouncing listeners ButterKnife attached to the same two views
        // moments earlier, so taps on these views reach onClick directly.
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);

        //声音开关
        voiceSwitch = (ImageView) findViewById(R.id.btn_voice);
        boolean voiceMark = settings.getVoice();
        if (!voiceMark) {
            // getDrawable2 takes a skin resource name plus a built-in fallback drawable; the same
            // open/closed pair is used for every switch below.
            voiceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            voiceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }
        //震动开关
        shakeSwitch = (ImageView) findViewById(R.id.btn_shake);
        boolean shakeMark = settings.getShake();
        if (!shakeMark) {
            shakeSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            shakeSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }
        //科学计算器开关
        scienceSwitch = (ImageView) findViewById(R.id.science_default);
        boolean scienceMark = settings.getScience();
        if (!scienceMark) {
            scienceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            scienceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }

        //千分位开关
        thousandthSwitch = (ImageView) findViewById(R.id.btn_thousandth);
        boolean isThousandth = settings.getThousandth();
        if (!isThousandth) {
            thousandthSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            thousandthSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }
        //清空结果开关
        clearSwitch = (ImageView) findViewById(R.id.clear_switch);
        boolean isClearResult = settings.getClearResult();
        if (!isClearResult) {
            clearSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            clearSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }
        //游戏开关
        if (StringUtils.isBlank(App.userId) || StringUtils.isBlank(App.channelName)) {
            gameLayout.setVisibility(View.GONE);
        } else {
            gameLayout.setVisibility(View.VISIBLE);
        }
        boolean isShowGame = settings.getShowGame();
        if (!isShowGame) {
            gameSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
        } else {
            gameSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
        }
        //音量条
        volumeSeekBar = (SeekBar) this.findViewById(R.id.seek_bar);
        volumeText = (TextView) findViewById(R.id.adjust_volume);
        numberSeekBar = (SeekBar) this.findViewById(R.id.seek_bar_number);
        numberText = (TextView) findViewById(R.id.adjust_number);

        volumeSeekBar.setProgressDrawable(SkinManager.getInstance().getDrawable2("seekbar_shape", R.drawable.seekbar_shape));
        volumeSeekBar.setThumb(SkinManager.getInstance().getDrawable2("seekbar_thumb", R.drawable.seekbar_thumb));
        numberSeekBar.setProgressDrawable(SkinManager.getInstance().getDrawable2("seekbar_shape", R.drawable.seekbar_shape));
        numberSeekBar.setThumb(SkinManager.getInstance().getDrawable2("seekbar_thumb", R.drawable.seekbar_thumb));
        loginReturnButton = (Button) findViewById(R.id.login_return);
        loginReturnButton.setOnClickListener(this);

        loginReturnButton.setVisibility(View.GONE);

        //设置当前音量
        final SharedPreferences prefs = getSharedPreferences("volume", Context.MODE_PRIVATE);
        // One preferences file holds both slider values: "volume_1" on a 0–100 scale with default
        // 35, and "number_1", stored as bar progress plus one, with default 10.
        int currentVolume = prefs.getInt("volume_1", 35);
        volumeText.setText(String.valueOf(currentVolume));

        // This runs before the listener is attached, so it moves the thumb without touching the
        // stream volume or rewriting the preference.
        volumeSeekBar.setProgress(currentVolume);
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Replaces the 100 default with the device's real music stream maximum, for example
            // 15, which is the range the slider is scaled into.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Captured once on entry; the voice switch puts the stream back to this level when voice
        // is turned off.
        savedVolume = MainActivity.sSavedVolume;


        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Kept in App so other code can tell whether a finger is still on the slider; the
                // flag is false from touch start until release.
                App.volumeTouchReleased = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag is never a key step, so any leftover key flag is dropped and changes
                // during the drag use the silent flag.
                keyAdjusting = false;
                App.volumeTouchReleased = false;
            }

            @Override
            public synchronized void onProgressChanged(SeekBar seekBar, int progress,
                                                       boolean fromUser) {
                // 根据进度调节声音大小
                volumeText.setText(String.valueOf(progress));
                // Maps progress to stream units and rounds: progress 35 with maxVolume 15 gives
                // 35/100*15 = 5.25, so level 5. While voice is off the stream is left alone, but
                // the preference below is still saved.
                if (audioManager != null && settings.getVoice()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            Math.round(progress / 100.0f * maxVolume), keyAdjusting ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("volume_1", progress);
                editor.apply();
                // Reset here so only the change caused by one key press shows the system volume
                // panel.
                keyAdjusting = false;
            }
        });


        int currentNumber = prefs.getInt("number_1", 10);
        // Stored values above 10 are capped. The bar is zero-based, so value 10 sits at progress 9
        // and value 1 at progress 0.
        currentNumber = currentNumber > 10 ? 10 : currentNumber;
        numberText.setText(String.valueOf(currentNumber));
        // Seeded before its listener is attached, so this does not rewrite "number_1".
        numberSeekBar.setProgress(currentNumber - 1);

        numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Converts the zero-based bar position back to the one-based value that is shown
                // and stored; for example, progress 4 saves 5.
                progress++;
                numberText.setText(String.valueOf(progress));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("number_1", progress);
                editor.apply();
            }
        });
    }

    /**
     * Writes savedVolume straight to the music stream with no scaling, because it is already a
     * stream level rather than a 0–100 slider value.
     */
    private void restoreSavedVolume() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Restores the slider and label to the stored 0–100 value and, when voice is on, re-applies
     * the scaled level. It calls audioManager without a null check, so it expects initViews to
     * have obtained it.
     */
    private void syncVolumeFromPrefs() {
        // 根据进度调节声音大小
        SharedPreferences prefs = getSharedPreferences("volume", Context.MODE_PRIVATE);
        int volume = prefs.getInt("volume_1", 35);
        volumeText.setText(String.valueOf(volume));
        volumeSeekBar.setProgress(volume);

        if (settings.getVoice()) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Math.round(volume / 100.0f * maxVolume), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * 调整时，增大音量大小
     */
    public synchronized void increaseVolume() {
        // Steps the slider up by 7 of its 100 units, capped at 100, so 96 becomes 100.
        // keyAdjusting is set first so the resulting progress change shows the system volume
        // panel. On API 24 and above, the two-argument setProgress is used with animation off.
        if (volumeSeekBar != null) {
            keyAdjusting = true;
            int currentProgress = volumeSeekBar.getProgress();
            currentProgress = Math.min(currentProgress + 7, 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(currentProgress, false);
            } else {
                volumeSeekBar.setProgress(currentProgress);
            }

        }

    }

    /**
     * Mirror of increaseVolume: it steps down by 7, floored at 0 (5 becomes 0), and relies on the
     * slider listener to apply and save the new value.
     */
    public synchronized void decreaseVolume() {
        if (volumeSeekBar != null) {
            keyAdjusting = true;
            int currentProgress = volumeSeekBar.getProgress();
            currentProgress = Math.max(currentProgress - 7, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(currentProgress, false);
            } else {
                volumeSeekBar.setProgress(currentProgress);
            }
        }
    }

    /**
     * Serves both the system back key and the return button in onClick, closing with the
     * enter_activity/enter_anim transition.
     */
    @Override
    public void onBackPressed() {
        if (resultChanged)
            setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
    }

    @OnClick({R.id.game_switch , R.id.btn_return, R.id.setting_feedback,R.id.btn_voice,
            R.id.btn_shake,R.id.science_default,R.id.btn_thousandth,R.id.clear_switch,
            R.id.clear_text_icon})
    @Override
    public void onClick(View v) {
        // Each switch case reads the current AppSettings value, stores the opposite and swaps the
        // icon to match, so the stored state and the icon stay paired.
        switch (v.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;
            case R.id.setting_feedback:
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;

            case R.id.btn_voice:
                //声音开关
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Turning voice off puts the stream back to the level captured on entry. Turning
                // it on re-applies the slider's stored level, scaled by the stream maximum read
                // right here. setVoice(true) must come before syncVolumeFromPrefs, which only
                // writes the stream while voice is on.
                if (settings.getVoice()) {
                    if (am != null) {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(false);
                    voiceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                    restoreSavedVolume();
                } else {
                    SharedPreferences prefs1 = getSharedPreferences("volume", Context.MODE_PRIVATE);
                    int volume = prefs1.getInt("volume_1", 35);
                    if (am != null) {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume / 100.0f * am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                    settings.setVoice(true);
                    voiceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                    syncVolumeFromPrefs();
                }
                // Sent after either branch so receivers can react to the new voice state.
                Intent voiceIntent = new Intent("voice_action");
                sendBroadcast(voiceIntent);
                break;

            case R.id.btn_shake:
                if (settings.getShake()) {
                    settings.setShake(false);
                    shakeSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                } else {
                    settings.setShake(true);
                    shakeSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                }
                // Notifies receivers of the new shake setting. The science and clear-result
                // switches below are only stored, with no broadcast.
                Intent shakeIntent = new Intent("toChangeShake");
                sendBroadcast(shakeIntent);
                break;

            case R.id.science_default:
                if (settings.getScience()) {
                    settings.setScience(false);
                    scienceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                } else {
                    settings.setScience(true);
                    scienceSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                }
                break;

            case R.id.btn_thousandth:
                //千分位开关
                if (settings.getThousandth()) {
                    settings.setThousandth(false);
                    thousandthSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                } else {
                    settings.setThousandth(true);
                    thousandthSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                }
                Intent intent1 = new Intent("com.rallevel.calculator.thousandth.update");
                sendBroadcast(intent1);
                break;
            case R.id.clear_switch:
                //清空结果开关
                if (settings.getClearResult()) {
                    settings.setClearResult(false);
                    clearSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                } else {
                    settings.setClearResult(true);
                    clearSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                }
                break;

            // Information dialog only: it explains the clear-on-exit option, and its single
            // confirm button just closes it without changing any setting.
            case R.id.clear_text_icon:
                AlertDialog.Builder dialog = new AlertDialog.Builder(NewSettingActivity.this);
                dialog.setTitle("退出清空");
                dialog.setMessage("完成退出计算器程序后，自动清空数据并保存至历史记录，以便下次直接输入数字计算。");

                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
            // Can be toggled whenever the switch is visible. The broadcast below notifies
            // receivers of the changed setting.
            case R.id.game_switch:
                if (settings.getShowGame()) {
                    settings.setShowGame(false);
                    gameSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_close_icon", R.drawable.switch_close_icon));
                } else {
                    settings.setShowGame(true);
                    gameSwitch.setBackground(SkinManager.getInstance().getDrawable2("switch_open_icon", R.drawable.switch_open_icon));
                }
                Intent intent2 = new Intent("com.rallevel.calculator.update.game.show.state");
                sendBroadcast(intent2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // settings must exist, and the layout must be set and bound by ButterKnife, before
        // initViews reads them.
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this);
        StatusBarUtils.applyTo(this);

        setContentView(R.layout.activity_net_setting);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed on every device by returning true; the in-app slider is
        // stepped only when the manufacturer string matches.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    increaseVolume();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    decreaseVolume();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

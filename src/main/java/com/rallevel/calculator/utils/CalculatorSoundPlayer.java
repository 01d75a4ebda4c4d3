/*
 * Speaks calculator keys and results aloud by playing pre-recorded clips from a SoundPool.
 * initialize must run first: it builds the pool and, when the voice setting is on, loadSounds
 * loads every clip and stores the returned sample IDs in the public int fields. playKeySound plays
 * one clip per button label and returns at once. playNumber turns a result into text and hands it
 * to playSoundByText, which plays one clip per character with a blocking 400 ms pause after each.
 * The static playing flag is checked before each character, and release frees the pool so both
 * play paths go quiet.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import com.rallevel.calculator.R;
import app.prefs.AppSettings;

public class CalculatorSoundPlayer {

    /**
     * Null before initialize and after release; every play path checks it, so calls in those
     * states play nothing.
     */
    public SoundPool soundPool;

    /**
     * Sample IDs returned by SoundPool.load, valid only for the pool that loaded them; each keeps
     * Java's default 0 until loadSounds sets it, which happens only when the voice setting is on.
     */
    public int soundZero;
    public int soundOne;
    public int soundTwo;
    public int soundThree;
    public int soundFour;
    public int soundFive;
    public int soundSix;
    public int soundSeven;
    public int soundEight;
    public int soundNine;
    public int soundDivide;
    public int soundMultiply;
    public int soundMinus;
    public int soundPlus;
    public int soundPoint;
    public int soundAc;
    public int soundDel;
    public int soundEqual;
    public int soundTen;
    public int soundHundred;
    public int soundThousand;
    public int soundTenThousand;
    public int soundHundredMillion;
    public int soundFuhao;
    public int soundUnused;
    public int soundFactorial;
    public int soundLeftBracket;
    public int soundRightBracket;
    public int soundSin;
    public int soundCos;
    public int soundTan;
    public int soundLog;
    public int soundRadical;
    public int soundConstantE;
    public int soundPi;
    public int soundLn;
    public int soundEde;
    public int soundPow;
    public int soundSquare2;
    public int soundSquare3;
    public int soundArcsin;
    public int soundArccos;
    public int soundArctan;
    public int soundSqrt3;
    public int soundMod;
    public int soundPercent;
    public int soundOpposite;
    public int soundReciprocal;
    public int soundSqrt2;

    /**
     * Working values for playNumber: the converted text of the number and, for numbers with a
     * fraction, the decimal part from the dot onward; they only carry data between steps of one
     * call.
     */
    private String formattedValue;
    private String components;

    int playState = 0;

    private Context context;

    /**
     * Static, so one flag is shared by every instance; playNumber sets it to true and
     * playSoundByText rereads it before each character, so setting it false stops speech before
     * the next character.
     */
    public static boolean playing;

    public static final String VOICE_ACTION_KEY = "voice_action";

    /**
     * Walks the text one char at a time and plays the clip for each digit, Chinese numeral, unit
     * character, dot, minus sign or 'E', then sleeps 400 ms to space the clips; any other char is
     * skipped with no pause. It blocks the calling thread for the whole text, e.g. "12.5" takes
     * about 1.6 s.
     */
    private void playSoundByText(String text) {
        // Both the flag and the pool are checked again before every character, so clearing playing
        // or calling release ends the loop early.
        for (int i = 0; i < text.length() && playing && soundPool != null;) {
            SoundPool soundPool = this.soundPool;
            if (soundPool == null) {
                break;
            }
            switch (text.charAt(i)) {
                case '0':
                case '零':
                    // Arguments are left and right volume 1, priority 1, loop 0 (play once) and
                    // rate 1 (normal speed); every clip in this class uses the same values.
                    soundPool.play(soundZero, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '1':
                case '一':
                    soundPool.play(soundOne, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '2':
                case '二':
                    soundPool.play(soundTwo, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '3':
                case '三':
                    soundPool.play(soundThree, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '4':
                case '四':
                    soundPool.play(soundFour, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '5':
                case '五':
                    soundPool.play(soundFive, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '6':
                case '六':
                    soundPool.play(soundSix, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '7':
                case '七':
                    soundPool.play(soundSeven, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '8':
                case '八':
                    soundPool.play(soundEight, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '9':
                case '九':
                    soundPool.play(soundNine, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '点':
                case '.':
                    soundPool.play(soundPoint, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '十':
                    soundPool.play(soundTen, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '百':
                    soundPool.play(soundHundred, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '千':
                    soundPool.play(soundThousand, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '万':
                    soundPool.play(soundTenThousand, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                case '亿':
                    soundPool.play(soundHundredMillion, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                // Here '-' is the sign of a negative number or of an exponent such as 5.0E-4, so
                // it plays soundFuhao rather than the soundMinus clip that playKeySound uses for
                // the minus key.
                case '-':
                case '负':
                    soundPool.play(soundFuhao, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
                // 'E' only appears when playNumber falls back to Double.toString for tiny values,
                // e.g. 5.0E-4 reads as five, point, zero, E, minus, four.
                case 'E':
                    soundPool.play(soundEde, 1, 1, 1, 0, 1);
                    pauseBetweenSounds();
                    break;
            }
            i++;
        }
    }

    /**
     * An interrupt only prints the stack trace, so the pause ends early and playback carries on
     * with the next character.
     */
    private void pauseBetweenSounds() {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a pool only if none exists, then loads every clip at priority 1 and stores the
     * returned sample IDs. SoundPool loads asynchronously, so a clip played before its load
     * finishes may be silent. An exception is printed, and the fields after the failing load keep
     * their previous values.
     */
    private void loadSounds(Context context) {
        if (soundPool == null) {
            // API 21 and newer build the pool with AudioAttributes mapped to the music stream;
            // older versions use the older constructor. Either way, at most 10 clips play at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(10);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
        }
        try {
            soundZero = soundPool.load(context, R.raw.zero, 1);
            soundOne = soundPool.load(context, R.raw.one, 1);
            soundTwo = soundPool.load(context, R.raw.two, 1);
            soundThree = soundPool.load(context, R.raw.three, 1);
            soundFour = soundPool.load(context, R.raw.four, 1);
            soundFive = soundPool.load(context, R.raw.five, 1);
            soundSix = soundPool.load(context, R.raw.six, 1);
            soundSeven = soundPool.load(context, R.raw.seven, 1);
            soundEight = soundPool.load(context, R.raw.eight, 1);
            soundNine = soundPool.load(context, R.raw.nine, 1);
            soundPoint = soundPool.load(context, R.raw.point, 1);
            soundPercent = soundPool.load(context, R.raw.percent, 1);
            soundPlus = soundPool.load(context, R.raw.plus, 1);
            soundMinus = soundPool.load(context, R.raw.minus, 1);
            soundMultiply = soundPool.load(context, R.raw.multiply, 1);
            soundDivide = soundPool.load(context, R.raw.divide, 1);
            soundAc = soundPool.load(context, R.raw.ac, 1);
            soundDel = soundPool.load(context, R.raw.del, 1);
            soundEqual = soundPool.load(context, R.raw.equal, 1);
            soundArcsin = soundPool.load(context, R.raw.arcsin, 1);
            soundArccos = soundPool.load(context, R.raw.arccos, 1);
            soundArctan = soundPool.load(context, R.raw.arctan, 1);
            soundMod = soundPool.load(context, R.raw.mod, 1);
            soundSquare2 = soundPool.load(context, R.raw.square2, 1);
            soundSquare3 = soundPool.load(context, R.raw.square3, 1);
            soundSqrt2 = soundPool.load(context, R.raw.sqrt2, 1);
            soundSqrt3 = soundPool.load(context, R.raw.sqrt3, 1);
            soundOpposite = soundPool.load(context, R.raw.opposite, 1);
            soundReciprocal = soundPool.load(context, R.raw.reciprocal, 1);
            soundTen = soundPool.load(context, R.raw.ten, 1);
            soundHundred = soundPool.load(context, R.raw.hundred, 1);
            soundThousand = soundPool.load(context, R.raw.thousand, 1);
            soundTenThousand = soundPool.load(context, R.raw.tenthousand, 1);
            soundHundredMillion = soundPool.load(context, R.raw.hundredmillion, 1);
            soundFuhao = soundPool.load(context, R.raw.fuhao, 1);
            soundFactorial = soundPool.load(context, R.raw.factorial, 1);
            soundLeftBracket = soundPool.load(context, R.raw.leftbracket, 1);
            soundRightBracket = soundPool.load(context, R.raw.rightbracket, 1);
            soundSin = soundPool.load(context, R.raw.sin, 1);
            soundCos = soundPool.load(context, R.raw.cos, 1);
            soundLog = soundPool.load(context, R.raw.log, 1);
            soundTan = soundPool.load(context, R.raw.tan, 1);
            soundConstantE = soundPool.load(context, R.raw.e, 1);
            soundRadical = soundPool.load(context, R.raw.radical, 1);
            // soundEde is the clip playSoundByText plays for 'E' in exponent notation.
            soundEde = soundPool.load(context, R.raw.ede, 1);
            soundLn = soundPool.load(context, R.raw.ln, 1);
            soundPi = soundPool.load(context, R.raw.pi, 1);
            soundPow = soundPool.load(context, R.raw.pow, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the clip for one button label and returns immediately, with no pause; a label with no
     * case, such as an empty string, plays nothing. A null key makes the string switch throw, and
     * the catch prints and swallows that exception.
     */
    public void playKeySound(String key) {
        if (soundPool == null) {
            return;
        }
        try {
            switch (key) {
                case "0":
                    soundPool.play(soundZero, 1, 1, 1, 0, 1);
                    break;
                case "1":
                    soundPool.play(soundOne, 1, 1, 1, 0, 1);
                    break;
                case "2":
                    soundPool.play(soundTwo, 1, 1, 1, 0, 1);
                    break;
                case "3":
                    soundPool.play(soundThree, 1, 1, 1, 0, 1);
                    break;
                case "4":
                    soundPool.play(soundFour, 1, 1, 1, 0, 1);
                    break;
                case "5":
                    soundPool.play(soundFive, 1, 1, 1, 0, 1);
                    break;
                case "6":
                    soundPool.play(soundSix, 1, 1, 1, 0, 1);
                    break;
                case "7":
                    soundPool.play(soundSeven, 1, 1, 1, 0, 1);
                    break;
                case "8":
                    soundPool.play(soundEight, 1, 1, 1, 0, 1);
                    break;
                case "9":
                    soundPool.play(soundNine, 1, 1, 1, 0, 1);
                    break;
                case ".":
                    soundPool.play(soundPoint, 1, 1, 1, 0, 1);
                    break;
                case "%":
                    soundPool.play(soundPercent, 1, 1, 1, 0, 1);
                    break;
                case "+":
                    soundPool.play(soundPlus, 1, 1, 1, 0, 1);
                    break;
                // The minus key plays soundMinus, while playSoundByText reads a '-' character as a
                // negative sign.
                case "-":
                    soundPool.play(soundMinus, 1, 1, 1, 0, 1);
                    break;
                case "×":
                    soundPool.play(soundMultiply, 1, 1, 1, 0, 1);
                    break;
                case "÷":
                    soundPool.play(soundDivide, 1, 1, 1, 0, 1);
                    break;
                case "=":
                	soundPool.play(soundEqual, 1, 1, 1, 0, 1);
                	break;
                case "C":
                    soundPool.play(soundAc, 1, 1, 1, 0, 1);
                    break;
                case "DEL":
                    soundPool.play(soundDel, 1, 1, 1, 0, 1);
                    break;
                case "asin":
                    soundPool.play(soundArcsin, 1, 1, 1, 0, 1);
                    break;
                case "acos":
                    soundPool.play(soundArccos, 1, 1, 1, 0, 1);
                    break;
                case "atan":
                    soundPool.play(soundArctan, 1, 1, 1, 0, 1);
                    break;
                case "mod":
                    soundPool.play(soundMod, 1, 1, 1, 0, 1);
                    break;
                case "^(2)":
                    soundPool.play(soundSquare2, 1, 1, 1, 0, 1);
                    break;
                case "^(3)":
                    soundPool.play(soundSquare3, 1, 1, 1, 0, 1);
                    break;
                case "2√":
                    soundPool.play(soundSqrt2, 1, 1, 1, 0, 1);
                    break;
                case "3√":
                    soundPool.play(soundSqrt3, 1, 1, 1, 0, 1);
                    break;
                case "×(-1)":
                    soundPool.play(soundOpposite, 1, 1, 1, 0,1);
                    break;
                case "^(-1)":
                    soundPool.play(soundReciprocal,1,1,1,0,1);
                    break;
                case "n!":
                    soundPool.play(soundFactorial,1,1,1,0,1);
                    break;
                case "(":
                    soundPool.play(soundLeftBracket,1,1,1,0,1);
                    break;
                case ")":
                    soundPool.play(soundRightBracket,1,1,1,0,1);
                    break;
                case "sin":
                    soundPool.play(soundSin,1,1,1,0,1);
                    break;
                case "cos":
                    soundPool.play(soundCos,1,1,1,0,1);
                    break;
                case "tan":
                    soundPool.play(soundTan,1,1,1,0,1);
                    break;
                case "lg":
                    soundPool.play(soundLog,1,1,1,0,1);
                    break;
                case "√":
                    soundPool.play(soundRadical,1,1,1,0,1);
                    break;
                case "e":
                    soundPool.play(soundConstantE,1,1,1,0,1);
                    break;
                case "ln":
                    soundPool.play(soundLn,1,1,1,0,1);
                    break;
                case "π":
                    soundPool.play(soundPi,1,1,1,0,1);
                    break;
                case "^":
                    soundPool.play(soundPow,1,1,1,0,1);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the context; no pool exists and no clips load until initialize is called.
     */
    public CalculatorSoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Strips any '=', parses the rest as a double and builds the text to speak: values with
     * magnitude above 0.001 go through ChineseNumberConverter, others through Double.toString.
     * Input that does not parse throws NumberFormatException to the caller. It also blocks for an
     * initial 400 ms before the per-character pauses.
     */
    public void playNumber(String number) {
        playing = true;
        number = number.replace("=", "");
        double d = Double.parseDouble(number);
        pauseBetweenSounds();
        String strCmd;
        // Example: "-3.25=" becomes "-3.25" and d is -3.25, so the converter's text is used; since
        // the string has a dot and d is below ten million, ".25" is appended and read as point,
        // two, five.
        if ((d > 0.001) || (d < -0.001)) {

            formattedValue = ChineseNumberConverter.toChinese(d);
            formattedValue = formattedValue.replaceAll("亿万","亿");
            // 小于一千万的数按原样读出小数部分
            if ((number.indexOf(".") != -1) && (d < 10000000)) {
                // The substring keeps the dot itself, so the appended part starts with the point
                // clip.
                components = number.substring(number.indexOf("."), number.length());
                strCmd = formattedValue + components;
            } else {
                strCmd = formattedValue;
            }

        }else {
            // Double.toString gives "0.0" for zero, "0.001" for 0.001 and "5.0E-4" for 0.0005;
            // zero is shortened to "0" so only one clip plays, while "-0.0" fails the equals check
            // and is read in full.
            strCmd = ""+d;
            if (strCmd.equals("0.0")){
                strCmd = "0";
            }
        }
        playSoundByText(strCmd);
    }

    /**
     * Always replaces soundPool with a new pool first, so on this path the null check in
     * loadSounds never builds one; a null context leaves that pool with nothing loaded. Clips load
     * only when AppSettings reports the voice setting as on; otherwise the sample ID fields are
     * not set.
     */
    public void initialize(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        if (context == null){
            return;
        }
        if (new AppSettings(context).getVoice()) {
            try {
                loadSounds(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Releases the pool and nulls the field; afterwards playKeySound returns early and
     * playSoundByText stops until initialize builds a new pool.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}

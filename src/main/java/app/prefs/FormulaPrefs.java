/*
 * Keeps formula texts and loose values in a SharedPreferences file named car_must_spend, reached
 * through one lazily created shared instance. Fixed formula getters fall back to the *_DEFAULT
 * constants, and the getDefault methods return those same constants, so callers can tell a stored
 * formula from its default. The generic saveString, saveDouble and saveBoolean and their getters
 * let callers use any key, with doubles kept as strings and parsed back on read.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 公式配置相关参数封装
 *
 */
public class FormulaPrefs {

    /**
     * Name of the preferences file opened on the first getInstance call; every method here reads
     * and writes only this file.
     */
    private static final String CAR_MUST_SPEND_FILE = "car_must_spend";

    /**
     * volatile so that the unlocked check in getInstance sees a fully built instance from another
     * thread.
     */
    private static volatile FormulaPrefs instance = null;
    /**
     * Static and assigned inside the lock before instance is published; the volatile write of
     * instance means any thread that sees it non-null also sees prefs.
     */
    private static SharedPreferences prefs;

    /**
     * These defaults are formula text in X with the ÷ and × signs, or a plain number; a getter
     * returns one while its key is unset.
     */
    private static final String PRICE1_DEFAULT = "X÷11.7";
    private static final String PRICE2_DEFAULT = "500";
    private static final String PRICE5_DEFAULT = "X×0";
    private static final String RESULT3_DEFAULT = "285+X×0.0095";
    private static final String RESULT4_DEFAULT = "120+X×0.0049";
    private static final String RESULT6_DEFAULT = "X×0.0019";
    private static final String RESULT7_DEFAULT = "X×0.0015";
    private static final String RESULT8_DEFAULT = "X×0.2";
    private static final String RESULT9_DEFAULT = "50";

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer one from each opening the file.
     */
    public static FormulaPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    // Only the first call's context is used; later calls get the same instance and
                    // their context argument is ignored.
                    prefs = context.getSharedPreferences(CAR_MUST_SPEND_FILE, Context.MODE_PRIVATE);
                    instance = new FormulaPrefs();
                }
            }
        }
        return instance;
    }
    /**
     * Although declared after getInstance, this is a static initializer and is set during class
     * initialization, before getInstance can run.
     */
    private static final Object lock = new Object();

    /**
     * Stored as text via String.valueOf, so the key has to be read back with getDouble or
     * getString, not a float or long getter; for example 0.5 is stored as "0.5".
     */
    public void saveDouble(String key, double value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public void setCarLoanFormula(String carLoanFormula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CAR_LOAN_FORMULA_KEY, carLoanFormula);
        editor.apply();
    }

    public void setCarLoanMain(String carLoanMain) {
        SharedPreferences.Editor editor = prefs.edit();
        // This literal key has to stay the same as the one in getCarLoanMain, as there is no
        // shared constant for it.
        editor.putString("car_loan_main", carLoanMain);
        editor.apply();
    }

    public void setPrice1Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRICE1_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setPrice2Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRICE2_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setPrice3Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRICE3_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setPrice4Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRICE4_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setPrice5Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PRICE5_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult10Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT10_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult2Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT2_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult3Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT3_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult4Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT4_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult5Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT5_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult6Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT6_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult7Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT7_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult8Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT8_FORMULA_KEY, formula);
        editor.apply();
    }

    public void setResult9Formula(String formula) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RESULT9_FORMULA_KEY, formula);
        editor.apply();
    }

    /**
     * Writes under any caller-chosen key, so it can also overwrite one of the fixed formula keys
     * below.
     */
    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Keys without a matching default constant (carLoanFormula, price3, price4, result2, result5,
     * result10) read back as the empty string when unset.
     */
    private static final String CAR_LOAN_FORMULA_KEY = "carLoanFormula";
    private static final String PRICE1_FORMULA_KEY = "price1Formula";
    private static final String PRICE2_FORMULA_KEY = "price2Formula";
    private static final String PRICE3_FORMULA_KEY = "price3Formula";
    private static final String PRICE4_FORMULA_KEY = "price4Formula";
    private static final String PRICE5_FORMULA_KEY = "price5Formula";
    private static final String RESULT2_FORMULA_KEY = "result2Formula";
    private static final String RESULT3_FORMULA_KEY = "result3Formula";
    private static final String RESULT4_FORMULA_KEY = "result4Formula";
    private static final String RESULT5_FORMULA_KEY = "result5Formula";
    private static final String RESULT6_FORMULA_KEY = "result6Formula";
    private static final String RESULT7_FORMULA_KEY = "result7Formula";
    private static final String RESULT8_FORMULA_KEY = "result8Formula";
    private static final String RESULT9_FORMULA_KEY = "result9Formula";
    private static final String RESULT10_FORMULA_KEY = "result10Formula";

    public String getCarLoanFormula() {
        return prefs.getString(CAR_LOAN_FORMULA_KEY, "");
    }

    public String getPrice1Formula() {
        return prefs.getString(PRICE1_FORMULA_KEY, PRICE1_DEFAULT);
    }

    public String getCarLoanMain() {
        return prefs.getString("car_loan_main", "");
    }

    public String getPrice2Formula() {
        return prefs.getString(PRICE2_FORMULA_KEY, PRICE2_DEFAULT);
    }

    public String getPrice3Formula() {
        return prefs.getString(PRICE3_FORMULA_KEY, "");
    }

    public String getPrice4Formula() {
        return prefs.getString(PRICE4_FORMULA_KEY, "");
    }

    public String getPrice5Formula() {
        return prefs.getString(PRICE5_FORMULA_KEY, PRICE5_DEFAULT);
    }

    public String getResult10Formula() {
        return prefs.getString(RESULT10_FORMULA_KEY, "");
    }

    public String getResult2Formula() {
        return prefs.getString(RESULT2_FORMULA_KEY, "");
    }

    public String getResult3Formula() {
        return prefs.getString(RESULT3_FORMULA_KEY, RESULT3_DEFAULT);
    }

    public String getResult4Formula() {
        return prefs.getString(RESULT4_FORMULA_KEY, RESULT4_DEFAULT);
    }

    public String getResult5Formula() {
        return prefs.getString(RESULT5_FORMULA_KEY, "");
    }

    public String getResult6Formula() {
        return prefs.getString(RESULT6_FORMULA_KEY, RESULT6_DEFAULT);
    }

    public String getResult7Formula() {
        return prefs.getString(RESULT7_FORMULA_KEY, RESULT7_DEFAULT);
    }

    public String getResult8Formula() {
        return prefs.getString(RESULT8_FORMULA_KEY, RESULT8_DEFAULT);
    }

    public String getResult9Formula() {
        return prefs.getString(RESULT9_FORMULA_KEY, RESULT9_DEFAULT);
    }

    /**
     * Reads the text stored by saveDouble and parses it; an empty value, or an absent key with an
     * empty or null default, becomes "0.0". Example: with nothing stored and default "2", the
     * result is 2.0.
     */
    public double getDouble(String key, String defaultValue) {
        String value = prefs.getString(key, defaultValue);
        if (TextUtils.isEmpty(value)) {
            value = "0.0";
        }
        // Text that is not a number, such as one of the formula strings, makes Double.valueOf
        // throw NumberFormatException.
        return Double.valueOf(value);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue) ;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue) ;
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * This and the getDefault methods below return the same constants the formula getters use as
     * their fallbacks; only keys that have a constant get such a method.
     */
    public String getDefaultPrice1Formula() {
        return PRICE1_DEFAULT;
    }

    public String getDefaultPrice2Formula() {
        return PRICE2_DEFAULT;
    }

    public String getDefaultPrice5Formula() {
        return PRICE5_DEFAULT;
    }

    public String getDefaultResult3Formula() {
        return RESULT3_DEFAULT;
    }

    public String getDefaultResult4Formula() {
        return RESULT4_DEFAULT;
    }

    public String getDefaultResult6Formula() {
        return RESULT6_DEFAULT;
    }

    public String getDefaultResult7Formula() {
        return RESULT7_DEFAULT;
    }

    public String getDefaultResult8Formula() {
        return RESULT8_DEFAULT;
    }

    public String getDefaultResult9Formula() {
        return RESULT9_DEFAULT;
    }

}

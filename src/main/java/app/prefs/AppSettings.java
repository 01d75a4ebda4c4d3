/*
 * Holds the app's settings in one private SharedPreferences file named AccountPreferences, with a
 * typed getter and setter per key. Each getter supplies its own default when the key is absent, so
 * the defaults live only in these methods. Most setters write with apply, which queues the disk
 * write and returns at once, while setShowAgreement, setUploadOppoInfo, setOppoPromote,
 * setVisitorMode, setAccountRegisterDialog and setHasAccount use commit. The static serverUrl
 * reads the same file without an instance and rewrites request URLs from per-host bases stored by
 * setServer.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallevel.calculator.utils.ThemeFileUtils;

/**
 * Instances built from different Contexts open the same named file, and getSharedPreferences
 * returns one shared object per name within a process, so a value set through one instance is seen
 * through another.
 */
public class AppSettings {

    /**
     * Read by getVersionCode and written by setVersionCode much further down; the int is 0 until a
     * value has been stored.
     */
    private static final String VERSION_CODE_KEY = "versionCode";

    /**
     * Public, unlike the two keys below it, so other classes can name this key; getDataBackups
     * reads it as a boolean that defaults to true.
     */
    public static final String DATA_BACKUPS_KEY = "data_backups";
    /**
     * This key and the next back getRecommendInfo and getRecommendApp, both plain strings that
     * default to the empty string.
     */
    private static final String RECOMMEND_INFO_KEY = "recommend_info";
    private static final String RECOMMEND_APP_KEY = "recommend_app";

    /**
     * The constructor and the static serverUrl both open this name, which is why a base saved
     * through setServer on an instance is found by serverUrl.
     */
    private static final String PREFS_NAME = "AccountPreferences";

    /**
     * Set once in the constructor; every instance getter and setter below goes through it.
     */
    private SharedPreferences prefs;

    public AppSettings(Context context) {
        // Private access mode means that the preferences file can only be accessed by this application
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 服务器地址：按主机名存一个 scheme://host:port，代替网址里原来的，测试和启动示例用它指向本机
    private static final String SERVER_KEY_PREFIX = "server_";
    /**
     * Looks up the key server_ plus the URL's host. With nothing stored the URL comes back
     * unchanged; otherwise the path from the first '/' after the scheme separator is appended to
     * the stored base, so scheme, host and port of the input are all replaced.
     */
    public static String serverUrl(Context context, String url) {
        // Uri.getHost returns null when the text has no host part, and string concatenation then
        // makes the lookup key server_null.
        String host = android.net.Uri.parse(url).getHost();
        String base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(SERVER_KEY_PREFIX + host, null);
        if (base == null) {
            return url;
        }
        // For an input whose scheme is http, indexOf("://") is 4, so the search for '/' starts at
        // index 7, just past the separator, and the '/' it finds opens the path. Without "://"
        // indexOf gives -1 and the search starts at index 2.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // When no '/' follows the host part, path is -1 and only the stored base is returned, so
        // nothing after the host is carried over.
        return base + (path < 0 ? "" : url.substring(path));
    }
    /**
     * host has to equal what Uri.getHost yields for the URLs later passed to serverUrl; a trailing
     * '/' in base would give a doubled slash, since the appended path starts with one.
     */
    public void setServer(String host, String base) {
        prefs.edit().putString(SERVER_KEY_PREFIX + host, base).apply();
    }

    /**
     * Returns 0 until setVersionCode has stored a value.
     */
    public int getVersionCode() {
        return prefs.getInt(VERSION_CODE_KEY, 0);
    }

    // 响铃
    private static final String VOICE_KEY = "voice";
    /**
     * Defaults to true when nothing has been stored, as does getFunction below.
     */
    public boolean getVoice() {
        return prefs.getBoolean(VOICE_KEY, true);
    }
    public void setVoice(boolean on) {
        prefs.edit().putBoolean(VOICE_KEY, on).apply();
    }

    private static final String FUNCTION_KEY = "function";
    public boolean getFunction() {
        return prefs.getBoolean(FUNCTION_KEY, true);
    }
    public void setFunction(boolean show) {
        prefs.edit().putBoolean(FUNCTION_KEY, show).apply();
    }

    private static final String COMMENT_KEY = "comment";
    /**
     * Off by default, unlike voice and function, which default on.
     */
    public boolean getComment() {
        return prefs.getBoolean(COMMENT_KEY, false);
    }
    public void setComment(boolean show) {
        prefs.edit().putBoolean(COMMENT_KEY, show).apply();
    }

    /**
     * Public key; getShake defaults to true while getScience below defaults to false.
     */
    public static final String SHAKE_KEY = "shake";
    public boolean getShake() {
        return prefs.getBoolean(SHAKE_KEY, true);
    }
    public void setShake(boolean show) {
        prefs.edit().putBoolean(SHAKE_KEY, show).apply();
    }

    public static final String SCIENCE_KEY = "science";
    public boolean getScience() {
        return prefs.getBoolean(SCIENCE_KEY, false);
    }
    public void setScience(boolean show) {
        prefs.edit().putBoolean(SCIENCE_KEY, show).apply();
    }

    public boolean getDataBackups() {
        return prefs.getBoolean(DATA_BACKUPS_KEY, true);
    }
    public void setDataBackups(boolean on) {
        prefs.edit().putBoolean(DATA_BACKUPS_KEY, on).apply();
    }

    public static final String DATA_RESTORE_KEY = "data_restore";
    /**
     * Defaults to false, the opposite of getDataBackups, so a fresh install reads backups on and
     * restore off.
     */
    public boolean getDataRestore() {
        return prefs.getBoolean(DATA_RESTORE_KEY, false);
    }
    public void setDataRestore(boolean on) {
        prefs.edit().putBoolean(DATA_RESTORE_KEY, on).apply();
    }

    public static final String IS_AGAIN_SETTING_THEME_KEY = "is_again_setting_theme";
    public boolean getIsAgainSettingTheme() {
        return prefs.getBoolean(IS_AGAIN_SETTING_THEME_KEY, false);
    }
    public void setIsAgainSettingTheme(boolean on) {
        prefs.edit().putBoolean(IS_AGAIN_SETTING_THEME_KEY, on).apply();
    }

    public static final String AD_SETTING_KEY = "ad_setting";
    /**
     * Defaults to true until setAdSetting stores a value.
     */
    public boolean getAdSetting() {
        return prefs.getBoolean(AD_SETTING_KEY, true);
    }
    public void setAdSetting(boolean on) {
        prefs.edit().putBoolean(AD_SETTING_KEY, on).apply();
    }

    public static final String GDT_KEY_NAME = "gdt_key";
    /**
     * Returns the literal default text until setGdtKey has stored a string; an explicit null
     * passed to the setter removes the key, so the default shows again.
     */
    public String getGdtKey() {
        return prefs.getString(GDT_KEY_NAME, "YOUR_GDT_APP_ID");
    }
    public void setGdtKey(String key) {
        prefs.edit().putString(GDT_KEY_NAME, key).apply();
    }

    public static final String IS_FIRST_CONVERT_KEY = "is_first_convert";
    /**
     * Stays true until setIsFirstConvert(false) is stored; the getter never clears the flag on its
     * own, and getIsFirstIn below follows the same rule.
     */
    public boolean getIsFirstConvert() {
        return prefs.getBoolean(IS_FIRST_CONVERT_KEY, true);
    }
    public void setIsFirstConvert(boolean on) {
        prefs.edit().putBoolean(IS_FIRST_CONVERT_KEY, on).apply();
    }

    public static final String DEFAULT_THEME_KEY = "default_theme";
    public boolean getDefaultTheme() {
        return prefs.getBoolean(DEFAULT_THEME_KEY, false);
    }
    public void setDefaultTheme(boolean defaultTheme) {
        prefs.edit().putBoolean(DEFAULT_THEME_KEY, defaultTheme).apply();
    }

    public static final String IS_FIRST_IN_KEY = "is_first_in";
    public boolean getIsFirstIn() {
        return prefs.getBoolean(IS_FIRST_IN_KEY, true);
    }
    public void setIsFirstIn(boolean isFirstIn) {
        prefs.edit().putBoolean(IS_FIRST_IN_KEY, isFirstIn).apply();
    }

    public static final String THEME_POS_KEY = "theme_pos";
    /**
     * Position 0 when unset; this key is separate from new_theme_pos, whose getter defaults to 1.
     */
    public int getThemePos() {
        return prefs.getInt(THEME_POS_KEY, 0);
    }
    public void setThemePos(int pos) {
        prefs.edit().putInt(THEME_POS_KEY, pos).apply();
    }

    /**
     * The key text is spelled as shown, and values already saved are found only under that exact
     * spelling, so changing it would make getUdpateDatabackups fall back to true.
     */
    public static final String UDPATE_DATABACKUPS_KEY = "udpate_databackups";
    public boolean getUdpateDatabackups() {
        return prefs.getBoolean(UDPATE_DATABACKUPS_KEY, true);
    }
    public void setUdpateDatabackups(boolean enable) {
        prefs.edit().putBoolean(UDPATE_DATABACKUPS_KEY, enable).apply();
    }

    /**
     * Pairs with getVersionCode; only these two methods use VERSION_CODE_KEY.
     */
    public void setVersionCode(int versionCode) {
        prefs.edit().putInt(VERSION_CODE_KEY, versionCode).apply();
    }

    public static final String THEME_TYPE_KEY = "theme_type";
    /**
     * Defaults to 1, while every theme version counter below defaults to 0.
     */
    public int getThemeType() {
        return prefs.getInt(THEME_TYPE_KEY, 1);
    }
    public void setThemeType(int theme_type) {
        prefs.edit().putInt(THEME_TYPE_KEY, theme_type).apply();
    }

    public static final String THEME_VERSION_KEY = "theme_version";
    /**
     * Each theme version key from here to theme_sbjt_version is its own int with default 0; no
     * method here reads or writes more than one of them.
     */
    public int getThemeVersion() {
        return prefs.getInt(THEME_VERSION_KEY, 0);
    }
    public void setThemeVersion(int theme_version) {
        prefs.edit().putInt(THEME_VERSION_KEY, theme_version).apply();
    }

    public static final String THEME_TGVERSION_KEY = "theme_tgversion";
    public int getThemeTgversion() {
        return prefs.getInt(THEME_TGVERSION_KEY, 0);
    }
    public void setThemeTgversion(int theme_tgversion) {
        prefs.edit().putInt(THEME_TGVERSION_KEY, theme_tgversion).apply();
    }

    public static final String THEME_XGB_VERSION_KEY = "theme_xgb_version";
    public int getThemeXgbVersion() {
        return prefs.getInt(THEME_XGB_VERSION_KEY, 0);
    }
    public void setThemeXgbVersion(int theme_xgb_version) {
        prefs.edit().putInt(THEME_XGB_VERSION_KEY, theme_xgb_version).apply();
    }

    public static final String THEME_CX_VERSION_KEY = "theme_cx_version";
    public int getThemeCxVersion() {
        return prefs.getInt(THEME_CX_VERSION_KEY, 0);
    }
    public void setThemeCxVersion(int theme_cx_version) {
        prefs.edit().putInt(THEME_CX_VERSION_KEY, theme_cx_version).apply();
    }

    public static final String THEME_JC_VERSION_KEY = "theme_jc_version";
    public int getThemeJcVersion() {
        return prefs.getInt(THEME_JC_VERSION_KEY, 0);
    }
    public void setThemeJcVersion(int theme_jc_version) {
        prefs.edit().putInt(THEME_JC_VERSION_KEY, theme_jc_version).apply();
    }

    public static final String THEME_GD_VERSION_KEY = "theme_gd_version";
    public int getThemeGdVersion() {
        return prefs.getInt(THEME_GD_VERSION_KEY, 0);
    }
    public void setThemeGdVersion(int theme_gd_version) {
        prefs.edit().putInt(THEME_GD_VERSION_KEY, theme_gd_version).apply();
    }

    public static final String THEME_MLD_VERSION_KEY = "theme_mld_version";
    public int getThemeMldVersion() {
        return prefs.getInt(THEME_MLD_VERSION_KEY, 0);
    }
    public void setThemeMldVersion(int theme_mld_version) {
        prefs.edit().putInt(THEME_MLD_VERSION_KEY, theme_mld_version).apply();
    }

    public static final String THEME_SBJT_VERSION_KEY = "theme_sbjt_version";
    public int getThemeSbjtVersion() {
        return prefs.getInt(THEME_SBJT_VERSION_KEY, 0);
    }
    public void setThemeSbjtVersion(int version) {
        prefs.edit().putInt(THEME_SBJT_VERSION_KEY, version).apply();
    }

    public static final String NEW_THEME_POS_KEY = "new_theme_pos";
    /**
     * Raw stored value with default 1; getResolvedNewThemePos below adds the ensureThemeDirectory
     * step for values above 3.
     */
    public int getNewThemePos() {
        return prefs.getInt(NEW_THEME_POS_KEY, 1);
    }
    /**
     * Values 1 to 3, and also zero or negative values, are returned as stored. Only values above 3
     * go through ThemeFileUtils.ensureThemeDirectory. With nothing stored, the result is 1.
     */
    public int getResolvedNewThemePos(Context context) {
        int newThemePos = prefs.getInt(NEW_THEME_POS_KEY, 1);
        if (newThemePos > 3) {
            // Example: a stored 5 is passed to ensureThemeDirectory and its return becomes the
            // result; the stored 5 is left as it is, since nothing here writes back.
            return ThemeFileUtils.ensureThemeDirectory(context, newThemePos);
        }
        return newThemePos;
    }
    /**
     * Stores the raw position; the resolution step runs only when the value is read through
     * getResolvedNewThemePos.
     */
    public void setNewThemePos(int pos) {
        prefs.edit().putInt(NEW_THEME_POS_KEY, pos).apply();
    }

    public static final String CLEAR_RESULT_KEY = "clear_result";
    public boolean getClearResult() {
        return prefs.getBoolean(CLEAR_RESULT_KEY, false);
    }
    public void setClearResult(boolean clearResult) {
        prefs.edit().putBoolean(CLEAR_RESULT_KEY, clearResult).apply();
    }

    public static final String SHOW_GAME_KEY = "show_game";
    public boolean getShowGame() {
        return prefs.getBoolean(SHOW_GAME_KEY, true);
    }
    public void setShowGame(boolean show) {
        prefs.edit().putBoolean(SHOW_GAME_KEY, show).apply();
    }

    public static final String UNIT_SORT_KEY = "unit_sort";
    public String getUnitSort() {
        // Empty string, not null, when nothing has been saved.
        return prefs.getString(UNIT_SORT_KEY, "");
    }
    public void setUnitSort(String unit_sort) {
        prefs.edit().putString(UNIT_SORT_KEY, unit_sort).apply();
    }

    public static final String SHOW_AGREEMENT_KEY = "show_agreement";
    public boolean getShowAgreement() {
        return prefs.getBoolean(SHOW_AGREEMENT_KEY, true);
    }
    public void setShowAgreement(boolean show_agreement) {
        // commit writes to disk before returning, where most setters here use apply; the boolean
        // that commit returns is not passed on to the caller.
        prefs.edit().putBoolean(SHOW_AGREEMENT_KEY, show_agreement).commit();
    }

    public static final String SHOW_HISTORY_LIST_KEY = "show_history_list";
    public boolean getShowHistoryList() {
        return prefs.getBoolean(SHOW_HISTORY_LIST_KEY, true);
    }
    public void setShowHistoryList(boolean show_history_list) {
        prefs.edit().putBoolean(SHOW_HISTORY_LIST_KEY, show_history_list).apply();
    }

    public static final String UPLOAD_OPPO_INFO_KEY = "upload_oppo_info";
    public boolean getUploadOppoInfo() {
        return prefs.getBoolean(UPLOAD_OPPO_INFO_KEY, false);
    }
    public void setUploadOppoInfo(boolean upload_oppo_info) {
        // Also written with commit, as are the oppo_promote, visitor_mode, account_register_dialog
        // and has_account setters below.
        prefs.edit().putBoolean(UPLOAD_OPPO_INFO_KEY, upload_oppo_info).commit();
    }

    public static final String OPPO_PROMOTE_KEY = "oppo_promote";
    public boolean getOppoPromote() {
        return prefs.getBoolean(OPPO_PROMOTE_KEY, false);
    }
    public void setOppoPromote(boolean oppo_promote) {
        prefs.edit().putBoolean(OPPO_PROMOTE_KEY, oppo_promote).commit();
    }

    public static final String INCOME_CUSTOM_CITY_KEY = "income_custom_city";
    public String getIncomeCustomCity() {
        // The default is JSON text with a cityName field and a nested rate object whose numbers
        // are quoted strings. A stored value replaces it as a whole, so a saved value must carry
        // every field the reader expects.
        return prefs.getString(INCOME_CUSTOM_CITY_KEY, "{\"cityName\":\"自定义\",\"rate\":{\"shebaoMax\":\"23118.0\",\"shebaoMin\":\"4624.0\",\"gongJiJinMax\":\"23118.0\",\"gongJiJinMin\":\"2273.0\",\"yanglaoCompany\":\"19.0\",\"yanglaoPerson\":\"8.0\",\"yiliaoCompany\":\"10.0\",\"yiliaoPerson\":\"2.0\",\"shiyeCompany\":\"0.8\",\"shiyePerson\":\"0.2\",\"gongShangCompany\":\"0.4\",\"gongShangPerson\":\"0.0\",\"shengyuCompany\":\"0.8\",\"shengyuPerson\":\"0.0\",\"jiJinCompany\":\"12.0\",\"jiJinPerson\":\"12.0\"}}");
    }
    /**
     * Whatever text is stored here is what getIncomeCustomCity returns in place of its JSON
     * default; the parameter name notwithstanding, it is saved whole and not checked.
     */
    public void setIncomeCustomCity(String rate) {
        prefs.edit().putString(INCOME_CUSTOM_CITY_KEY, rate).apply();
    }

    public static final String VISITOR_MODE_KEY = "visitor_mode";
    public boolean getVisitorMode() {
        return prefs.getBoolean(VISITOR_MODE_KEY, false);
    }
    public void setVisitorMode(boolean visitorMode) {
        prefs.edit().putBoolean(VISITOR_MODE_KEY, visitorMode).commit();
    }

    public static final String THOUSANDTH_KEY = "thousandth";
    public boolean getThousandth() {
        return prefs.getBoolean(THOUSANDTH_KEY, true);
    }
    public void setThousandth(boolean turn) {
        prefs.edit().putBoolean(THOUSANDTH_KEY, turn).apply();
    }

    public static final String KEYBOARD_TEXT_SIZE_KEY = "keyboard_text_size";

    public float getKeyboardTextSize() {
        // 25.0f when never set; the setter stores any float without a range check.
        return prefs.getFloat(KEYBOARD_TEXT_SIZE_KEY, 25.0f);
    }
    public void setKeyboardTextSize(float keyboardTextSize) {
        prefs.edit().putFloat(KEYBOARD_TEXT_SIZE_KEY, keyboardTextSize).apply();
    }

    public static final String FRACTION_GUIDE_KEY = "fraction_guide";
    public boolean getFractionGuide() {
        return prefs.getBoolean(FRACTION_GUIDE_KEY, true);
    }
    /**
     * Writes only fraction_guide; the parameter shares its name with setClearResult, but no other
     * key is touched.
     */
    public void setFractionGuide(boolean clearResult) {
        prefs.edit().putBoolean(FRACTION_GUIDE_KEY, clearResult).apply();
    }

    public static final String INIT_SYNC_DATA_KEY = "init_sync_data";
    public boolean getInitSyncData() {
        return prefs.getBoolean(INIT_SYNC_DATA_KEY, false);
    }
    public void setInitSyncData(boolean show) {
        prefs.edit().putBoolean(INIT_SYNC_DATA_KEY, show).apply();
    }

    public static final String DEVICE_ID_KEY = "device_id";
    public long getDeviceId() {
        // -1 stands for no stored id, provided callers never store -1 themselves.
        return prefs.getLong(DEVICE_ID_KEY, -1);
    }
    public void setDeviceId(long show) {
        prefs.edit().putLong(DEVICE_ID_KEY, show).apply();
    }

    public static final String SHOW_RECORD_LOGIN_DIALOG_KEY = "show_record_login_dialog";
    public boolean getShowRecordLoginDialog() {
        return prefs.getBoolean(SHOW_RECORD_LOGIN_DIALOG_KEY, true);
    }
    public void setShowRecordLoginDialog(boolean show) {
        prefs.edit().putBoolean(SHOW_RECORD_LOGIN_DIALOG_KEY, show).apply();
    }

    public static final String RECORD_PULL_LAST_ONE_SYNC_TIME_KEY = "record_pull_lastOneSyncTime";
    public long getRecordPullLastOneSyncTime() {
        // Record, memo and calc each keep a pull time that defaults to 0 and a last sync id that
        // defaults to -1, in six separate keys; setting a time leaves its id untouched, so callers
        // that move both must set both.
        return prefs.getLong(RECORD_PULL_LAST_ONE_SYNC_TIME_KEY, 0);
    }
    public void setRecordPullLastOneSyncTime(long time) {
        prefs.edit().putLong(RECORD_PULL_LAST_ONE_SYNC_TIME_KEY, time).apply();
    }

    public static final String RECORD_PULL_LAST_SYNC_ID_KEY = "record_pull_lastSyncId";
    public long getRecordPullLastSyncId() {
        return prefs.getLong(RECORD_PULL_LAST_SYNC_ID_KEY, -1);
    }
    public void setRecordPullLastSyncId(long last_sync_id) {
        prefs.edit().putLong(RECORD_PULL_LAST_SYNC_ID_KEY, last_sync_id).apply();
    }

    public static final String MEMO_PULL_LAST_ONE_SYNC_TIME_KEY = "memo_pull_lastOneSyncTime";
    public long getMemoPullLastOneSyncTime() {
        return prefs.getLong(MEMO_PULL_LAST_ONE_SYNC_TIME_KEY, 0);
    }
    public void setMemoPullLastOneSyncTime(long time) {
        prefs.edit().putLong(MEMO_PULL_LAST_ONE_SYNC_TIME_KEY, time).apply();
    }

    public static final String MEMO_PULL_LAST_SYNC_ID_KEY = "memo_pull_lastSyncId";
    public long getMemoPullLastSyncId() {
        return prefs.getLong(MEMO_PULL_LAST_SYNC_ID_KEY, -1);
    }
    public void setMemoPullLastSyncId(long last_sync_id) {
        prefs.edit().putLong(MEMO_PULL_LAST_SYNC_ID_KEY, last_sync_id).apply();
    }

    public static final String CALC_PULL_LAST_ONE_SYNC_TIME_KEY = "calc_pull_lastOneSyncTime";
    public long getCalcPullLastOneSyncTime() {
        return prefs.getLong(CALC_PULL_LAST_ONE_SYNC_TIME_KEY, 0);
    }
    public void setCalcPullLastOneSyncTime(long time) {
        prefs.edit().putLong(CALC_PULL_LAST_ONE_SYNC_TIME_KEY, time).apply();
    }

    public static final String CALC_PULL_LAST_SYNC_ID_KEY = "calc_pull_lastSyncId";
    public long getCalcPullLastSyncId() {
        return prefs.getLong(CALC_PULL_LAST_SYNC_ID_KEY, -1);
    }
    public void setCalcPullLastSyncId(long last_sync_id) {
        prefs.edit().putLong(CALC_PULL_LAST_SYNC_ID_KEY, last_sync_id).apply();
    }

    public static final String ACCOUNT_REGISTER_DIALOG_KEY = "account_register_dialog";
    public boolean getAccountRegisterDialog() {
        return prefs.getBoolean(ACCOUNT_REGISTER_DIALOG_KEY, true);
    }
    public void setAccountRegisterDialog(boolean show) {
        prefs.edit().putBoolean(ACCOUNT_REGISTER_DIALOG_KEY, show).commit();
    }

    public static final String HAS_ACCOUNT_KEY = "has_account";
    public boolean getHasAccount() {
        return prefs.getBoolean(HAS_ACCOUNT_KEY, false);
    }
    public void setHasAccount(boolean hasAccount) {
        prefs.edit().putBoolean(HAS_ACCOUNT_KEY, hasAccount).commit();
    }

    public static final String OAID_KEY = "oaid";
    /**
     * Empty string until setOaid has stored a value.
     */
    public String getOaid() {
        return prefs.getString(OAID_KEY, "");
    }
    public void setOaid(String oaid) {
        prefs.edit().putString(OAID_KEY, oaid).apply();
    }

    public String getRecommendInfo() {
        return prefs.getString(RECOMMEND_INFO_KEY, "");
    }

    public void setRecommendInfo(String recommendInfo) {
        prefs.edit().putString(RECOMMEND_INFO_KEY, recommendInfo).apply();
    }

    public String getRecommendApp() {
        return prefs.getString(RECOMMEND_APP_KEY, "");
    }

    public void setRecommendApp(String recommendApp) {
        prefs.edit().putString(RECOMMEND_APP_KEY, recommendApp).apply();
    }

}

/*
 * Process-wide skin state: a background task loads a skin archive's resources and package name,
 * and color, drawable, string and layout lookups are then answered by entry name from that
 * archive, falling back to the app's own resource when no skin is loaded or the name is missing.
 * The archive path and file name persist in SkinPreferences, so init reloads the last skin at
 * startup. Every load or restore ends in notifySkinChanged, which broadcasts an update intent and
 * then calls each registered listener. init has to run first, since lookups and preferences use
 * the application context it stores.
 */
package com.rallevel.calculator.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.rallevel.calculator.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public final static int PRESET_P = 8;

    public final static int PRESET_Q = 6;

    public final static int PRESET_R = 6;
    public final static int PRESET_S = 7;
    public final static int PRESET_T = 7;
    public final static int PRESET_U = 4;
    public final static int PRESET_V = 4;

    public final static int PRESET_W = 3;

    /**
     * Set by init; lookups, preference access and the broadcast all go through it.
     */
    private Context appContext;

    /**
     * Resources built over the skin archive; null before any load finishes and after
     * restoreDefault.
     */
    private Resources skinResources;

    /**
     * Package name read from the archive; getIdentifier needs it to find skin entries by name.
     */
    private String skinPackageName;

    /**
     * Skin lookups are used only while this is true and skinResources is non-null.
     */
    private boolean skinLoaded;

    /**
     * Kept in registration order; adding the same listener twice keeps both copies and notifies it
     * twice.
     */
    private List<SkinChangeListener> observers = new ArrayList<>();

    private final String pathKey = "skin_path";

    private final String nameKey = "skin_name";

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public static String whiteSkinFile = "white-skin.skin";

    public static String tangguoSkinFile = "tangguo-skin.skin";

    public static String chaxiSkinFile = "chaxi-skin.skin";

    public static String jiancaiSkinFile = "jiancai-skin.skin";

    public static String guodongSkinFile = "guodong-skin.skin";

    public static String meiladeSkinFile = "meilade-skin.skin";

    public static String xiguabingSkinFile = "xiguabing-skin.skin";

    public static String saibjtSkinFile = "saibjt-skin.skin";

    private void checkInitialized() {
        if (appContext == null) {
        }
    }

    /**
     * The broadcast goes out before listeners run, and listeners run on the calling thread: the
     * main thread after a load, the caller's thread for restoreDefault.
     */
    private void notifySkinChanged() {
        if (appContext != null) {
            appContext.sendBroadcast(new Intent("com.rallevel.calculator.theme.update"));  // 通知主题更新
        }
        for (SkinChangeListener listener : observers) {
            listener.onSkinChanged();
        }
    }

    public void addObserver(SkinChangeListener observer) {
        if (observer == null) {
            return;
        }
        checkInitialized();
        observers.add(observer);
    }

    public void removeObserver(SkinChangeListener observer) {
        observers.remove(observer);
    }

    /**
     * The app's default color is resolved first even when a skin will be used. A name missing from
     * the skin makes getIdentifier return 0, getColor then throws NotFoundException, and the
     * default comes back, so a skin only needs to define the entries it changes.
     */
    public int getColor2(String resName, int defResId) {
        checkInitialized();
        int originColor = appContext.getResources().getColor(defResId);
        if ((skinResources == null) || (!skinLoaded)) {
            return originColor;
        }
        try {
            int trueResId = skinResources.getIdentifier(resName, "color", skinPackageName);
            return skinResources.getColor(trueResId);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
            return originColor;
        }
    }

    public Drawable getDrawable2(String resName, int defResId) {
        checkInitialized();
        Drawable originDrawable = appContext.getResources().getDrawable(
                defResId);
        if ((skinResources == null) || (!skinLoaded)) {
            return originDrawable;
        }
        try {
            int trueResId = skinResources.getIdentifier(resName, "drawable",
                    skinPackageName);
            Drawable skinDrawable;
            // The one-argument getDrawable is used up to API level 23; later levels use the
            // overload with a null theme.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                skinDrawable = skinResources.getDrawable(trueResId);
            } else {
                skinDrawable = skinResources.getDrawable(trueResId, null);
            }
            return skinDrawable;
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
            return originDrawable;
        }
    }

    /**
     * The returned id belongs to skinResources, not the app's resources; getLayout is called only
     * to confirm the layout exists, so a missing one returns defResId.
     */
    public int getLayoutId(String resName, int defResId) {
        checkInitialized();
        if ((skinResources == null) || (!skinLoaded)) {
            return defResId;
        }
        try {
            int trueResId = skinResources.getIdentifier(resName, "layout",
                    skinPackageName);
            skinResources.getLayout(trueResId);
            return trueResId;
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
            return defResId;
        }
    }

    /**
     * The file sits beside the files directory rather than inside it: if getFilesDir() is
     * <data>/files, the result is <data>/<fileName>.
     */
    public File getSkinFile(Context cxt, String fileName) {

        Context context = cxt.getApplicationContext();
        File fileDir = context.getFilesDir();
        String filePath = fileDir.getParent() + "/" + fileName;

        return new File(filePath);
    }

    public String getSkinName() {
        checkInitialized();

        return (String) SkinPreferences.get(appContext, nameKey, "");
    }

    /**
     * An empty stored path is reported as null.
     */
    public String getSkinPath() {
        checkInitialized();
        String skinPath = (String) SkinPreferences.get(appContext, pathKey, "");// skin_path 皮肤的路径
        if (TextUtils.isEmpty(skinPath)) {
            return null;
        }
        return skinPath;
    }

    public String getString2(String resName, int defResId) {
        checkInitialized();
        String originString = appContext.getResources().getString(defResId);
        if ((skinResources == null) || (!skinLoaded)) {
            return originString;
        }
        try {
            int trueResId = skinResources.getIdentifier(resName, "string", skinPackageName);
            return skinResources.getString(trueResId);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
            return originString;
        }
    }

    public File getDefaultSkinFile(Context cxt) {
        return getSkinFile(cxt, whiteSkinFile);
    }

    /**
     * skinLoaded comes from the stored path before the background load finishes, so isSkinEnabled
     * can be true while skinResources is still null; lookups return defaults until onPostExecute
     * stores the resources.
     */
    public void init(Context cxt) {
        appContext = cxt.getApplicationContext();

        String skinPath = (String) SkinPreferences.get(cxt, pathKey, "");// skin_path 皮肤的路径
        skinLoaded = !TextUtils.isEmpty(skinPath);
        loadSkin(getSkinPath());
    }

    public boolean isSkinEnabled() {
        checkInitialized();
        return skinLoaded;
    }

    /**
     * A blank path restores the default right away; otherwise the archive loads on an AsyncTask
     * and the change is applied and announced in onPostExecute.
     */
    public void loadSkin(String skinPath) {
        checkInitialized();
        if (StringUtils.isBlank(skinPath)) {
            restoreDefault();
            return;
        }
        new LoadSkinTask().execute(new String[]{skinPath});
    }

    /**
     * Both stored keys become empty strings, so the next init finds no skin. skinPackageName stays
     * as it was; lookups ignore it while skinResources is null.
     */
    public void restoreDefault() {
        checkInitialized();

        SkinPreferences.put(appContext, pathKey, "");// skin_path 皮肤的路径
        SkinPreferences.put(appContext, nameKey, "");
        skinLoaded = false;
        skinResources = null;
        notifySkinChanged();
    }

    /**
     * Stores only the path; LoadSkinTask writes the skin name itself.
     */
    public void saveSkinPath(String path) {
        checkInitialized();
        SkinPreferences.put(appContext, pathKey, path);
    }

    // Loads the skin package's resources from the given file path
    @SuppressLint("StaticFieldLeak")
    class LoadSkinTask extends AsyncTask<String, Void, Resources> {

        /**
         * Read in the background and copied to skinPackageName only when a load succeeds.
         */
        private String loadedPackageName;

        @Override
        protected Resources doInBackground(String... params) {
            try {
                // Only a single path argument is handled; any other count returns null, as does a
                // path whose file does not exist, before anything is stored.
                if (params.length == 1) {
                    String skinPkgPath = params[0];
                    File file = new File(skinPkgPath);
                    if (!file.exists()) {
                        return null;
                    }
                    PackageInfo mInfo = appContext.getPackageManager()
                            .getPackageArchiveInfo(skinPkgPath, PackageManager.GET_ACTIVITIES);

                    if (mInfo != null) {
                        loadedPackageName = mInfo.packageName;
                    }

                    // The AssetManager is pointed at the archive by invoking addAssetPath through
                    // reflection; the Resources built on it reuse the app's display metrics and
                    // configuration, so density and locale qualifiers resolve as they do for the
                    // app.
                    AssetManager asset = AssetManager.class.newInstance();
                    Method addAssetPath = asset.getClass().getMethod(
                            "addAssetPath", String.class);
                    addAssetPath.invoke(asset, skinPkgPath);
                    Resources superRes = appContext.getResources();
                    Resources skinResource = new Resources(asset,
                            superRes.getDisplayMetrics(),
                            superRes.getConfiguration());

                    // Name and path are saved here on the background thread, before onPostExecute
                    // applies the resources.
                    SkinPreferences.put(appContext, nameKey, file.getName());
                    saveSkinPath(skinPkgPath);
                    return skinResource;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Resources result) {
            super.onPostExecute(result);
            // A null result keeps the current skinResources and skinLoaded, so the previous skin
            // stays in use. Listeners are notified on the main thread either way.
            if (result != null) {
                // If the archive's package info could not be read, the previous skinPackageName
                // stays and lookups use it.
                if (loadedPackageName != null) {
                    skinPackageName = loadedPackageName;
                }
                skinResources = result;
                skinLoaded = true;
            }
            notifySkinChanged();
        }
    }

    /**
     * Implemented by the base activity and fragment classes, which re-apply their recorded views
     * when called.
     */
    public interface SkinChangeListener {
        public void onSkinChanged();
    }
}

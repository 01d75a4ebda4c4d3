/*
 * Shows the calculator's themes in a two-column grid: downloaded themes found in the app's theme
 * folder come first, followed by themes listed by a server. Creating the view starts fetchThemes,
 * which reads the local themes and then, on a worker thread, posts a JSON request and hands the
 * reply to parseThemes. parseThemes merges server data into matching local entries or appends new
 * ones, then signals uiHandler to build the adapter. Taps from the adapter record a position and a
 * pending action and request storage permission. onRequestPermissionsResult then opens
 * ThemePreviewActivity with extras chosen by that action.
 */
package com.rallevel.calculator.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.AppInfo;
import app.prefs.AppSettings;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ThemePreviewActivity;
import com.rallevel.calculator.adapter.ThemeAdapter;
import com.rallevel.calculator.utils.ThemeFileUtils;
import com.rallevel.calculator.utils.ToastUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener for picture taps and download buttons, and as the click listener
 * of the tip text when it offers a retry.
 */
public class NetThemeFragment extends Fragment implements ThemeAdapter.ThemeActionListener, View.OnClickListener {

    /**
     * Settings store read for the id of the theme in use; created in onCreateView.
     */
    protected AppSettings themeStore;
    protected RecyclerView recyclerView;
    /**
     * Maps list position to local theme id for each downloaded entry; parseThemes searches its
     * values to learn whether a server theme is already on the device.
     */
    protected SparseIntArray themeIdByPosition;
    private ThemeAdapter themeAdapter;
    private List<AppInfo> themes;
    private TextView tipText;
    /**
     * Last successful server reply; fetchThemes parses it again, instead of contacting the server,
     * when needsReload is false.
     */
    private String cachedJson;
    /**
     * True from onCreateView until onDestroy; parseThemes only signals the UI while it is set.
     */
    private boolean attached;
    /**
     * Set by the tap handlers before the permission request and read in
     * onRequestPermissionsResult: 0 opens a local preview, 1 an update preview and 2 a download
     * preview.
     */
    private int pendingAction;
    private int selectedPosition;
    /**
     * Messages from the worker thread run on the looper of the thread that built the fragment, so
     * views are touched there: 245 shows the retry tip and 237 installs a new adapter.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 245:
                    // The fragment may have been detached while the request ran; getString needs a
                    // context, so the message is dropped.
                    if (getContext() == null) {
                        break;
                    } else {
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText(getString(R.string.th_34));
                        tipText.setClickable(true);
                        // Making the tip clickable turns it into a retry button handled by
                        // onClick.
                        tipText.setOnClickListener((View.OnClickListener) NetThemeFragment.this);
                    }
                    break;
                case 237:
                    if (getContext() == null) {
                        break;
                    } else {
                        // Each successful load builds a fresh adapter over the shared themes list.
                        NetThemeFragment.this.themeAdapter =
                                new ThemeAdapter(NetThemeFragment.this.getContext(), NetThemeFragment.this.themes, (ThemeAdapter.ThemeActionListener) NetThemeFragment.this);
                        NetThemeFragment.this.recyclerView.setAdapter(NetThemeFragment.this.themeAdapter);
                        tipText.setVisibility(View.INVISIBLE);
                        // An empty combined list shows the other tip text in place of the grid.
                        if (themes != null && themes.size() == 0) {
                            tipText.setVisibility(View.VISIBLE);
                            tipText.setText(getString(R.string.th_33));
                        }
                        break;
                    }
            }
            return true;
        }
    });
    /**
     * Starts true so the first fetch contacts the server; onClick sets it again on retry, and
     * otherwise fetchThemes reuses cachedJson.
     */
    private boolean needsReload = true;

    /**
     * Clears the list before refilling it; with needsReload false this rebuilds from local files
     * and cachedJson without network access.
     */
    public void refresh() {
        this.themes.clear();
        fetchThemes();
    }

    /**
     * Tapping a downloaded theme's picture opens its preview once the storage permission (91) is
     * answered.
     */
    @Override
    public void onThemeClick(int pos) {
        // Kept for onRequestPermissionsResult, which runs later and reads the entry at this
        // position.
        selectedPosition = pos;
        pendingAction = 0;
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 91);
    }

    @Override
    public void onThemeDownload(int pos) {
        // An online theme (it has a picture URL) opens the update preview when an update is
        // available, else the download preview, once the storage permission (91) is answered.
        if (!TextUtils.isEmpty(themes.get(pos).packageName)) {
            selectedPosition = pos;
            pendingAction = themes.get(pos).checked ? 1 : 2;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 91);
        } else if (TextUtils.isEmpty(themes.get(pos).localPath)) {
            // An entry with neither a picture URL nor a local path is passed to the adapter to be
            // marked as chosen.
            themeAdapter.setChecked(pos);
        } else {
            boolean isDownLoaded = themes.get(pos).downloaded;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tip_text) {
            tipText.setClickable(false);
            tipText.setText(getString(R.string.th_32));
            needsReload = true;
            refresh();
        }
    }

    /**
     * Rebuilds themeIdByPosition from scratch and appends one entry per local theme id, so it must
     * run on a freshly cleared list for the recorded positions to match list indexes.
     */
    private void loadLocalThemes() {
        themeIdByPosition = new SparseIntArray();
        ArrayList<Integer> localIds = listLocalThemeIds(getContext());
        // Id of the theme in use; the matching entry is flagged isSystem.
        int currentThemeId = this.themeStore.getNewThemePos();
        if (localIds != null) {
            Iterator iterator = localIds.iterator();
            while (iterator.hasNext()) {
                Integer themeId = (Integer) iterator.next();
                AppInfo info = new AppInfo();
                // The stored version number also names the preview picture: version 3 of theme 17
                // loads theme_3.jpg from that theme's directory.
                int previewIndex = ThemeFileUtils.getThemeVersion(this.getContext(), themeId.intValue());
                info.icon = ThemeFileUtils.loadDrawable(this.getContext(), ThemeFileUtils.getThemeDirectory(this.getContext(), themeId.intValue()) + "/theme_" + previewIndex + ".jpg");
                info.label = ThemeFileUtils.getThemeColorName(this.getContext(), themeId.intValue());
                // category carries the theme id, which later fills the themeID extra for a local
                // preview.
                info.category = themeId.intValue();
                if (currentThemeId == info.category) {
                    info.isSystem = true;
                }

                this.themes.add(info);
                // The key is the index just filled, so themes.get(key) returns this entry.
                this.themeIdByPosition.append(this.themes.size() - 1, themeId.intValue());
            }

        }
    }

    /**
     * Either contacts the server (on first load or after a retry) or replays cachedJson; both
     * paths load the local themes first, so server entries land after them.
     */
    private void fetchThemes() {
        if (this.needsReload) {
            this.needsReload = false;
            // Runs on the calling thread before the worker starts, so local entries are already at
            // the start of the list.
            this.loadLocalThemes();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(AppSettings.serverUrl(NetThemeFragment.this.getContext(), "https://www.themes.example/calculator/calculatorTheme/getAllThemeInformation"));
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // Connect timeout 20 s and read timeout 10 s; either failure ends in the
                        // catch and shows the retry tip.
                        connection.setConnectTimeout(20000);
                        connection.setReadTimeout(10000);
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setInstanceFollowRedirects(true);
                        connection.setRequestProperty("Charset", "utf-8");
                        JSONObject request = new JSONObject();
                        request.put("themeCount", 0);
                        request.put("themeCurrent", 0);
                        String body = request.toString();
                        connection.setRequestProperty("Content-Length", String.valueOf(body.length()));
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.connect();
                        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                        out.writeBytes(body);
                        out.flush();
                        out.close();
                        // Any status other than 200 shows the retry tip without reading the body.
                        if (connection.getResponseCode() == 200) {
                            InputStream in = connection.getInputStream();
                            byte[] buffer = new byte[1024];
                            String response = "";

                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                // Each chunk of up to 1024 bytes is decoded on its own with the
                                // platform charset before being appended.
                                String chunk = new String(buffer, 0, read);
                                response = response + chunk;
                            }

                            in.close();
                            // Stored before parsing so that a later refresh without reload can
                            // reuse it.
                            NetThemeFragment.this.cachedJson = response;
                            // Parsing runs here on the worker thread; parseThemes leaves the view
                            // update to uiHandler.
                            NetThemeFragment.this.parseThemes(response);
                        } else {
                            NetThemeFragment.this.uiHandler.sendEmptyMessage(245);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Network, status and JSON failures all end here and show the retry tip.
                        NetThemeFragment.this.uiHandler.sendEmptyMessage(245);
                    }

                }
            })).start();
        } else {
            this.loadLocalThemes();

            try {
                // Parses the stored reply again after the local themes; a parse failure shows the
                // retry tip.
                this.parseThemes(this.cachedJson);
            } catch (Exception e) {
                e.printStackTrace();
                this.uiHandler.sendEmptyMessage(245);
            }
        }

    }

    private void setupRecycler(RecyclerView recyclerView) {
        // Two columns; fixed size because item changes do not resize the RecyclerView itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        recyclerView.setHasFixedSize(true);
        this.fetchThemes();
    }

    /**
     * Expects a JSON array of theme objects; for each one, the theme id decides whether it updates
     * a downloaded entry or becomes a new online entry.
     */
    private void parseThemes(String rawJson) throws Exception {
        JSONArray themeArray = new JSONArray(rawJson);
        ArrayList parsed = new ArrayList();
        // Without a context the local theme versions cannot be read, so the reply is dropped and
        // nothing is added.
        if (this.getContext() == null) {
            return;
        } else {
            // Each entry has its own try, so one malformed theme does not stop the rest. For
            // online themes path is the download URL, packageName the picture URL, description
            // the preview URLs, versionName the unique id, selected whether payment is needed and
            // installTime the fee; checked on a downloaded theme means an update is available.
            for (int i = 0; i < themeArray.length(); i++) {
                try {
                    JSONObject theme = themeArray.getJSONObject(i);
                    AppInfo info = new AppInfo();
                    info.path = theme.optString("themeDownloadUrl");
                    // The id comes from the file name: ".../theme_17.rar" gives 17.
                    info.category = Integer.parseInt(info.path.substring(info.path.lastIndexOf("/theme_") + 7, info.path.lastIndexOf(".rar")));
                    // indexOfValue finds the slot whose value is this id; -1 means the theme is
                    // not on the device.
                    int index = this.themeIdByPosition.indexOfValue(info.category);
                    if (index >= 0) {
                        // 已下载的主题：服务器版本更高时标记为可更新
                        AppInfo local = this.themes.get(this.themeIdByPosition.keyAt(index));
                        // Only a strictly higher server version marks an update; an equal or lower
                        // one leaves the local entry untouched.
                        if (theme.optInt("themeVersion") > ThemeFileUtils.getThemeVersion(this.getContext(), local.category)) {
                            local.checked = true;
                            local.packageName = theme.optString("themePicUrl");
                            local.description = theme.optString("themePreviewUrl");
                            local.label = theme.optString("themeName");
                            local.path = info.path;
                        }
                    } else {
                        info.packageName = theme.optString("themePicUrl");
                        info.versionName = theme.optString("themeUniqueId");
                        info.label = theme.optString("themeName");
                        info.selected = theme.optBoolean("isNeedPay");
                        info.description = theme.optString("themePreviewUrl");
                        info.installTime = theme.optLong("themeTotalFee");
                        parsed.add(info);
                    }
                } catch (Exception e) {
                    // For example, Integer.parseInt failing on the text cut from the download URL
                    // lands here and skips only that entry.
                    e.printStackTrace();
                }
            }
            // Online themes follow the downloaded ones that loadLocalThemes put first.
            this.themes.addAll(parsed);
            // After onDestroy the list still grows, but no adapter is built.
            if (this.attached) {
                this.uiHandler.sendEmptyMessage(237);
            }

        }
    }

    private static ArrayList<Integer> listLocalThemeIds(Context context) {
        // Uses the app's external theme folder when external storage is mounted, otherwise a theme
        // folder under internal files.
        Object externalDir = Environment.getExternalStorageState().equals("mounted") ? context.getExternalFilesDir("theme") : null;
        String themeRoot = externalDir != null ? ((File) externalDir).getAbsolutePath() : context.getFilesDir() + "/theme";
        File rootDir = new File(themeRoot);
        ArrayList ids = new ArrayList();
        if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
            File[] children = rootDir.listFiles();
            File[] dirs = children;
            int count = children.length;

            for (int index = 0; index < count; ++index) {
                File dir = dirs[index];
                // A theme_17 folder holding 40 files is ignored; only directories with more than
                // 50 entries are considered.
                if (dir.isDirectory() && dir.listFiles().length > 50) {
                    String absolutePath = dir.getAbsolutePath();
                    String dirName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
                    // A name like theme_17 passes and yields 17; theme_17.rar is excluded for its
                    // dot, and theme_abc passes here but fails parseInt and is skipped.
                    if (dirName.startsWith("theme_") && !dirName.contains(".")) {
                        String idText = dirName.substring("theme_".length());

                        try {
                            ids.add(Integer.valueOf(Integer.parseInt(idText)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The settings store, themes list and attached flag are all set before setupRecycler
        // starts the first fetch, which relies on them.
        this.themeStore = new AppSettings(this.getContext());
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_net_theme, container, false);
        tipText = root.findViewById(R.id.tip_text);
        // ARGB 0x88FFFFFF is white at about half opacity.
        tipText.setTextColor(0x88FFFFFF);
        this.attached = true;
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        this.themes = new ArrayList();
        this.setupRecycler(this.recyclerView);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a server reply arriving later does not post an adapter update.
        this.attached = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 91) {
            // Only the first result is checked because exactly one permission is requested; -1 is
            // PackageManager.PERMISSION_DENIED.
            if (grantResults[0] == -1) {
                ToastUtils.showShortToastText(this.getContext(), "手机缺少存储权限，请手动授予");
            } else {
                Intent intent;
                AppInfo data;
                switch (pendingAction) {
                    case 2:
                        intent = new Intent(getContext(), ThemePreviewActivity.class);
                        data = themes.get(selectedPosition);
                        // Download preview: carries the fields parseThemes stored for a new online
                        // theme, including the payment flag, unique id and fee.
                        intent.putExtra("localTheme", false);
                        intent.putExtra("updateFlag", false);
                        intent.putExtra("isNeedPay", data.selected);
                        intent.putExtra("themeName", data.label);
                        intent.putExtra("themePreviewurl", data.description);
                        intent.putExtra("downloadUrl", data.path);
                        intent.putExtra("themeUniqueId", data.versionName);
                        intent.putExtra("themeTotalFee", data.installTime);
                        // Started from the activity, so the result for request code 240 returns to
                        // the activity rather than to this fragment.
                        getActivity().startActivityForResult(intent, 240);
                        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                        break;
                    case 1:
                        intent = new Intent(getContext(), ThemePreviewActivity.class);
                        data = themes.get(selectedPosition);
                        // Update preview: only the name, the preview URLs and the download URL,
                        // which parseThemes copied onto the local entry.
                        intent.putExtra("localTheme", false);
                        intent.putExtra("updateFlag", true);
                        intent.putExtra("themeName", data.label);
                        intent.putExtra("themePreviewurl", data.description);
                        intent.putExtra("downloadUrl", data.path);
                        getActivity().startActivityForResult(intent, 240);
                        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                        break;
                    default:
                        // pendingAction 0 (a picture tap) opens the downloaded theme by its id.
                        intent = new Intent(this.getContext(), ThemePreviewActivity.class);
                        intent.putExtra("localTheme", true);
                        intent.putExtra("localPicture", false);
                        intent.putExtra("themeID", themes.get(selectedPosition).category);
                        this.getActivity().startActivityForResult(intent, 240);
                        this.getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                        break;
                }
            }
        }
    }
}

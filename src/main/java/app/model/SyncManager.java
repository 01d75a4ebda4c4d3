/*
 * Synchronizes three kinds of local items (records, memos and calculation history) and an on/off
 * sync setting with a remote service over form-encoded HTTP requests. The upload methods gather
 * local items whose sync state is non-empty, fill in a missing device id, created time and uuid,
 * save those values back, and hand the items in groups of up to 100 to pushItems, which serializes
 * them with Gson and sends them through postData. After a successful post, items marked deleted
 * are removed locally and the rest have their sync state cleared. The pull methods call
 * fetchRemote, which parses the reply, stores the server time per user and type, may start a
 * further page, and passes the list to a callback that deletes, inserts or updates local rows and
 * sends a broadcast. Uploads and postData need a non-negative stored device id, which
 * registerDevice obtains, and most methods reload the account into currentAccount, which
 * fetchRemote's reply handler reads.
 */
package app.model;

import android.content.Context;
import android.content.Intent;

import app.callback.PostCallback;
import app.callback.SwitchCallback;
import app.dao.AccountDao;
import app.dao.SyncRepository;
import app.prefs.AppSettings;

import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.entities.ApiUrls;
import com.teltenex.accounts.entities.RemoteRequest;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.IdGenerator;
import com.rallevel.calculator.utils.RecordListHelper;
import com.rallevel.calculator.utils.RecordDao;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.SyncTimePrefs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import model.Memo;
import model.Record;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the item class that pushItems casts its list elements to, and it has to match the type
 * string passed with the list; the upload methods create a separately typed instance for each kind
 * of item.
 */
public class SyncManager<T> {

    /**
     * Used to build the repositories and requests and to send the broadcasts.
     */
    private Context context;
    /**
     * These four strings are sent as the "type" request parameter and are also compared with
     * equals to choose which branch parses or stores the items.
     */
    public static final String ACCOUNT_TYPE = "account";
    public static final String MEMO_TYPE = "memo";
    public static final String CALC_HISTORY_TYPE = "calchist";
    public static final String STRDATA_TYPE = "strdata";

    /**
     * All three keys hold the same text, so every push and pull sends idKey=createdTime whichever
     * constant is passed.
     */
    public static final String CREATED_TIME_KEY = "createdTime";
    public static final String CREATED_TIME_KEY_2 = "createdTime";
    public static final String CREATED_TIME_KEY_3 = "createdTime";

    /**
     * Holds the registered device id and the per-type paging markers (last sync id and last item
     * sync time) that fetchRemote writes and the pull methods read back.
     */
    AppSettings prefs;
    AccountUtils accountRepo;
    /**
     * Most public methods reload this from accountRepo before use; fetchRemote's reply handler
     * reads its user id and sync setting, and the switch branch saves it back.
     */
    AccountInfo currentAccount;

    /**
     * Sync-state markers carried by items. A pull deletes items whose state equals DELETE_OP,
     * writes UPDATE_OP and NORMAL_OP items locally and skips any other state, while an upload
     * treats any non-empty state as pending and clears it to "" once the server accepts it.
     */
    public static final String UPDATE_OP = "u";
    public static final String DELETE_OP = "d";
    public static final String NORMAL_OP = "n";

    /**
     * Loads the account once here; because later methods call loadAccount again, a login or logout
     * after construction is still picked up.
     */
    public SyncManager(Context context) {
        this.context = context;
        if (prefs == null) {
            prefs = new AppSettings(context);
        }
        accountRepo = new AccountUtils(context);
        currentAccount = accountRepo.loadAccount();
    }

    // 注册设备
    public void registerDevice() {
        // Reads the account itself instead of using currentAccount, so the token is current at the
        // time of the call.
        AccountUtils repo = new AccountUtils(context);
        AccountInfo account = repo.loadAccount();
        if (account == null) return;
        if (StringUtils.isEmpty(account.getAccessToken())) return;

        // A negative stored device id means no registration has succeeded yet; once a positive
        // reply stores an id, later calls send no request.
        if (prefs.getDeviceId() < 0) {
            String access_token = account.getAccessToken();
            String deviceKey = StatusBarUtils.getDevKey(context);
            RemoteRequest.RemoteCallback cb = new RemoteRequest.RemoteCallback() {
                @Override
                public void onSuccess(String result) {
                    // The reply is ignored when it is empty, when its "status" is present and not
                    // 200, or when its "code" is missing or non-zero; a reply without a status
                    // field is still accepted.
                    if (StringUtils.isEmpty(result)) return;
                    try {
                        JSONObject re = new JSONObject(result);
                        if (re.has("status")) {
                            int status = re.optInt("status");
                            if (status != 200) return;
                        }
                        if (re.has("code")) {
                            int code = re.optInt("code");
                            if (code == 0) {
                                // On code 0 the integer in "data" becomes the device id that
                                // uploads, pushItems and postData rely on, and a broadcast then
                                // tells receivers that the id is available.
                                int unused = re.optInt("data");
                                prefs.setDeviceId(unused);
                                Intent jumpIntent = new Intent("com.rallevel.calculator.devid.success");
                                context.sendBroadcast(jumpIntent);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply leaves the device id negative, so the next call to
                        // registerDevice tries again.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                }
            };
            RemoteRequest req = new RemoteRequest(context, cb);
            // RemoteRequest receives the endpoint and the form-encoded query string as its two
            // string arguments, and the token and device key are appended to that string
            // unencoded.
            req.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{ApiUrls.DEVICE_REGISTER_URL, "access_token=" + access_token + "&devKey=" + deviceKey + "&asNew=true"});
        }
    }

    /**
     * Reads the sync switch stored on the server. fetchRemote reports a missing token, a rejected
     * or unusable reply and a network failure through onStart, so onStart is mapped to the
     * caller's onFailure here.
     */
    public void syncSwitch(SwitchCallback callback) {
        currentAccount = accountRepo.loadAccount();
        // With lastSync 0 and needsCheck false, fetchRemote adds no lastSyncTime parameter, so the
        // request is not limited by time.
        fetchRemote(STRDATA_TYPE, "synSwitch", 0, 0, 0, false, new SyncCallback() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onFailure();
                }
            }

            @Override
            public void onComplete(boolean b) {
                if (callback != null) {
                    callback.onSuccess(b);
                }
            }

            // The switch branch of fetchRemote finishes through onComplete, so no list is
            // delivered here.
            @Override
            public void onDataLoaded(List<Record> accountItems, List<Memo> memos, List<HistoryRecord> calcRecords) {

            }
        });
    }

    /**
     * Pushes locally changed calculation history records, and only does so when a device id is
     * registered, an account is loaded and its sync setting is enabled.
     */
    public void uploadCalcHistory() {
        currentAccount = accountRepo.loadAccount();

        if (prefs.getDeviceId() < 0 || currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        // A raw list, so it can be passed to a SyncManager of any element type.
        List toSync = new ArrayList();
        List<HistoryRecord> historyRecords = RecordDao.queryAll();
        if (historyRecords != null && historyRecords.size() > 0) {
            for (int i = 0; i < historyRecords.size(); i++) {
                HistoryRecord historyRecord = historyRecords.get(i);
                // Only rows with a non-empty sync state are pending. Rows already written by a
                // pull, or accepted by an earlier push, have their state set to "" and are skipped
                // here.
                if (!StringUtils.isEmpty(historyRecord.getSyncState())) {
                    boolean shouldUpdate = false;
                    long devID = historyRecord.getDevId();
                    // Rows created before registration carry a negative device id and receive the
                    // registered one here.
                    if (devID < 0 && prefs.getDeviceId() >= 0) {
                        historyRecord.setDevId(prefs.getDeviceId());
                        shouldUpdate = true;
                    }
                    if (historyRecord.getCreatedTime() == 0) {
                        // Adding the loop index keeps the filled-in times distinct within one
                        // pass, because createdTime is the field named as idKey. For example, with
                        // a clock of 5000 and rows 0 and 2 both lacking a time, they get 5000 and
                        // 5002.
                        historyRecord.setCreatedTime(System.currentTimeMillis() + (long) i);
                        shouldUpdate = true;
                    }
                    if (StringUtils.isEmpty(historyRecord.getUuid())) {
                        historyRecord.setUuid(IdGenerator.generateOrderNo());
                        shouldUpdate = true;
                    }
                    // The filled values are saved before the push so the local row matches what
                    // the server receives, and so the success handler in pushItems can find the
                    // row again by its new uuid.
                    if (shouldUpdate) {
                        RecordDao.updateById(historyRecord);
                    }
                    toSync.add(historyRecord);
                }
            }
            if (toSync.size() > 0) {
                // A list of exactly 100 takes the single-request branch, while 101 or more is
                // divided by DeviceInfoUtils.split with size 100, and each group is posted as its
                // own request with its own callback.
                if (toSync.size() > 100) {
                    List<List> parts = DeviceInfoUtils.split(toSync, 100);
                    SyncManager<HistoryRecord> syncManager = new SyncManager<>(context);
                    for (int i = 0; i < parts.size(); i++) {
                        syncManager.pushItems(parts.get(i), SyncManager.CALC_HISTORY_TYPE, CREATED_TIME_KEY);
                    }
                } else {
                    SyncManager<HistoryRecord> syncManager = new SyncManager<>(context);
                    syncManager.pushItems(toSync, SyncManager.CALC_HISTORY_TYPE, CREATED_TIME_KEY);
                }
            }
        }
    }

    /**
     * Same flow as uploadCalcHistory, applied to memos read through RecordListHelper and saved
     * back through SyncRepository.
     */
    public void uploadMemos() {
        currentAccount = accountRepo.loadAccount();

        if (prefs.getDeviceId() < 0 || currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        List toSync = new ArrayList();
        List<Memo> memos = RecordListHelper.queryAll(context);
        SyncRepository memoRepo = new SyncRepository(context);
        if (memos != null && memos.size() > 0) {
            for (int i = 0; i < memos.size(); i++) {
                Memo m = memos.get(i);
                // An empty sync state means the memo has not changed since its last successful
                // push or pull.
                if (!StringUtils.isEmpty(m.getSyncState())) {
                    boolean shouldUpdate = false;
                    long devID = m.getDevID();
                    if (devID < 0 && prefs.getDeviceId() >= 0) {
                        m.setDevID(prefs.getDeviceId());
                        shouldUpdate = true;
                    }
                    if (m.getCreatedTime() == 0) {
                        // The index offset gives memos that lack a time distinct createdTime
                        // values within this pass, because that field is sent as the idKey.
                        m.setCreatedTime(System.currentTimeMillis() + (long) i);
                        shouldUpdate = true;
                    }
                    if (StringUtils.isEmpty(m.getUuid())) {
                        m.setUuid(IdGenerator.generateOrderNo());
                        shouldUpdate = true;
                    }
                    if (shouldUpdate) {
                        // The filled device id, time and uuid are persisted before the upload so
                        // local and remote copies share the same uuid.
                        memoRepo.update(m);
                    }
                    toSync.add(m);
                }
            }
            if (toSync.size() > 0) {
                // More than 100 pending memos are split into several push requests; each group is
                // cleared or deleted locally on its own success.
                if (toSync.size() > 100) {
                    List<List> parts = DeviceInfoUtils.split(toSync, 100);
                    SyncManager<Memo> syncManager = new SyncManager<>(context);
                    for (int i = 0; i < parts.size(); i++) {
                        syncManager.pushItems(parts.get(i), SyncManager.MEMO_TYPE, CREATED_TIME_KEY_2);
                    }
                } else {
                    SyncManager<Memo> syncManager = new SyncManager<>(context);
                    syncManager.pushItems(toSync, SyncManager.MEMO_TYPE, CREATED_TIME_KEY_2);
                }
            }
        }
    }

    /**
     * Same flow as uploadCalcHistory, applied to records loaded through IconUtils and saved
     * through AccountDao.
     */
    public void uploadAccounts() {
        currentAccount = accountRepo.loadAccount();

        if (prefs.getDeviceId() < 0 || currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        List toSync = new ArrayList();
        List<Record> records = IconUtils.loadRecords(context);
        // This local AccountDao hides the AccountUtils field of the same name for the rest of the
        // method.
        AccountDao accountRepo = new AccountDao(context);
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                Record rec = records.get(i);
                if (!StringUtils.isEmpty(rec.getSyncState())) {
                    boolean shouldUpdate = false;
                    long devID = rec.getDevID();
                    if (devID < 0 && prefs.getDeviceId() >= 0) {
                        rec.setDevID(prefs.getDeviceId());
                        shouldUpdate = true;
                    }
                    // A zero created time is replaced with the current time plus the loop index,
                    // so several records filled in one pass differ by at least one millisecond.
                    if (rec.getCreatedTime() == 0) {
                        rec.setCreatedTime(System.currentTimeMillis() + (long) i);
                        shouldUpdate = true;
                    }
                    if (StringUtils.isEmpty(rec.getUuid())) {
                        rec.setUuid(IdGenerator.generateOrderNo());
                        shouldUpdate = true;
                    }
                    if (shouldUpdate) {
                        accountRepo.update(rec);
                    }
                    toSync.add(rec);
                }
            }
            if (toSync.size() > 0) {
                // Record uploads above 100 items are sent in several requests, as with the other
                // two item types.
                if (toSync.size() > 100) {
                    List<List> parts = DeviceInfoUtils.split(toSync, 100);
                    SyncManager<Record> syncManager = new SyncManager<>(context);
                    for (int i = 0; i < parts.size(); i++) {
                        syncManager.pushItems(parts.get(i), SyncManager.ACCOUNT_TYPE, CREATED_TIME_KEY_3);
                    }
                } else {
                    SyncManager<Record> syncManager = new SyncManager<>(context);
                    syncManager.pushItems(toSync, SyncManager.ACCOUNT_TYPE, CREATED_TIME_KEY_3);
                }
            }
        }
    }

    /**
     * Requests up to 1000 items of one type and reports the outcome through callback: onDataLoaded
     * with the parsed list for the three item types, onComplete with the switch state for
     * STRDATA_TYPE, and onStart when no usable result is available.
     */
    public void fetchRemote(String type, String idKey, long lastSync, long lastSyncTime, long lastSyncId, boolean needsCheck, SyncCallback callback) {
        AccountUtils repo = new AccountUtils(context);
        AccountInfo account = repo.loadAccount();
        // Without an account or token, no request is made and the callback hears onStart at once.
        if (account == null || StringUtils.isEmpty(account.getAccessToken())) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        String token = account.getAccessToken();
        StringBuilder params = new StringBuilder();
        params.append("access_token=").append(token);
        params.append("&appId=").append("38");
        params.append("&type=").append(type);
        params.append("&idKey=").append(idKey);
        // The page size of 1000 is what makes the "total" comparison below meaningful: a larger
        // total means more pages remain.
        params.append("&length=").append(1000);
        // In paged mode both markers are sent only when both are positive, so a time of 7000 with
        // an id of 0 sends neither. In normal mode, the stored per-user server time is sent when
        // it is positive.
        if (needsCheck) {
            if (lastSyncTime > 0 && lastSyncId > 0) {
                params.append("&lastSyncTime=").append(lastSyncTime);
                params.append("&lastSyncId=").append(lastSyncId);
            }
        } else {
            if (lastSync > 0) {
                params.append("&lastSyncTime=").append(lastSync);
            }
        }
        RemoteRequest.RemoteCallback cb = new RemoteRequest.RemoteCallback() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        // A reply without a status field is accepted; a status other than 200 ends
                        // the request with onStart.
                        if (jsonobject.has("status")) {
                            int status = jsonobject.optInt("status");
                            if (status != 200) {
                                if (callback != null) {
                                    callback.onStart();
                                }
                                return;
                            }
                        }
                        if (jsonobject.has("code")) {
                            int code = jsonobject.optInt("code");
                            if (code == 0) {
                                // "total" stays 0 when absent, so no follow-up page is requested
                                // in that case.
                                int count = 0;
                                if (jsonobject.has("total")) {
                                    count = jsonobject.getInt("total");
                                }
                                long syncTime = 0;
                                // The server time is stored per user and per item type and becomes
                                // lastSync on the next non-paged pull; the switch type stores
                                // nothing.
                                if (jsonobject.has("serverTimeMs")) {
                                    syncTime = jsonobject.getLong("serverTimeMs");
                                    if (type.equals(ACCOUNT_TYPE)) {
                                        SyncTimePrefs.setRecordLastSyncTime(context, currentAccount.getUserId(), syncTime);
                                    } else if (type.equals(MEMO_TYPE)) {
                                        SyncTimePrefs.setMemoLastSyncTime(context, currentAccount.getUserId(), syncTime);
                                    } else if (type.equals(CALC_HISTORY_TYPE)) {
                                        SyncTimePrefs.setCalcLastSyncTime(context, currentAccount.getUserId(), syncTime);
                                    }
                                }
                                String dataJson = jsonobject.optString("data");
                                // Item lists are parsed with Gson into the typed lists, while the
                                // switch data below is read with org.json.
                                Gson gsonBuilder = new GsonBuilder().create();
                                // when the server holds more items than were returned, the next page is pulled from the last one
                                if (type.equals(ACCOUNT_TYPE)) {
                                    List<Record> records = gsonBuilder.fromJson(dataJson, new TypeToken<List<Record>>() {
                                    }.getType());
                                    if (records != null) {
                                        // For example, a total of 2500 with 1000 items returned
                                        // stores the last item's serverUpdateTime and createdTime
                                        // as paging markers and calls pullAccounts(true), which
                                        // sends those markers as lastSyncTime and lastSyncId.
                                        if (count > records.size() && records.size() > 0) {
                                            Record lastItem = records.get(records.size() - 1);
                                            // The follow-up is skipped when the stored id already
                                            // equals this page's last createdTime, so a page
                                            // ending on the same item does not start the same
                                            // request again.
                                            if (prefs.getRecordPullLastSyncId() != lastItem.getCreatedTime()) {
                                                long lastSyncTimeVal = lastItem.getServerUpdateTime();
                                                prefs.setRecordPullLastOneSyncTime(lastSyncTimeVal);
                                                prefs.setRecordPullLastSyncId(lastItem.getCreatedTime());
                                                pullAccounts(true);
                                            }
                                        }
                                        if (callback != null) {
                                            // The current page is still delivered even when a
                                            // follow-up request has been started; the two pages
                                            // are handled as separate replies.
                                            callback.onDataLoaded(records, null, null);
                                        }
                                        // Returning here keeps a delivered page from also reaching
                                        // the onStart call at the end of the handler.
                                        return;
                                    }
                                } else if (type.equals(MEMO_TYPE)) {
                                    List<Memo> memos = gsonBuilder.fromJson(dataJson, new TypeToken<List<Memo>>() {
                                    }.getType());
                                    if (memos != null) {
                                        // Memos page the same way as records, with their own
                                        // markers in prefs and a follow-up through
                                        // pullMemos(true).
                                        if (count > memos.size() && memos.size() > 0) {
                                            Memo lastItem = memos.get(memos.size() - 1);
                                            if (prefs.getMemoPullLastSyncId() != lastItem.getCreatedTime()) {
                                                long lastSyncTimeVal = lastItem.getServerUpdateTime();
                                                prefs.setMemoPullLastOneSyncTime(lastSyncTimeVal);
                                                prefs.setMemoPullLastSyncId(lastItem.getCreatedTime());
                                                pullMemos(true);
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onDataLoaded(null, memos, null);
                                        }
                                        return;
                                    }
                                } else if (type.equals(CALC_HISTORY_TYPE)) {
                                    List<HistoryRecord> calcs = gsonBuilder.fromJson(dataJson, new TypeToken<List<HistoryRecord>>() {
                                    }.getType());
                                    if (calcs != null) {
                                        // Calculation history pages the same way, with its own
                                        // markers and a follow-up through pullCalcHistory(true).
                                        if (count > calcs.size() && calcs.size() > 0) {
                                            HistoryRecord lastItem = calcs.get(calcs.size() - 1);
                                            if (prefs.getCalcPullLastSyncId() != lastItem.getCreatedTime()) {
                                                long lastSyncTimeVal = lastItem.getServerUpdateTime();
                                                prefs.setCalcPullLastOneSyncTime(lastSyncTimeVal);
                                                prefs.setCalcPullLastSyncId(lastItem.getCreatedTime());
                                                pullCalcHistory(true);
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onDataLoaded(null, null, calcs);
                                        }
                                        return;
                                    }
                                } else if (type.equals(STRDATA_TYPE)) {
                                    // An empty switch array means the server has no stored switch;
                                    // the account is then saved with sync enabled and
                                    // onComplete(true) is reported.
                                    JSONArray jsonArray = new JSONArray(jsonobject.optString("data"));
                                    if (jsonArray.length() <= 0) {
                                        currentAccount.getSyncSetting().setEnabled(true);
                                        accountRepo.save(currentAccount);
                                        if (callback != null) {
                                            callback.onComplete(true);
                                        }
                                        return;
                                    }
                                    // Only the first element is read. If it lacks synSwitchState,
                                    // control falls through to the onStart call below.
                                    JSONObject itemObj = (JSONObject) jsonArray.getJSONObject(0);
                                    if (itemObj.has("synSwitchState") && currentAccount != null) {
                                        boolean enabled = itemObj.getBoolean("synSwitchState");
                                        currentAccount.getSyncSetting().setEnabled(enabled);
                                        accountRepo.save(currentAccount);
                                        if (callback != null) {
                                            callback.onComplete(enabled);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for an empty reply, a missing or non-zero code, a list that parsed to
                // null, an unmatched type, or a JSON error.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    // A network failure is reported in the same way as a rejected reply.
                    callback.onStart();
                }
            }
        };
        RemoteRequest req = new RemoteRequest(context, cb);
        req.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{ApiUrls.SYNC_PULL_URL, params.toString()});
    }

    /**
     * Unlike uploads, pulls need only a loaded account with sync enabled, not a registered device
     * id.
     */
    public void pullCalcHistory(boolean needsCheck) {
        currentAccount = accountRepo.loadAccount();
        if (currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        // The paging markers are passed on every call but are only sent when needsCheck is true,
        // as on a follow-up page.
        long calcPullLastOneSyncTime = prefs.getCalcPullLastOneSyncTime();
        long calcPullLastSyncId = prefs.getCalcPullLastSyncId();
        fetchRemote(CALC_HISTORY_TYPE, CREATED_TIME_KEY_3, SyncTimePrefs.getCalcLastSyncTime(context, currentAccount.getUserId()), calcPullLastOneSyncTime, calcPullLastSyncId, needsCheck, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean success) {
            }

            @Override
            public void onDataLoaded(List<Record> accountItems, List<Memo> memos, List<HistoryRecord> calcRecords) {
                // Deletions use the row id when the item has no uuid, and the uuid otherwise.
                if (calcRecords != null && calcRecords.size() > 0) {
                    for (int i = 0; i < calcRecords.size(); i++) {
                        HistoryRecord historyRecord = calcRecords.get(i);
                        if (DELETE_OP.equals(historyRecord.getSyncState())) {
                            if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                RecordDao.deleteById(historyRecord);
                            } else {
                                RecordDao.deleteByUuid(historyRecord);
                            }
                        } else {
                            // Only items in the update or normal state are stored. Clearing the
                            // state to "" keeps the next upload from sending them back to the
                            // server.
                            if (UPDATE_OP.equals(historyRecord.getSyncState()) || NORMAL_OP.equals(historyRecord.getSyncState())) {
                                historyRecord.setSyncState("");

                                if (historyRecord.getDevId() < 0 && prefs.getDeviceId() >= 0) {
                                    historyRecord.setDevId(prefs.getDeviceId());
                                }

                                HistoryRecord existingRecord = null;
                                // The lookup key follows the same rule as the write below: id
                                // without a uuid, uuid with one, so an update targets the row that
                                // was found.
                                if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                    existingRecord = RecordDao.findById(historyRecord.getId());
                                } else {
                                    existingRecord = RecordDao.findByUuid(historyRecord.getUuid());
                                }
                                if (existingRecord == null) {
                                    RecordDao.insert(historyRecord);
                                } else if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                    RecordDao.updateById(historyRecord);
                                } else {
                                    RecordDao.updateByUuid(historyRecord);
                                }
                            }
                        }
                    }
                    // One broadcast is sent per non-empty page, after all its rows are written, so
                    // receivers can reload the history.
                    context.sendBroadcast(new Intent("com.teltenex.calculator.calc.update"));
                }
            }
        });
    }

    public void pullMemos(boolean needsCheck) {
        currentAccount = accountRepo.loadAccount();
        if (currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        long memoPullLastOneSyncTime = prefs.getMemoPullLastOneSyncTime();
        long memoPullLastSyncId = prefs.getMemoPullLastSyncId();
        fetchRemote(MEMO_TYPE, CREATED_TIME_KEY_2, SyncTimePrefs.getMemoLastSyncTime(context, currentAccount.getUserId()), memoPullLastOneSyncTime, memoPullLastSyncId, needsCheck, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean success) {
            }

            @Override
            public void onDataLoaded(List<Record> accountItems, List<Memo> memos, List<HistoryRecord> calcRecords) {
                // Memos from one page are applied in order, so a delete and a later update of the
                // same memo in the page both take effect in that sequence.
                if (memos != null && memos.size() > 0) {
                    SyncRepository memoRepo = new SyncRepository(context);
                    for (int i = 0; i < memos.size(); i++) {
                        Memo m = memos.get(i);
                        if (DELETE_OP.equals(m.getSyncState())) {
                            if (StringUtils.isEmpty(m.getUuid())) {
                                // A memo without a uuid is only deleted when a local row with its
                                // uniqueId exists.
                                Memo existing = memoRepo.queryForId(Integer.valueOf(m.uniqueId));
                                if (existing != null) {
                                    memoRepo.delete(m);
                                }
                            } else {
                                memoRepo.deleteByUuid(m.getUuid());
                            }
                        } else {
                            // States other than update or normal are skipped without any local
                            // change.
                            if (!(UPDATE_OP.equals(m.getSyncState()) || NORMAL_OP.equals(m.getSyncState()))) {
                                continue;
                            }
                            m.setSyncState("");
                            if (m.getDevID() < 0 && prefs.getDeviceId() >= 0) {
                                m.setDevID(prefs.getDeviceId());
                            }
                            // Memos are matched by uuid only. A missing local row leads to an
                            // insert, and an existing one is passed to restoreUniqueId instead of
                            // being added again.
                            Memo existing = memoRepo.findByUuid(m.getUuid());
                            if (existing == null) {
                                memoRepo.add(m);
                            } else {
                                memoRepo.restoreUniqueId(m);
                            }
                        }
                    }
                    // Sent once per non-empty page so receivers can reload the memo list.
                    context.sendBroadcast(new Intent("com.teltenex.calculator.memo.update"));
                }
            }
        });
    }

    public void pullAccounts(boolean needsCheck) {
        currentAccount = accountRepo.loadAccount();
        if (currentAccount == null || !currentAccount.getSyncSetting().isEnabled()) {
            if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
                return;
            }
            return;
        }
        long recordPullLastOneSyncTime = prefs.getRecordPullLastOneSyncTime();
        long recordPullLastSyncId = prefs.getRecordPullLastSyncId();
        fetchRemote(ACCOUNT_TYPE, CREATED_TIME_KEY, SyncTimePrefs.getRecordLastSyncTime(context, currentAccount.getUserId()), recordPullLastOneSyncTime, recordPullLastSyncId, needsCheck, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean success) {
            }

            @Override
            public void onDataLoaded(List<Record> accountItems, List<Memo> memos, List<HistoryRecord> calcRecords) {
                // Records follow the memo rules: delete by row or uuid, skip unknown states, clear
                // the state, then insert or pass to restoreUniqueId.
                if (accountItems != null && accountItems.size() > 0) {
                    AccountDao accountRepo = new AccountDao(context);
                    for (int i = 0; i < accountItems.size(); i++) {
                        Record rec = accountItems.get(i);
                        if (DELETE_OP.equals(rec.getSyncState())) {
                            if (StringUtils.isEmpty(rec.getUuid())) {
                                accountRepo.delete(rec);
                            } else {
                                accountRepo.deleteByUuid(rec.getUuid());
                            }
                        } else {
                            if (!(UPDATE_OP.equals(rec.getSyncState()) || NORMAL_OP.equals(rec.getSyncState()))) continue;
                            rec.setSyncState("");
                            if (rec.getDevID() < 0 && prefs.getDeviceId() >= 0) {
                                rec.setDevID(prefs.getDeviceId());
                            }
                            // Records are matched by uuid alone, as memos are.
                            Record existing = accountRepo.findByUuid(rec.getUuid());
                            if (existing == null) {
                                accountRepo.add(rec);
                            } else {
                                accountRepo.restoreUniqueId(rec);
                            }
                        }
                    }
                    // Sent once per non-empty page so receivers can reload the record list.
                    context.sendBroadcast(new Intent("com.teltenex.calculator.record.update"));
                }
            }
        });
    }

    /**
     * Stores the switch on the server as a one-element array holding the device id and the new
     * state; switchCallback receives the requested value on success.
     */
    public void setSynSwitch(boolean enabled, SwitchCallback switchCallback) {
        long  deviceId = 0;
        // A stored id of zero or below is sent as 0. With a stored id of -1, postData still
        // refuses to send because it needs a non-negative id, so switchCallback.onFailure is
        // called.
        if (prefs.getDeviceId() > 0) {
            deviceId = prefs.getDeviceId();
        }
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("devID", deviceId);
            jsonObject.put("synSwitchState", enabled);
            jsonObject.put("synSwitch", "synSwitch");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postData does not use the type parameter, so a JSONObject-typed instance serves here.
        SyncManager<JSONObject> json = new SyncManager<>(context);
        json.postData(jsonArray, STRDATA_TYPE, "synSwitch", new PostCallback() {
            @Override
            public void onSuccess() {
                if (switchCallback != null) {
                    switchCallback.onSuccess(enabled);
                }
            }

            @Override
            public void onFailure() {
                if (null != switchCallback) {
                    switchCallback.onFailure();
                }
            }
        });
    }

    /**
     * Sends a JSON array to the push endpoint. Without a token, with null data or with a negative
     * device id, onFailure is called immediately and no request is made.
     */
    public void postData(JSONArray data, String type, String idKey, PostCallback callback) {
        AccountInfo account = new AccountUtils(context).loadAccount();
        if (account != null && !StringUtils.isEmpty(account.getAccessToken()) && data != null && prefs.getDeviceId() >= 0) {
            StringBuilder params = new StringBuilder();
            try {
                params.append("access_token=").append(account.getAccessToken());
                params.append("&appId=").append("38");
                params.append("&type=").append(type);
                params.append("&idKey=").append(idKey);
                // The array is URL-encoded because its text contains characters such as & and =
                // that would break the form string.
                params.append("&data=").append(URLEncoder.encode(data.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RemoteRequest.RemoteCallback cb = new RemoteRequest.RemoteCallback() {
                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonobject = new JSONObject(result);
                            // Any present status other than 200 is a failure, whatever the code.
                            if (jsonobject.has("status") && jsonobject.optInt("status") != 200) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                            if (jsonobject.has("code")) {
                                int code = jsonobject.getInt("code");
                                // 304: the server already holds this data
                                if (code == 0 || code == 304) {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors, including a non-integer "code", fall through to
                            // onFailure below.
                            e.printStackTrace();
                        }
                    }
                    // Reached for an empty reply, a missing code, or a code other than 0 or 304.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            };
            RemoteRequest req = new RemoteRequest(context, cb);
            req.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{ApiUrls.SYNC_PUSH_URL, params.toString()});
            return;
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Serializes items of the given type and posts them once the account has sync enabled. Each
     * element must be the class that type names, because a mismatched cast is not caught by the
     * JSONException handler.
     */
    public void pushItems(List<T> items, String type, String idKey) {
        currentAccount = accountRepo.loadAccount();
        if (currentAccount != null && currentAccount.getSyncSetting().isEnabled()) {
            if (items != null && items.size() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < items.size(); i++) {
                        String json = "";
                        if (type.equals(MEMO_TYPE)) {
                            Memo memo = (Memo) items.get(i);
                            // Memos and history records get a device id here when they still lack
                            // one; records are serialized as they are.
                            if (memo.getDevID() < 0 && prefs.getDeviceId() >= 0) {
                                memo.setDevID(prefs.getDeviceId());
                            }
                            json = new Gson().toJson(memo);
                        } else if (type.equals(ACCOUNT_TYPE)) {
                            Record rec = (Record) items.get(i);
                            json = new Gson().toJson(rec);
                        } else if (type.equals(CALC_HISTORY_TYPE)) {
                            HistoryRecord historyRecord = (HistoryRecord) items.get(i);
                            if (historyRecord.getDevId() < 0 && prefs.getDeviceId() >= 0) {
                                historyRecord.setDevId(prefs.getDeviceId());
                            }
                            // History records sent without going through uploadCalcHistory still
                            // receive a uuid before serialization.
                            if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                historyRecord.setUuid(IdGenerator.generateOrderNo());
                            }
                            json = new Gson().toJson(historyRecord);
                        }
                        // Each Gson string is turned back into a JSONObject so the array holds
                        // nested objects rather than quoted strings.
                        jsonArray.put(new JSONObject(json));
                    }
                    postData(jsonArray, type, idKey, new PostCallback() {
                        @Override
                        public void onFailure() {
                            // No local change is made on failure, so the items keep their
                            // non-empty sync state and the next upload gathers them again.
                            if (!type.equals(MEMO_TYPE) && !type.equals(ACCOUNT_TYPE)) {
                                type.equals(CALC_HISTORY_TYPE);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // uploaded items: drop the deleted ones locally, clear the sync state of the rest
                            if (type.equals(MEMO_TYPE)) {
                                for (int i = 0; i < items.size(); i++) {
                                    Memo memo = (Memo) items.get(i);
                                    // The items are the same objects that were serialized, so
                                    // their state is still the one that was uploaded.
                                    if (DELETE_OP.equals(memo.getSyncState())) {
                                        if (StringUtils.isEmpty(memo.getUuid())) {
                                            new SyncRepository(context).delete(memo);
                                        } else {
                                            new SyncRepository(context).deleteByUuid(memo.getUuid());
                                        }
                                    } else {
                                        memo.setSyncState("");
                                        // A memo without a uuid is updated through its row, and
                                        // one with a uuid is passed to restoreUniqueId.
                                        if (StringUtils.isEmpty(memo.getUuid())) {
                                            new SyncRepository(context).update(memo);
                                        } else {
                                            new SyncRepository(context).restoreUniqueId(memo);
                                        }
                                    }
                                }
                            } else if (type.equals(ACCOUNT_TYPE)) {
                                for (int i = 0; i < items.size(); i++) {
                                    Record rec = (Record) items.get(i);
                                    // Records follow the same delete-or-clear rule as memos, keyed
                                    // by row or uuid.
                                    if (DELETE_OP.equals(rec.getSyncState())) {
                                        if (StringUtils.isEmpty(rec.getUuid())) {
                                            new AccountDao(context).delete(rec);
                                        } else {
                                            new AccountDao(context).deleteByUuid(rec.getUuid());
                                        }
                                    } else {
                                        rec.setSyncState("");
                                        if (StringUtils.isEmpty(rec.getUuid())) {
                                            new AccountDao(context).update(rec);
                                        } else {
                                            new AccountDao(context).restoreUniqueId(rec);
                                        }
                                    }
                                }
                            } else if (type.equals(CALC_HISTORY_TYPE)) {
                                for (int i = 0; i < items.size(); i++) {
                                    HistoryRecord historyRecord = (HistoryRecord) items.get(i);
                                    // History records are deleted or updated by id when they have
                                    // no uuid, and by uuid otherwise.
                                    if (DELETE_OP.equals(historyRecord.getSyncState())) {
                                        if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                            RecordDao.deleteById(historyRecord);
                                        } else {
                                            RecordDao.deleteByUuid(historyRecord);
                                        }
                                    } else {
                                        historyRecord.setSyncState("");
                                        if (StringUtils.isEmpty(historyRecord.getUuid())) {
                                            RecordDao.updateById(historyRecord);
                                        } else {
                                            RecordDao.updateByUuid(historyRecord);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning here skips the branch for accounts where sync is disabled.
            return;
        }
        // With no account or with sync off, nothing is posted and no callback exists to notify.
        if (currentAccount != null) {
            currentAccount.getSyncSetting().isEnabled();
        }
    }
}

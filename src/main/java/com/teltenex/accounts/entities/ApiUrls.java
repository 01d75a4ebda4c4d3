package com.teltenex.accounts.entities;

/**
 * Addresses of the account and sync server. Requests go through AppSettings.serverUrl, so the
 * host can be pointed at another base.
 */
public class ApiUrls {
    public static final String HOST = "https://passport.accounts.example";

    public static final String LOGIN_URL = HOST + "/api/login";
    public static final String USER_INFO_URL = HOST + "/api/user/info";
    public static final String SEND_SMS_URL = HOST + "/api/sms/send";
    public static final String CHECK_NAME_URL = HOST + "/api/user/checkName";
    public static final String UPDATE_NAME_URL = HOST + "/api/user/updateName";
    public static final String UPLOAD_ICON_URL = HOST + "/api/user/icon";
    public static final String CHANGE_PASSWORD_URL = HOST + "/api/user/password";
    public static final String BIND_PHONE_URL = HOST + "/api/user/bindPhone";
    public static final String VERIFY_PHONE_URL = HOST + "/api/user/verifyPhone";
    public static final String CHANGE_PHONE_URL = HOST + "/api/user/changePhone";
    public static final String REGISTER_SMS_URL = HOST + "/api/register/sms";
    public static final String REGISTER_EMAIL_URL = HOST + "/api/register/email";
    public static final String ACTIVATE_EMAIL_URL = HOST + "/api/register/activate";
    public static final String RESET_PASSWORD_URL = HOST + "/api/password/reset";
    public static final String LOGOUT_URL = HOST + "/page/logout.html";

    public static final String DEVICE_REGISTER_URL = HOST + "/api/device/register";
    public static final String SYNC_PULL_URL = HOST + "/api/sync/pull";
    public static final String SYNC_PUSH_URL = HOST + "/api/sync/push";

    /**
     * Page address of the privacy policy; callers append their own parameters.
     */
    public static String getBaseUrl() {
        return HOST + "/page/privacy.html?";
    }
}

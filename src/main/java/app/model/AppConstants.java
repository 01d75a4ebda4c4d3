package app.model;

import com.rallevel.calculator.App;

import app.prefs.AppSettings;

/**
 * Addresses of the app's web pages. The page getters end in "?" because callers append
 * "source=...&aidx=38_".
 */
public class AppConstants {
    private static final String HOST = "https://www.calculator.example";

    /** The ad page ADActivity shows when it is opened without a url. */
    public static String appChannel = HOST + "/ad/index.html";

    public static String getPrivacyUrl() {
        return HOST + "/policy/privacy.html?";
    }

    public static String getPrivacyPolicyUrl() {
        return HOST + "/policy/privacy.html?";
    }

    public static String getPersonalInfoUrl() {
        return HOST + "/policy/personalInfo.html?";
    }

    public static String getThirdPartyInfoUrl() {
        return HOST + "/policy/thirdPartyInfo.html?";
    }

    /** The recommended-apps list the settings screen posts to. */
    public static String getDoWhatUrl() {
        return AppSettings.serverUrl(App.getAppContext(), HOST + "/app/recommend");
    }
}

// Stands in for the reward-video ad SDK's sign-in ad configuration reader.
package sign;

import org.json.JSONObject;

import core.SignRewardData;

/**
 * Reads the sign-in ad slot out of the config MainActivity.signRewardConfig holds, a JSON object such
 * as {"adPlatform":"穿山甲"}. No config, or no platform in it, means no ad: null.
 */
public class SignRecordProvider {

    public static SignRewardData getSignRewardData(String config) {
        if (config == null || config.trim().isEmpty()) {
            return null;
        }
        try {
            String platform = new JSONObject(config).optString("adPlatform", "");
            if (platform.isEmpty()) {
                return null;
            }
            SignRewardData data = new SignRewardData();
            data.adPlatform = platform;
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}

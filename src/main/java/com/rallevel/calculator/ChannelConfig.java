/*
 * Normalizes a channel name into the shared static channel field. The six recognized names (ali,
 * huawei, googlePlay, xiaomi_foreign, samsung_foreign, _9apps_foreign) are stored as given. Null,
 * an empty string or any other value becomes "China". For example, setChannel("oppo") leaves
 * channel as "China".
 */
package com.rallevel.calculator;

public class ChannelConfig {
    /**
     * Stays null until setChannel is first called.
     */
    public static String channel;

    public static void setChannel(String channelParam) {
        if (channelParam != null) {
            if (!channelParam.equals("")) {
                if (channelParam.equals("ali")) {
                    channel = "ali";
                } else if (channelParam.equals("huawei")) {
                    channel = "huawei";
                } else if (channelParam.equals("googlePlay")) {
                    channel = "googlePlay";
                } else if (channelParam.equals("xiaomi_foreign")) {
                    channel = "xiaomi_foreign";
                } else if (channelParam.equals("samsung_foreign")) {
                    channel = "samsung_foreign";
                } else if (channelParam.equals("_9apps_foreign")) {
                    channel = "_9apps_foreign";
                } else {
                    channel = "China";
                }
            } else {
                channel = "China";
            }
        } else {
            channel = "China";
        }
    }
}

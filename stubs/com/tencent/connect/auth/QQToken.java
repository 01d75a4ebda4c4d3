// Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken (the QQ SDK is not served on Maven Central).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * @param expiresIn seconds from now
     */
    public void setAccessToken(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        this.expireTime = System.currentTimeMillis() + expiresIn * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTime;
    }
}

package com.teltenex.accounts.entities;

/**
 * What a QQ authorisation hands back: the QQ access token and open id, and the union id asked for
 * afterwards.
 */
public class QqAccount {
    private String accessToken;
    private String openId;
    private String unionId;

    public QqAccount(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}

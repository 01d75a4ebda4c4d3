package com.teltenex.accounts.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in account as the account server describes it, kept locally by AccountUtils. The
 * member name is also the nick name shown in the header, and the icon is the avatar: one field
 * each under two names.
 */
public class AccountInfo {
    @SerializedName("access_token")
    private String accessToken;
    private String userId;
    private String userName;
    private String password;
    private String memberName;
    private String icon;
    private String email;
    private String mobile;
    private String countryCode = "86";
    private boolean needUpdate;
    private SyncSetting syncSetting = new SyncSetting();

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAvatar() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The name the account logs in with: its e-mail when it has one, else its user name.
     */
    public String getAccountName() {
        return email != null && email.length() > 0 ? email : userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public SyncSetting getSyncSetting() {
        if (syncSetting == null) {
            syncSetting = new SyncSetting();
        }
        return syncSetting;
    }

    /**
     * The cloud sync switch of this account; isOpen and isEnabled read the same flag.
     */
    public static class SyncSetting {
        private boolean open;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isEnabled() {
            return open;
        }

        public void setEnabled(boolean enabled) {
            this.open = enabled;
        }
    }
}

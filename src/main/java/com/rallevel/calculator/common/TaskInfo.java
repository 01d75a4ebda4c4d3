package com.rallevel.calculator.common;

/**
 * One task of the task centre (imported as common.TaskInfo and tasks.TaskInfo). type is one of
 * SignIn, OpenWeb, DownloadApp, ShareApp, InviteJoin, Advertising; startTime is
 * "yyyy-MM-dd HH:mm:ss" or empty when the task is open now.
 */
public class TaskInfo {
    public String taskId;
    public String type;
    public String title;
    public String description;
    public int score;
    public String actionText;
    /** Button text once a waiting task has opened. */
    public String buttonText;
    public boolean completed;
    public String startTime;
    public String imageUrl;
    public String shareContent;
    public String shareText;
    public String shareLink;
    public String url;
    public String taskKey;
    public String taskValue;
    /** Seconds the page of an OpenWeb task has to stay open. */
    public int effectTime;
    public String downloadUrl;
    public boolean downloading;
    public String adPlaceId;
    public String packageName;

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getScore() {
        return score;
    }

    public String getActionText() {
        return actionText;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getEffectTime() {
        return effectTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public String getPackageName() {
        return packageName;
    }
}

// Stands in for the reward-video ad SDK wrapper (GDT "广点通" / Pangle "穿山甲"), which can't be had here.
// It plays no ad and grants no reward: start() loads nothing, the reward count stays 0 and the listener is never called.
package core;

import android.content.Context;

/**
 * Imported as core.RewardVideoAd (SignRewardVideoDialog) and ads.RewardVideoAd (TaskView): one class.
 */
public class RewardVideoAd {

    /** Told when the number of granted rewards changes; with no ad SDK it never changes. */
    public interface RewardVideoAdListener {
        void onRewardCountChanged(int rewardCount);
    }

    private RewardVideoAdListener listener;
    private int rewardCount;

    public RewardVideoAd(Context context) {
    }

    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /** Would load and play a reward video; no ad SDK is present, so nothing is loaded. */
    public void start() {
    }

    /** Rewards granted so far by finished videos: always 0 here. */
    public int getRewardCount() {
        return rewardCount;
    }

    public void destroy() {
        listener = null;
    }
}

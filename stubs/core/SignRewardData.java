// Stands in for the reward-video ad SDK's ad-slot record (which platform serves the sign-in video).
package core;

/**
 * Imported as core.SignRewardData (SignRewardVideoDialog) and ads.SignRewardData (TaskView): one class.
 * adPlatform is "广点通" (GDT) or "穿山甲" (Pangle).
 */
public class SignRewardData {
    public String adPlatform;
}

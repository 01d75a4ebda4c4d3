package app.callback;

/**
 * Result of setting or reading the cloud sync switch; onSuccess carries the switch state.
 */
public interface SwitchCallback {
    void onSuccess(boolean enabled);

    void onFailure();
}

package app.callback;

/**
 * Result of a request to the account and sync server.
 */
public interface PostCallback {
    void onSuccess();

    void onFailure();
}

package app.permissions.callback;

/**
 * Called when a consent choice or a purchase has completed.
 */
public interface ConsentCallback {
    void onComplete();
}

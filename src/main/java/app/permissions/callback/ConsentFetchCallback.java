package app.permissions.callback;

/**
 * Called once the consent server's answer has been stored in PermissionStore.consent.
 */
public interface ConsentFetchCallback {
    void onConsentFetched();
}

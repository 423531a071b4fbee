/*
 * Base activity that owns the consent flow and the remove-ads purchase for its subclasses.
 * ConsentFetchTask fetches the consent over HTTP on a background thread and parses it with
 * Consent.fromJson. Then, on the main thread, onConsentFetched clears the pending flag, caches the
 * consent in PermissionStore.consent, stores the EEA flag and calls back. loadConsentDialog reuses
 * the cached consent or fetches first; the dialog then saves the user's choice in AppPref and
 * completes the ConsentCallback. Subclasses supply getConsentListener to hear about a paid
 * purchase.
 */
package com.lorronia.permissiongroupmanager.screens.consent;

import app.common.base.billing.BillingService;
import app.permissions.callback.ConsentCallback;
import app.permissions.callback.ConsentFetchCallback;
import app.permissions.dialog.PermissionStore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.model.Consent;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of every screen: the user's ad consent, fetched from the consent server, and the remove-ads
 * purchase.
 */
public abstract class ConsentActivity extends AppCompatActivity {

    protected Context currentContext;
    /**
     * Set while a fetch runs. onConsentFetched clears it whether the fetch succeeded or failed, so
     * a later call can fetch again.
     */
    protected boolean consentRequestPending;

    /**
     * Told when a consent choice or a purchase completes; may be null.
     */
    protected abstract ConsentCallback getConsentListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;
        // Every screen refreshes the shared screen width, in pixels, when it is created.
        PermissionStore.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Fetches the consent in the background, stores it and then calls back. A call made while a
     * request is pending is dropped; a failed request stores nothing and does not call back.
     */
    protected void fetchConsentThenCallback(ConsentFetchCallback callback) {
        if (consentRequestPending) {
            return;
        }
        consentRequestPending = true;
        // The server address comes from a string resource.
        new ConsentFetchTask(this, getString(R.string.consent_server_url), callback).execute();
    }

    protected void loadConsentDialog(ConsentCallback callback) {
        // With no cached consent, the dialog waits for the fetch. If the fetch fails, or another
        // fetch is already pending, no dialog appears.
        if (PermissionStore.consent == null) {
            fetchConsentThenCallback(() -> showConsentDialog(true, callback, PermissionStore.consent));
        } else {
            showConsentDialog(true, callback, PermissionStore.consent);
        }
    }

    /**
     * Asks whether ads may be personalised, stores the answer and completes the callback.
     */
    protected void showConsentDialog(boolean cancelable, ConsentCallback callback, Consent consent) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_consent);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.tvConsentPolicy)).setText(consent.getData().getAccount().getUrlPp());
        // Either button saves the choice, closes the dialog and completes the callback. Cancelling
        // the dialog, when allowed, does none of these.
        dialog.findViewById(R.id.tvConsentYes).setOnClickListener(v -> storeConsentChoice(dialog, true, callback));
        dialog.findViewById(R.id.tvConsentNo).setOnClickListener(v -> storeConsentChoice(dialog, false, callback));
        dialog.show();
    }

    private void storeConsentChoice(Dialog dialog, boolean personalised, ConsentCallback callback) {
        AppPref.getInstance(this).setValue("PERSONALISED_ADS", personalised);
        dialog.dismiss();
        callback.onComplete();
    }

    /**
     * Only a paid answer unlocks the ad-free app.
     */
    public void launchRemoveAdsPurchase() {
        // The purchase result arrives in this lambda. A false result changes nothing.
        BillingService.purchase(this, "remove_ads", paid -> {
            if (paid) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                ConsentCallback listener = getConsentListener();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    private void onConsentFetched(Consent consent, ConsentFetchCallback callback) {
        consentRequestPending = false;
        // A null consent means the request failed: nothing is cached and the callback is not run,
        // but the pending flag is already cleared above.
        if (consent != null) {
            PermissionStore.consent = consent;
            AppPref.getInstance(this).setValue("EEA_USER", consent.getData().getAccount().isEea());
            callback.onConsentFetched();
        }
    }

    /**
     * Static, so it holds only the references passed in. onPostExecute runs on the main thread,
     * where the activity is updated.
     */
    private static class ConsentFetchTask extends AsyncTask<Void, Void, Consent> {
        private final ConsentActivity activity;
        private final String address;
        private final ConsentFetchCallback callback;

        ConsentFetchTask(ConsentActivity activity, String address, ConsentFetchCallback callback) {
            this.activity = activity;
            this.address = address;
            this.callback = callback;
        }

        @Override
        protected Consent doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                // Each timeout is 10 seconds. An expired timeout throws and is handled below as a
                // failure.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Reads the whole body into memory in 4 KB chunks, then decodes it as UTF-8 before
                // parsing.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return Consent.fromJson(out.toString("UTF-8"));
                }
            } catch (Exception e) {
                Log.w("ConsentActivity", "consent request failed", e);
                return null;
            } finally {
                // Disconnect runs after success and failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Consent consent) {
            activity.onConsentFetched(consent, callback);
        }
    }
}

/*
 * Runs the settings screen: it shows a banner ad, hides rows based on stored preferences, and
 * routes each row click to rating, sharing, the privacy policy, the ad-free purchase, consent or
 * the license screen. The privacy policy and consent rows depend on PermissionStore.consent. When
 * it is still null, the consent data is loaded first, and onConsentFetched resumes the privacy
 * policy flow. As consent listener of ConsentActivity, onComplete either reloads the banner or
 * hides the ad-related rows once ads are removed.
 */
package com.lorronia.permissiongroupmanager.screens;

import app.permissions.callback.ConsentCallback;
import app.permissions.callback.ConsentFetchCallback;
import app.permissions.dialog.ActivityUtils;
import app.permissions.dialog.ActivityUtils2;
import app.permissions.dialog.PermissionDialogs;
import app.permissions.dialog.PermissionStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.license.LicenseActivity;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

public class SettingActivity extends ConsentActivity implements ConsentCallback, ConsentFetchCallback {

    @BindView(R.id.rlShareApp)
    RelativeLayout rlShareApp;
    @BindView(R.id.rlRateApp)
    RelativeLayout rlRateApp;
    @BindView(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvCurrentAppVersion)
    AppCompatTextView tvCurrentAppVersion;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlAdfree)
    RelativeLayout rlAdfree;
    @BindView(R.id.rlUserConsent)
    RelativeLayout rlUserConsent;
    @BindView(R.id.rlLicense)
    RelativeLayout rlLicense;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        ActivityUtils.loadBannerAd(rlAds, this);
        // A stored REMOVE_ADS_KEY of true hides both the consent and ad-free rows; with the check
        // below, the consent row stays visible only for EEA users who have not removed ads.
        if (AppPref.getInstance(currentContext).getValue("REMOVE_ADS_KEY", false)) {
            rlUserConsent.setVisibility(View.GONE);
            rlAdfree.setVisibility(View.GONE);
        }

        if (!AppPref.getInstance(currentContext).getValue("EEA_USER", false)) {
            rlUserConsent.setVisibility(View.GONE);
        }

        if  (TextUtils.isEmpty("BASE64_PUBLIC_KEY_PLACEHOLDER")) {
            rlAdfree.setVisibility(View.GONE);
        }
        tvCurrentAppVersion.setText("1.3.0");
        AppPref.getInstance(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected ConsentCallback getConsentListener() {
        return this;
    }

    @OnClick({R.id.rlRateApp, R.id.rlShareApp, R.id.rlPrivacyPolicy, R.id.rlAdfree, R.id.ivBack, R.id.rlUserConsent, R.id.rlLicense, R.id.rlCheckUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlRateApp:
                // The Play Store is opened from the dialog's listener, not by the row click
                // itself.
                PermissionDialogs.showRateAppDialog(this, v -> ActivityUtils2.openPlayStore(this));
                break;
            case R.id.rlShareApp:
                ActivityUtils2.shareApp(this, getString(R.string.share_app_text));
                break;
            case R.id.rlPrivacyPolicy:
                if (ActivityUtils2.isNetworkAvailable(this)) {
                    // While consentRequestPending is set, the click does nothing, so repeated taps
                    // do not start further fetches.
                    if (!consentRequestPending) {
                        if (PermissionStore.consent == null) {
                            // With no consent data yet, it is fetched first; onConsentFetched then
                            // calls loadPrivacyPolicy to finish the job.
                            fetchConsentThenCallback(this);
                        } else
                            loadPrivacyPolicy();
                    }
                } else
                    PermissionDialogs.showInternetConnectionDialog(this);
                break;
            case R.id.rlAdfree:
                checkRemoveAdsPurchase();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlUserConsent:
                if (ActivityUtils2.isNetworkAvailable(this)) {
                    // Once ads are removed, the consent row does nothing, even if it is still
                    // visible.
                    if (!AppPref.getInstance(currentContext).getValue("REMOVE_ADS_KEY", false)) {
                        if (PermissionStore.consent == null) {
                            // Without cached consent data the dialog is loaded first; otherwise
                            // the cached data is shown directly.
                            loadConsentDialog(this);
                        } else
                            showConsentDialog(true, this, PermissionStore.consent);
                    }
                } else
                    PermissionDialogs.showInternetConnectionDialog(this);
                break;
            case R.id.rlLicense:
                openLicense();
                break;
            default:
                break;
        }
    }

    /**
     * Needs the network: the purchase starts only when the user confirms in the buy dialog, and
     * offline the connection dialog is shown instead.
     */
    private void checkRemoveAdsPurchase() {
        if (ActivityUtils2.isNetworkAvailable(this)) {
            PermissionDialogs.showBuyAdFreeDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchRemoveAdsPurchase();
                }
            });
        } else
            PermissionDialogs.showInternetConnectionDialog(this);
    }

    /**
     * Rechecks the network and consent because it is also reached from onConsentFetched; it opens
     * the policy only once consent data exists.
     */
    private void loadPrivacyPolicy() {
        if (ActivityUtils2.isNetworkAvailable(this)) {
            if (PermissionStore.consent == null) {
                fetchConsentThenCallback(this);
            } else
                openPrivacyPolicy();
        } else {
            PermissionDialogs.showInternetConnectionDialog(this);
        }
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // The URL comes from the consent data, so this must run only after PermissionStore.consent
        // is set, as loadPrivacyPolicy ensures.
        intent.putExtra("url", PermissionStore.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void openLicense() {
        launchActivity(new Intent(this, LicenseActivity.class));
    }

    @Override
    public void onConsentFetched() {
        loadPrivacyPolicy();
    }

    @Override
    public void onComplete() {
        // While ads are still enabled the banner is reloaded; once REMOVE_ADS_KEY is true, the
        // banner and both ad-related rows are hidden.
        if (!AppPref.getInstance(currentContext).getValue("REMOVE_ADS_KEY", false))
            ActivityUtils.loadBannerAd(rlAds, this);
        else {
            rlAds.setVisibility(View.GONE);
            rlAdfree.setVisibility(View.GONE);
            rlUserConsent.setVisibility(View.GONE);

        }
    }
}

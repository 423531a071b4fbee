/*
 * Reaches the settings screen the way a user does, from the launcher through home's menu. It then
 * checks what each row starts, shows or stores. The click helper idles the main looper, so a
 * background answer arrives before the assertions; a bare performClick leaves that answer pending.
 * Consent comes from a ConsentServer on local port 8089 that answers with the policy link and an
 * EEA flag. tearDown stops the server and resets the billing answer and the cached consent,
 * because all three would otherwise carry over into the next test. Stored choices are read back
 * through the AppPref flags with pref.
 */
package com.lorronia.permissiongroupmanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.base.billing.BillingService;
import app.common.base.consent.ConsentServer;
import app.permissions.dialog.PermissionStore;

import com.lorronia.permissiongroupmanager.AppStartTest;
import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.license.LicenseActivity;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, opened from the home menu after the app's start: share, rate, privacy
 * policy through the consent server, user consent, remove ads, licences, version and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The policy link the consent server hands out; the tests compare the intent extra, the
     * WebView's URL and the consent dialog's text against it.
     */
    private static final String PP = "http://localhost:8089/privacy-policy.html";
    private Context app;
    /**
     * Stays null unless a test starts the server. A test that stops it by hand sets it back to
     * null so that tearDown does not stop it twice.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhoneFixture.setUp(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Stops with no grace period, which frees port 8089 for the next test's server.
            server.stop(0);
        }
        // Puts billing back to the unpaid answer that most tests assume.
        BillingService.setPaidForTest(false);
        PermissionStore.consent = null;
    }

    /** Launcher -> home -> menu -> settings. */
    private SettingActivity openSettings() {
        HomeActivity home = AppStartTest.startApp();
        // This menu id opens the settings screen, as the assertion below confirms.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_app));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the queued work, so the result of a background fetch arrives before the test
        // asserts.
        PhoneFixture.idle();
    }

    private static Dialog dialogWith(int id) {
        // The latest dialog must exist and be showing; the view id it contains tells which dialog
        // it is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(id));
        return dialog;
    }

    private void startServer(boolean eea) throws Exception {
        // The eea argument decides the answer: after a fetch, EEA_USER reads true when it is true
        // and false when it is false.
        server = ConsentServer.start(8089, PP, eea);
    }

    private void noNetwork() {
        // With no active network, the app sees itself as offline and shows its no-network dialog
        // instead of fetching.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private boolean pref(String key) {
        // A key that was never stored reads as false.
        return AppPref.getInstance(app).getValue(key, false);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void shareAppOpensChooserWithShareText() {
        SettingActivity settings = openSettings();
        click(settings, R.id.rlShareApp);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent that carries the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(settings.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppDialogRateNowOpensStorePage() {
        SettingActivity settings = openSettings();
        click(settings, R.id.rlRateApp);
        dialogWith(R.id.tvRateNow).findViewById(R.id.tvRateNow).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate now opens the market details URI for the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void privacyPolicyFetchesConsentThenOpensCachedThenNeedsNetwork() throws Exception {
        startServer(true);
        SettingActivity settings = openSettings();
        click(settings, R.id.rlPrivacyPolicy);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(PP, policy.getStringExtra("url"));
        // The first policy click fetches consent and stores the server's EEA answer before it
        // opens the page.
        assertTrue(pref("EEA_USER"));
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        // The policy page loads the URL from its "url" extra.
        assertEquals(PP, shadowOf((WebView) page.findViewById(R.id.wbPrivacy)).getLastLoadedUrl());
        click(page, R.id.iBtnBack);
        assertTrue(page.isFinishing());

        // Cached consent: opens at once, even with the server gone.
        server.stop(0);
        server = null;
        // There is no idle here: with consent cached, the click starts the page at once, even
        // though the server is gone.
        settings.findViewById(R.id.rlPrivacyPolicy).performClick();
        assertEquals(PP, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

        // Drains what the earlier click queued before the network is cut.
        PhoneFixture.idle();
        noNetwork();
        click(settings, R.id.rlPrivacyPolicy);
        // Offline, the click shows the dialog with a close button and starts nothing.
        dialogWith(R.id.ivClose);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void userConsentIsFetchedThenChoiceStored() throws Exception {
        // EEA_USER is set before the screen opens, because the consent row's visibility is decided
        // when the screen is built.
        AppPref.getInstance(app).setValue("EEA_USER", true);
        startServer(true);
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlUserConsent));
        click(settings, R.id.rlUserConsent);
        Dialog dialog = dialogWith(R.id.tvConsentYes);
        assertEquals(PP, ((TextView) dialog.findViewById(R.id.tvConsentPolicy)).getText().toString());
        dialog.findViewById(R.id.tvConsentYes).performClick();
        // Choosing yes stores PERSONALISED_ADS and dismisses the dialog, and the ads and consent
        // rows stay visible.
        assertTrue(pref("PERSONALISED_ADS"));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlAds));
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlUserConsent));
    }

    @Test
    public void removeAdsBuyAnswersUnpaidSoNothingUnlocked() {
        SettingActivity settings = openSettings();
        click(settings, R.id.rlAdfree);
        dialogWith(R.id.tvBuy).findViewById(R.id.tvBuy).performClick();
        // With the unpaid billing answer, buying stores nothing and the remove-ads row stays
        // visible.
        assertFalse(pref("REMOVE_ADS_KEY"));
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlAdfree));

        PhoneFixture.idle();
        noNetwork();
        click(settings, R.id.rlAdfree);
        // Offline, the remove-ads row shows the no-network dialog instead of the purchase dialog.
        dialogWith(R.id.ivClose);
    }

    @Test
    public void licencesShowAssetPageAndBackLeaves() {
        SettingActivity settings = openSettings();
        click(settings, R.id.rlLicense);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), intent.getComponent().getClassName());
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, intent).setup().get();
        // The licence page loads a bundled asset, so no network is involved.
        assertEquals("file:///android_asset/license/licenses.html",
                shadowOf((WebView) licence.findViewById(R.id.wvAll)).getLastLoadedUrl());
        click(licence, R.id.iBtnBack);
        assertTrue(licence.isFinishing());
    }

    @Test
    public void versionShownAndBackLeavesSettings() {
        SettingActivity settings = openSettings();
        // The version row shows the app's version string, "1.3.0".
        assertEquals("1.3.0", ((TextView) settings.findViewById(R.id.tvCurrentAppVersion)).getText().toString());
        click(settings, R.id.ivBack);
        assertTrue(settings.isFinishing());
    }

    // Rules the jobs rest on.

    @Test
    public void consentRowOnlyForEeaWithoutAdFreeAndAdFreeRowOnlyWithAds() {
        SettingActivity settings = openSettings();
        // For a new user who is not in the EEA and has no ad-free purchase, the consent row is
        // hidden and the ad-free row is shown.
        assertEquals(View.GONE, visibility(settings, R.id.rlUserConsent));
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlAdfree));
        AppPref.getInstance(app).setValue("EEA_USER", true);
        // A new activity is built to pick up the changed preference, because visibility is set
        // while the screen is built.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(settings, R.id.rlUserConsent));
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, visibility(settings, R.id.rlUserConsent));
        // Once ads are removed, both the consent row and the ad-free row are hidden, even for an
        // EEA user.
        assertEquals(View.GONE, visibility(settings, R.id.rlAdfree));
    }

    @Test
    public void consentFetchedOnceWhilePending() throws Exception {
        AppPref.getInstance(app).setValue("EEA_USER", true);
        startServer(true);
        SettingActivity settings = openSettings();
        // No idle follows, so the fetch's answer is still pending on the main looper when the next
        // clicks arrive.
        settings.findViewById(R.id.rlPrivacyPolicy).performClick();
        // Before the answer is delivered: the same row and the consent row, past the debounce.
        settings.onViewClicked(settings.findViewById(R.id.rlPrivacyPolicy));
        settings.onViewClicked(settings.findViewById(R.id.rlUserConsent));
        PhoneFixture.idle();
        // Only one policy page is started and no consent dialog appears: clicks made while a fetch
        // is pending are dropped, not queued.
        assertNotNull(shadowOf(settings).getNextStartedActivity());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedConsentFetchStoresNothingAndAllowsRetry() throws Exception {
        AppPref.getInstance(app).setValue("EEA_USER", true);
        SettingActivity settings = openSettings();
        // With no server running, the fetch fails: nothing starts, no dialog shows, consent stays
        // null and EEA_USER keeps its value.
        click(settings, R.id.rlPrivacyPolicy);
        click(settings, R.id.rlUserConsent);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(PermissionStore.consent);
        assertTrue(pref("EEA_USER"));

        // The failed fetch does not block a later one; with a server that answers non-EEA, the
        // retry opens the page and clears EEA_USER.
        startServer(false);
        click(settings, R.id.rlPrivacyPolicy);
        assertEquals(PP, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        assertFalse(pref("EEA_USER"));
    }

    @Test
    public void purchaseUnlocksOnlyOnPaidAnswerAndHidesAdParts() {
        SettingActivity settings = openSettings();
        // The paid answer is set before the buy click, so that the purchase reports success.
        BillingService.setPaidForTest(true);
        click(settings, R.id.rlAdfree);
        dialogWith(R.id.tvBuy).findViewById(R.id.tvBuy).performClick();
        // A paid purchase stores REMOVE_ADS_KEY and hides the ads row, the ad-free row and the
        // consent row.
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertEquals(View.GONE, visibility(settings, R.id.rlAds));
        assertEquals(View.GONE, visibility(settings, R.id.rlAdfree));
        assertEquals(View.GONE, visibility(settings, R.id.rlUserConsent));
    }
}

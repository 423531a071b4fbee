/*
 * Runs each home screen job from the app's launch under Robolectric, mostly through
 * AppStartTest.startApp. The jobs are the sorted group rows with a loading state and then counts,
 * opening a group's listing, the menu, the back dialog, the ad-free offer, the update dialog and
 * the start of the notification service. PhoneFixture sets the installed apps before each test.
 * The store listing that AppInfoFetcher holds is static, so it is cleared after each test.
 * clickInDialog works on whichever dialog was shown last.
 */
package com.lorronia.permissiongroupmanager.screens.home;

import static com.lorronia.permissiongroupmanager.AppStartTest.homeRows;
import static com.lorronia.permissiongroupmanager.AppStartTest.layoutList;
import static com.lorronia.permissiongroupmanager.AppStartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.update.AppInfoFetcher;
import app.permissions.dialog.PermissionStore;

import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.notification.service.NotificationService;
import com.lorronia.permissiongroupmanager.screens.SettingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PermissionGroup;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/**
 * The home screen's jobs, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PhoneFixture.setUp(app);
    }

    @After
    public void tearDown() {
        // Without this, a listing set by one test would make later launches show the update
        // dialog.
        AppInfoFetcher.setStoreListing(null, null);
    }

    private static Dialog clickInDialog(int id) {
        // Returns the dialog so the caller can check its state or views after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private static void assertOpensStore(HomeActivity home) {
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void job1_listsSortedGroupsLoadingThenCounts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock two seconds so the splash screen's delayed start of the home screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Created and started but not resumed, so the rows are laid out before the counts load.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).create().start();
        View first = layoutList(home.get()).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.pbLoading).getVisibility());
        // While loading, a row shows the spinner and hides its count.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tvNoOfApps).getVisibility());

        // Resuming and idling lets the counts load.
        home.resume().visible();
        PhoneFixture.idle();
        layoutList(home.get());
        // Groups are listed by name; camera's 1/2 is one app allowed out of two.
        assertEquals("activity recognition: 0 apps found\ncalendar: 0 apps found\ncall log: 0 apps found\n"
                + "camera: 1/2\ncontacts: 1/1\nlocation: 1/2\nmicrophone: 0 apps found\nphone: 0 apps found\n"
                + "sensors: 0 apps found\nsms: 0 apps found\nstorage: 0 apps found\n", homeRows(home.get()));
        assertEquals(View.INVISIBLE, layoutList(home.get()).getChildAt(0).findViewById(R.id.pbLoading).getVisibility());
    }

    @Test
    public void job1_adFreeRowsShowAllowedOfTotal() {
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);
        // Child 3 is camera in that name order; with REMOVE_ADS_KEY set, its row gives the same 1
        // of 2 in words and hides the text background.
        View camera = layoutList(startApp()).getChildAt(3);
        assertEquals("1 of 2 apps allowed", ((TextView) camera.findViewById(R.id.tvNoOfApps)).getText().toString());
        assertEquals(View.GONE, camera.findViewById(R.id.llTextBackground).getVisibility());
    }

    @Test
    public void job2_tapOpensGroupListing() {
        HomeActivity home = startApp();
        ((RecyclerView) home.findViewById(R.id.rvPermissionGroups)).getChildAt(3).performClick();
        // The tapped row is camera, the fourth by name.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppListingActivity.class.getName(), next.getComponent().getClassName());
        PermissionGroup group = next.getParcelableExtra("PERMISSION_GROUP_DETAILS");
        assertEquals(Manifest.permission_group.CAMERA, group.getName());
        // The color extra is a resource id, here violet.
        assertEquals(R.color.violet, next.getIntExtra("PERMISSION_COLOR_DETAILS", 0));
        // The built listing screen does not finish, so these extras are enough to open it.
        assertFalse(Robolectric.buildActivity(AppListingActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void job3_menuOpensSettingsAndRateDialog() {
        HomeActivity home = startApp();
        for (int i = 1; i <= 3; i++) {
            // menu_share_app opens the settings screen on each of the three taps.
            shadowOf(home).clickMenuItem(R.id.menu_share_app);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
            // The open count wraps after three taps: 1, 2, then 0.
            assertEquals(i % 3, PermissionStore.settingsOpenCount);
            assertFalse(Robolectric.buildActivity(SettingActivity.class, next).setup().get().isFinishing());
        }
        // menu_sort shows the rate dialog, and Rate now closes it and opens the store page.
        shadowOf(home).clickMenuItem(R.id.menu_sort);
        assertFalse(clickInDialog(R.id.tvRateNow).isShowing());
        assertOpensStore(home);
    }

    @Test
    public void job4_backShowsRateExitDialog() {
        HomeActivity home = startApp();
        // The first back shows the rate and exit dialog instead of finishing.
        home.onBackPressed();
        clickInDialog(R.id.tvRateNow);
        assertOpensStore(home);
        // Rating does not finish the screen.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second dialog's button reads the exit string, and tapping it finishes the screen.
        assertEquals(home.getString(R.string.exit), ((TextView) clickInDialog(R.id.tvAskMeLater)
                .findViewById(R.id.tvAskMeLater)).getText().toString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void job5_adFreeButtonOffersPurchaseOrNoInternet() {
        HomeActivity home = startApp();
        View button = home.findViewById(R.id.iBtnBack);
        assertEquals(View.VISIBLE, button.getVisibility());
        // With a network, the button offers a purchase; Buy closes that dialog and leaves ads on.
        button.performClick();
        assertFalse(clickInDialog(R.id.tvBuy).isShowing());
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));

        // With no active network, the same button shows a dialog with a close icon instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        button.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
    }

    @Test
    public void job6_updateDialogOpensStoreAndFinishes() {
        // A store version newer than the app's shows the update dialog on launch.
        AppInfoFetcher.setStoreListing("1.4.0", "2027-01-01");
        HomeActivity home = startApp();
        Dialog dialog = clickInDialog(R.id.tvUpdateNow);
        assertEquals("New version 1.4.0", ((TextView) dialog.findViewById(R.id.tvAppVersion)).getText().toString());
        assertOpensStore(home);
        // Update now opens the store and finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void noUpdateDialogForOlderOrEqualListing() {
        // Listings older than or equal to the app's version show no dialog; the version is passed
        // as the failure message, so a failing case names itself.
        for (String version : new String[]{"1.2.9", "1.3.0"}) {
            AppInfoFetcher.setStoreListing(version, "2027-01-01");
            Robolectric.buildActivity(HomeActivity.class).setup();
            assertNull(version, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void job7_startsNotificationServiceOnlyWhenNotRunning() {
        startApp();
        ComponentName service = new ComponentName(app, NotificationService.class);
        // The first launch starts the notification service.
        assertEquals(service, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = service;
        // With the shadow reporting the service as running, a new home screen starts no service.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}

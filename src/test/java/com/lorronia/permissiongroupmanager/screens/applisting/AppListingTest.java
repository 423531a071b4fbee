/*
 * Drives the group listing screen end to end under Robolectric. Each test reaches
 * AppListingActivity the way a user does, by starting the app and tapping a home row through open.
 * It then calls layout so the lists have attached rows before any row lookup, taps switches,
 * radios, dialogs and Apply, and asserts on the shown text, the intents and services started, and
 * static flags. The public static helpers are also used by ApplySequenceTest, which calls this
 * class's setUp and reset too. Static state in PermissionStore, OverlayService and SplashExtra
 * carries from test to test, so reset puts it back both before and after each one.
 */
package com.lorronia.permissiongroupmanager.screens.applisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.permissions.dialog.PermissionStore;

import com.lorronia.permissiongroupmanager.AppStartTest;
import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.core.PolicyParcel;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.model.PolicyItem;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashExtra;
import com.lorronia.permissiongroupmanager.services.OverlayService;
import com.lorronia.permissiongroupmanager.services.PermissionAccessibilityService;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The group screen opened from a home row: its lists, sort, details, settings shortcut, pending
 * changes and the Apply sequence, on the phone stand-in's apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListingTest {
    /**
     * The Robolectric application of the running test; JUnit makes a new instance for each test,
     * so each test reads its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // ButterKnife ignores taps until a posted runnable runs; one dropped at another test's end
        // would leave it ignoring them.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Running reset first clears static flags that a test of another class may have left set,
        // and does so before PhoneFixture installs the apps.
        reset();
        PhoneFixture.setUp(app);
    }

    @After
    public void reset() {
        // The chained assignment sets all three flags to false.
        PermissionStore.isSortedSinceApply = PermissionStore.isSorted = PermissionStore.isLocationGroup = false;
        PermissionStore.locationChoice = "";
        PermissionStore.groupExtraKey = "GROUP";
        OverlayService.isRunning = false;
        SplashExtra.groupToggled = false;
    }

    /** Starts the app and taps the home row of the group with this label; the apps still load. */
    public static AppListingActivity open(String label) {
        HomeActivity home = AppStartTest.startApp();
        RecyclerView rows = home.findViewById(R.id.rvPermissionGroups);
        // row only sees laid-out children, so the home list must already be laid out when startApp
        // returns, with the label as the group's shown name.
        row(rows, R.id.tvGroupName, label).performClick();
        // Each call removes one intent from the queue, so the empty loop drains every service the
        // home screen started, and later getNextStartedService checks see only services started
        // from the listing screen.
        while (shadowOf(home.getApplication()).getNextStartedService() != null) {
            // Drops the services the home screen started.
        }
        // Robolectric records the intent of the tap without starting the activity; building from
        // that intent gives the screen the same extras, and setup runs it through create, start
        // and resume.
        return Robolectric.buildActivity(AppListingActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /** Lets the load finish and lays the screen out so its lists have rows. */
    public static void layout(AppListingActivity a) {
        // Runs queued main-looper work, which includes finishing the app load.
        PhoneFixture.idle();
        View root = a.findViewById(android.R.id.content);
        // Robolectric does not lay views out on its own; a fixed 1080 by 6000 pixel size makes the
        // lists create a child view for each item, and the height keeps every row of these short
        // lists attached.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    /** The list row whose text view textId shows text. */
    public static View row(ViewGroup list, int textId, String text) {
        // Searches only attached children, so an item that was never laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // Children without that text view, such as permission rows under an expanded app, give
            // null and are skipped; contentEquals compares the shown CharSequence with the string.
            if (t != null && text.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing with the text names the missing row in the test report.
        throw new AssertionError("no row " + text);
    }

    public static View appRow(AppListingActivity a, String name) {
        // Matches on the header text of the expandable app list, so it finds app rows, not their
        // permission rows.
        return row(a.findViewById(R.id.elvApps), R.id.tvListHeader, name);
    }

    static String order(AppListingActivity a) {
        ExpandableListView list = a.findViewById(R.id.elvApps);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Expects each attached child to carry a header text view, which holds while no app is
            // expanded; each name is followed by a space.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvListHeader)).getText()).append(' ');
        }
        // trim drops the trailing space, so two apps give "Chat Camera Plus" with no padding at
        // the end.
        return names.toString().trim();
    }

    /** Taps a radio button of a location row. */
    static void choose(AppListingActivity a, String name, int radioId) {
        // Location apps are listed in the radio RecyclerView, not in the expandable list, so they
        // are found by their app name view there.
        row(a.findViewById(R.id.rvMain), R.id.tvAppNameRecycler, name).findViewById(radioId).performClick();
        // Lays out again so the rows rebind to the new choice and the Apply button text updates.
        layout(a);
    }

    public static void toggle(AppListingActivity a, String name) {
        // The tap goes to the switch, because tapping the row itself expands it, as
        // permissionRowShowsItsDetails shows.
        appRow(a, name).findViewById(R.id.switchPermission).performClick();
        layout(a);
    }

    public static void enableAccessibility(Application app) {
        // The setting holds a colon-separated list with another component first, so the app's
        // check must find its own flattened component name within the list rather than as the
        // whole value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:" + new ComponentName(app, PermissionAccessibilityService.class).flattenToString());
    }

    /** Taps Apply as a user would, with the looper run before and after the tap. */
    public static void apply(AppListingActivity a) {
        // Idling first lets pending load work finish, so the tap acts on the loaded state.
        PhoneFixture.idle();
        a.findViewById(R.id.btnApplyChanges).performClick();
        // Idling after runs what the tap posted, such as dialogs, toasts, started services and
        // activities.
        PhoneFixture.idle();
    }

    /** The overlay's view on the phone's window, or null once removed. */
    public static View overlayView(OverlayService overlay) {
        // The window manager's shadow keeps every view added to it; the overlay's view is the one
        // holding the status text view.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.tvStatus) != null) {
                return view;
            }
        }
        return null;
    }

    public static String overlayStatus(OverlayService overlay) {
        // Throws NullPointerException once the overlay view is gone, since text is then given
        // null.
        return text(overlayView(overlay), R.id.tvStatus);
    }

    /** Taps Allow on the ask-permission dialog after checking its title. */
    static IntentForResult allow(AppListingActivity a, String title) {
        // The last dialog shown; the title check that follows makes sure it is the one expected at
        // this step of the ask sequence.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(title, text(dialog, R.id.tvTitle));
        dialog.findViewById(R.id.tvAllow).performClick();
        // Returns the activity that the Allow tap started for a result, so the caller can check
        // its action and request code and send a result back.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    public static String text(View v, int id) {
        // Throws if the view has no view with that id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Retro Cam targets API 22, so it has no runtime permissions; CAMERA is granted. */
    static void installRetroCam(ShadowPackageManager pm) {
        // CAMERA is installed as granted, each boolean giving the grant of the permission at the
        // same position.
        PhoneFixture.installApp(pm, "com.example.retro", "Retro Cam", new String[]{Manifest.permission.CAMERA}, new boolean[]{true});
        // The target is set on the package info the shadow holds after install, so the listing
        // reads 22 when it loads.
        pm.getInternalMutablePackageInfo("com.example.retro").applicationInfo.targetSdkVersion = 22;
    }

    @Test
    public void groupScreenListsTheGroupsApps() {
        installRetroCam(shadowOf(app.getPackageManager()));
        // The camera group lists Chat with CAMERA denied and Camera Plus with it granted.
        AppListingActivity camera = open("camera");
        layout(camera);
        assertEquals("camera", text(camera.findViewById(android.R.id.content), R.id.tvTitle));
        // The extra holds a color resource id, not a color, so it is resolved with getColor before
        // comparing with the title's text color; 0 is only the fallback if the extra is missing.
        int color = camera.getIntent().getIntExtra("PERMISSION_COLOR_DETAILS", 0);
        assertEquals(camera.getColor(color), ((TextView) camera.findViewById(R.id.tvTitle)).getCurrentTextColor());
        // The loading spinner is gone once the load has run.
        assertEquals(View.GONE, camera.findViewById(R.id.pbLoading).getVisibility());
        // Denied first. Apps with runtime permissions get a switch showing their state; the app
        // targeting below API 23 gets the settings button.
        assertEquals("Chat Camera Plus Retro Cam", order(camera));
        SwitchCompat chat = appRow(camera, "Chat").findViewById(R.id.switchPermission);
        SwitchCompat cameraPlus = appRow(camera, "Camera Plus").findViewById(R.id.switchPermission);
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertFalse(chat.isChecked());
        assertEquals(View.VISIBLE, cameraPlus.getVisibility());
        assertTrue(cameraPlus.isChecked());
        assertEquals(View.GONE, appRow(camera, "Retro Cam").findViewById(R.id.switchPermission).getVisibility());
        assertEquals(View.VISIBLE, appRow(camera, "Retro Cam").findViewById(R.id.iBtnOpenSetting).getVisibility());

        // Starting the app again in the same test opens the location group on a new screen, whose
        // apps are shown as radio rows instead of switches.
        AppListingActivity location = open("location");
        layout(location);
        RecyclerView radios = location.findViewById(R.id.rvMain);
        assertEquals(View.VISIBLE, radios.getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.pbLoading).getVisibility());
        View maps = row(radios, R.id.tvAppNameRecycler, "Maps");
        // The radio checked for Maps comes from the permission states read at load.
        assertEquals(R.id.rbAllowOnlyUsingApp, ((RadioGroup) maps.findViewById(R.id.rgMain)).getCheckedRadioButtonId());
        assertEquals("precise location", text(maps, R.id.tvListChild1));

        AppListingActivity calendar = open("calendar");
        layout(calendar);
        // A group with no apps installed shows the empty text and hides the app list.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.tvNoAppsFound).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.elvApps).getVisibility());
    }

    @Test
    public void sortDialogReordersTheList() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Zeta asks for two contacts permissions, both granted, which gives it the highest risk of
        // the group.
        PhoneFixture.installApp(pm, "com.example.zeta", "Zeta",
                new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, new boolean[]{true, true});
        PhoneFixture.installApp(pm, "com.example.alpha", "Alpha",
                new String[]{Manifest.permission.WRITE_CONTACTS}, new boolean[]{true});
        // Beta's one permission is denied, so it stays first under every sort.
        PhoneFixture.installApp(pm, "com.example.beta", "Beta",
                new String[]{Manifest.permission.GET_ACCOUNTS}, new boolean[]{false});
        AppListingActivity a = open("contacts");
        layout(a);
        // Risks: Zeta 3+2, Alpha 3, Chat 2. Denied apps (Beta) stay ahead of allowed ones.
        assertEquals("Beta Alpha Chat Zeta", order(a));
        // Parallel arrays: sorts[i] is the radio picked on pass i and orders[i] the order it must
        // give. On risk high to low, Zeta 5, Alpha 3 and Chat 2 give "Zeta Alpha Chat" after Beta.
        // The last pass, name A to Z, gives back the starting order.
        int[] sorts = {R.id.rgBtnNameZ2A, R.id.rgBtnRiskH2L, R.id.rgBtnRiskL2H, R.id.rgBtnNameA2Z};
        String[] orders = {"Beta Zeta Chat Alpha", "Beta Zeta Alpha Chat", "Beta Chat Alpha Zeta", "Beta Alpha Chat Zeta"};
        for (int i = 0; i < sorts.length; i++) {
            // Each pass opens a new sort dialog, which is why getLatestDialog is read after the
            // tap.
            a.findViewById(R.id.iBtnSort).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            dialog.findViewById(sorts[i]).performClick();
            // Save applies the picked sort, and layout then reattaches the rows in the new order.
            dialog.findViewById(R.id.tvSave).performClick();
            layout(a);
            assertEquals(orders[i], order(a));
        }
    }

    @Test
    public void permissionRowShowsItsDetails() {
        AppListingActivity a = open("camera");
        layout(a);
        // Tapping the app row expands it, and layout attaches its permission rows.
        appRow(a, "Chat").performClick();
        layout(a);
        ExpandableListView list = a.findViewById(R.id.elvApps);
        View child = row(list, R.id.tvListChild, "take pictures");
        // getPositionForView gives the flat position of the permission row, so performItemClick
        // reaches the list's child click handling as a real tap would.
        list.performItemClick(child, list.getPositionForView(child), 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog shows the short permission name, its label and its description.
        assertEquals("CAMERA", text(dialog, R.id.tvPermissionName));
        assertEquals("take pictures", text(dialog, R.id.tvPermissionLabel));
        assertEquals("Takes pictures and videos.", text(dialog, R.id.tvPermissionDesc));
        // The name is drawn in the orange color resource.
        assertEquals(a.getColor(R.color.orange),
                ((TextView) dialog.findViewById(R.id.tvPermissionName)).getCurrentTextColor());
    }

    @Test
    public void openSettingsButtonAsksThenOpensTheAppsDetailsPage() {
        installRetroCam(shadowOf(app.getPackageManager()));
        AppListingActivity a = open("camera");
        layout(a);
        // Retro Cam shows the settings button because its target is below API 23.
        appRow(a, "Retro Cam").findViewById(R.id.iBtnOpenSetting).performClick();
        // Nothing opens on the first tap; a dialog asks first.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Proceed on that dialog starts the app's details page, addressed by a package URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:com.example.retro", page.getDataString());
    }

    @Test
    public void switchesCountPendingChangesOnApply() {
        AppListingActivity a = open("camera");
        layout(a);
        // One toggle gives one pending change.
        toggle(a, "Chat");
        assertEquals("Apply changes (1)", text(a.findViewById(android.R.id.content), R.id.btnApplyChanges));
        // Toggling back gives none, so the count compares each switch with its loaded state rather
        // than counting taps.
        toggle(a, "Chat");
        assertEquals("Apply changes", text(a.findViewById(android.R.id.content), R.id.btnApplyChanges));
        // Both settings are ready here, so Apply does not stop at the ask dialogs and reaches the
        // empty-change check.
        enableAccessibility(app);
        ShadowSettings.setCanDrawOverlays(true);
        apply(a);
        assertTrue(ShadowToast.showedToast("Please make some changes"));
        // With nothing to change, no overlay service starts.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void applyAsksForItsSettingsThenOpensEachAppInTurn() {
        AppListingActivity a = open("location");
        layout(a);
        // Camera Plus loads as Don't allow and Maps as only while using, so both choices are
        // changes and the run covers two apps.
        choose(a, "Camera Plus", R.id.rbAllowOnlyUsingApp);
        choose(a, "Maps", R.id.rbDeny);
        // Accessibility is still off, so the first Apply stops at its ask dialog.
        apply(a);
        IntentForResult settings = allow(a, "Turn on accessibility");
        // Action and request code are joined into one string so one assert checks both.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS + " 11", settings.intent.getAction() + " " + settings.requestCode);
        enableAccessibility(app);
        // The setting is turned on before the result is delivered, so when the result arrives the
        // screen sees it on and asks for the overlay permission next.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        settings = allow(a, "Allow display over other apps");
        // The overlay page is started with request code 0.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " 0", settings.intent.getAction() + " " + settings.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // With both settings on, a second Apply starts the overlay service and the first app page.
        apply(a);

        Intent started = shadowOf(app).getNextStartedService();
        // The total counts the apps with a change, two here.
        assertEquals(2, started.getIntExtra("OVERLAY_TOTAL_APPS_COUNT", 0));
        // The service is built from the started intent, so it reads the same total.
        OverlayService overlay = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1).get();
        String[] packages = {"com.example.camera", "com.example.maps"};
        String[] choices = {"Allow only while using the app", "Don't allow"};
        // Each pass checks the page opened for one app, in list order and with request code 64. It
        // checks that locationChoice holds that app's chosen text when its page opens, and that
        // the overlay still shows the count before it. A cancelled result then moves on to the
        // next app.
        for (int i = 0; i < 2; i++) {
            PhoneFixture.idle();
            // Advances the main clock 500 ms so delayed posts before the next page also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            IntentForResult page = shadowOf(a).getNextStartedActivityForResult();
            assertEquals("package:" + packages[i] + " 64", page.intent.getDataString() + " " + page.requestCode);
            assertEquals(choices[i], PermissionStore.locationChoice);
            assertEquals(i + " / 2", overlayStatus(overlay));
            shadowOf(a).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        }
        // After the second result the overlay shows 2 / 2.
        layout(a);
        assertEquals("2 / 2", overlayStatus(overlay));
        // The reloaded list shows the phone's states, and the stand-in phone did not change.
        View camera = row(a.findViewById(R.id.rvMain), R.id.tvAppNameRecycler, "Camera Plus");
        // No settings page really changed a grant, so the reloaded row still shows Camera Plus as
        // Don't allow.
        assertEquals(R.id.rbDeny, ((RadioGroup) camera.findViewById(R.id.rgMain)).getCheckedRadioButtonId());
    }

    @Test
    public void pendingChangesOfTheLocationAndSortedBranches() {
        // Both settings are ready, so each Apply goes straight to the service and the first page.
        enableAccessibility(app);
        ShadowSettings.setCanDrawOverlays(true);
        // Nav has fine and coarse location granted.
        PhoneFixture.installApp(shadowOf(app.getPackageManager()), "com.example.nav", "Nav", new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new boolean[]{true, true});
        AppListingActivity location = open("location");
        layout(location);
        // Location compares each permission: an app counts once however many change, and not at
        // all when its choice is back to the phone's state.
        choose(location, "Nav", R.id.rbDeny);
        // Maps is changed and then set back to its loaded choice, so it drops out of the count.
        choose(location, "Maps", R.id.rbDeny);
        choose(location, "Maps", R.id.rbAllowOnlyUsingApp);
        apply(location);
        // Only Nav counts, so the total is 1 and the first page opened is Nav's.
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("OVERLAY_TOTAL_APPS_COUNT", 0));
        assertEquals("package:com.example.nav", shadowOf(location).getNextStartedActivityForResult().intent.getDataString());
        // locationChoice holds the text of Nav's chosen radio.
        assertEquals("Don't allow", PermissionStore.locationChoice);

        // After a sort, switches count against the apps' loaded states, toggled before it or after.
        AppListingActivity camera = open("camera");
        layout(camera);
        // This toggle happens before the sort and the next two after it.
        toggle(camera, "Chat");
        camera.findViewById(R.id.iBtnSort).performClick();
        // Save is tapped with the dialog's default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        layout(camera);
        toggle(camera, "Chat");
        // Two toggles cancel out, so no change is pending.
        assertEquals("Apply changes", text(camera.findViewById(android.R.id.content), R.id.btnApplyChanges));
        toggle(camera, "Chat");
        // A third toggle leaves Chat changed once from its loaded state.
        assertEquals("Apply changes (1)", text(camera.findViewById(android.R.id.content), R.id.btnApplyChanges));
        apply(camera);
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("OVERLAY_TOTAL_APPS_COUNT", 0));
        assertEquals("package:com.example.chat", shadowOf(camera).getNextStartedActivityForResult().intent.getDataString());
        // Apply stores this preference as true; false is only the default when it is unset.
        assertTrue(AppPref.getInstance(app).getValue("GROUP_IS_ALLOWED_FOR_ACCESSIBILITY", false));
    }

    @Test
    public void locationOptionRowsAndTheRadioChoiceFromTheFlags() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        String coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        String background = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        // Each app lists its permissions with a grant flag at the same position: All has all three
        // granted, Some lacks background, Bg has fine and background, and Near has coarse only.
        PhoneFixture.installApp(pm, "com.example.all", "All", new String[]{fine, coarse, background}, new boolean[]{true, true, true});
        PhoneFixture.installApp(pm, "com.example.some", "Some", new String[]{fine, coarse, background}, new boolean[]{true, true, false});
        PhoneFixture.installApp(pm, "com.example.bg", "Bg", new String[]{fine, background}, new boolean[]{true, true});
        PhoneFixture.installApp(pm, "com.example.near", "Near", new String[]{coarse, background}, new boolean[]{true, false});
        AppListingActivity a = open("location");
        layout(a);
        StringBuilder rows = new StringBuilder();
        // Reads the item list from private fields named screenView and groups, so renaming either
        // breaks this test.
        List<PolicyItem> items = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "screenView"), "groups");
        for (PolicyItem item : items) {
            rows.append(item.getTitle()).append(':');
            for (PolicyParcel option : item.getOptions()) {
                // Only options with no summary add their title; the others add nothing.
                rows.append(option.getSummary() == null ? " " + option.getTitle() + "," : "");
            }
            View row = row(a.findViewById(R.id.rvMain), R.id.tvAppNameRecycler, item.getTitle());
            // The checked radio is written by its resource entry name, such as rbDeny.
            rows.append(" = ").append(a.getResources().getResourceEntryName(
                    ((RadioGroup) row.findViewById(R.id.rgMain)).getCheckedRadioButtonId()));
            // +all marks rows where the all-the-time radio is visible.
            rows.append(row.findViewById(R.id.rbAllowAllTheTime).getVisibility() == View.VISIBLE ? " +all\n" : "\n");
        }
        // Apps with a background permission get three options and the all-the-time radio. The
        // checked radio follows the grants: All and Bg, with background granted, load as all the
        // time, and Some and Near, with it denied, as only while using.
        String all = " Allow all the time, Allow only while using the app, Don't allow,";
        assertEquals("Camera Plus: = rbDeny\n"
                + "All:" + all + " = rbAllowAllTheTime +all\n"
                + "Bg:" + all + " = rbAllowAllTheTime +all\n"
                + "Maps: Allow only while using the app, Don't allow, = rbAllowOnlyUsingApp\n"
                + "Near:" + all + " = rbAllowOnlyUsingApp +all\n"
                + "Some:" + all + " = rbAllowOnlyUsingApp +all\n", rows.toString());
    }
}

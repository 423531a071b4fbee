/*
 * Covers the end of Apply under Robolectric. PermissionAccessibilityService is fed hand-built
 * window trees through handleWindow and clicks its way from the app's page to the group's choice
 * and back. OverlayService counts progress broadcasts against its total and opens the result
 * screen. AnimationActivity reports success or failure from SplashExtra.groupToggled. Screen
 * helpers and the static-state reset come from AppListingTest, whose setUp and reset run through
 * an instance before and after each test.
 */
package com.lorronia.permissiongroupmanager.services;

import static com.lorronia.permissiongroupmanager.screens.applisting.AppListingTest.overlayStatus;
import static com.lorronia.permissiongroupmanager.screens.applisting.AppListingTest.overlayView;
import static com.lorronia.permissiongroupmanager.screens.applisting.AppListingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.AnimationActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;
import com.lorronia.permissiongroupmanager.screens.applisting.AppListingTest;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashExtra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The end of Apply: the accessibility service working the settings pages, the overlay's progress,
 * and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplySequenceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lifecycle annotations of another class are not run for this one, so its setUp and reset are
     * called through this instance.
     */
    private final AppListingTest listing = new AppListingTest();

    @Before
    public void setUp() {
        listing.setUp();
    }

    @After
    public void reset() {
        listing.reset();
    }

    /** A settings window: one clickable row per label, its text on a child node. */
    static AccessibilityNodeInfo window(String... labels) {
        // Each row is clickable and holds its label on a child, so the service must match the text
        // and click the row above it.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        for (String label : labels) {
            AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
            AccessibilityNodeInfo text = AccessibilityNodeInfo.obtain();
            row.setClickable(true);
            text.setText(label);
            // The shadow's addChild links nodes without a real window behind them.
            shadowOf(row).addChild(text);
            shadowOf(root).addChild(row);
        }
        return root;
    }

    /** The labels whose rows were clicked. */
    static List<String> clicked(AccessibilityNodeInfo root) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            AccessibilityNodeInfo row = root.getChild(i);
            // The shadow records actions performed on each node, so a click shows up even with no
            // UI behind it.
            if (shadowOf(row).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK)) {
                labels.add(row.getChild(0).getText().toString());
            }
        }
        return labels;
    }

    OverlayService startOverlay(int total) {
        // Starts the overlay directly with a total, without the listing screen.
        Intent start = new Intent(app, OverlayService.class).putExtra("OVERLAY_TOTAL_APPS_COUNT", total);
        return Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1).get();
    }

    void progress(int count) {
        // The completed count goes out in the broadcast the overlay listens for; idling delivers
        // it.
        app.sendBroadcast(new Intent("com.lorronia.permissiongroupmanager.REVOKE_STATUS_UPDATED")
                .putExtra("OVERLAY_COMPLETED_APPS_COUNT", count));
        PhoneFixture.idle();
    }

    @Test
    public void serviceTurnsTheGroupToTheAskedStateAndGoesBack() {
        AppListingActivity a = AppListingTest.open("camera");
        AppListingTest.layout(a);
        // Camera Plus loads as allowed, so turning it off is one change.
        AppListingTest.toggle(a, "Camera Plus");
        assertEquals("Apply changes (1)", text(a.findViewById(android.R.id.content), R.id.btnApplyChanges));
        SwitchCompat turnedOff = AppListingTest.appRow(a, "Camera Plus").findViewById(R.id.switchPermission);
        assertEquals(View.VISIBLE + " false", turnedOff.getVisibility() + " " + turnedOff.isChecked());
        AppListingTest.enableAccessibility(app);
        ShadowSettings.setCanDrawOverlays(true);
        AppListingTest.apply(a);
        IntentForResult page = shadowOf(a).getNextStartedActivityForResult();
        // The app's page is started for a result with request code 64.
        assertEquals(64, page.requestCode);

        PermissionAccessibilityService service = Robolectric.setupService(PermissionAccessibilityService.class);
        // Each window is one page of the walk: on the app's page Permissions is clicked, on the
        // group list camera is clicked and not location, and on the group page Don't allow is
        // picked because the switch was turned off.
        String[][] pages = {{"Camera Plus", "Permissions"}, {"location", "camera"}, {"Don't allow", "Allow"}};
        String[] expected = {"Permissions", "camera", "Don't allow"};
        for (int i = 0; i < pages.length; i++) {
            AccessibilityNodeInfo root = window(pages[i]);
            service.handleWindow(root);
            assertEquals(List.of(expected[i]), clicked(root));
        }
        // Picking the choice sets the flag the result screen reads.
        assertTrue(SplashExtra.groupToggled);
        service.handleWindow(window("Allow"));
        service.handleWindow(window("Permissions"));
        // The next two windows are answered with Back presses, taking the service back to the
        // group screen.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        // Back on the group screen: the result advances the sequence and the flags clear.
        shadowOf(a).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        // The screen is then resumed as on return from the page, and after this the progress
        // broadcast has been sent.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // The last broadcast carries the completed count of 1.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(1, sent.getIntExtra("OVERLAY_COMPLETED_APPS_COUNT", 0));
        AccessibilityNodeInfo idle = window("Allow");
        service.handleWindow(idle);
        // With the run over, the service ignores a new window: no click and no further Back.
        assertEquals(List.of(), clicked(idle));
        assertEquals(2, shadowOf(service).getGlobalActionsPerformed().size());

        // A later run whose page the service could not change reports the failure.
        AppListingTest.layout(a);
        AppListingTest.toggle(a, "Camera Plus");
        AppListingTest.apply(a);
        // No window was handled in this run, so the result screen reports failure.
        AnimationActivity done = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Some permissions could not be updated.", text(done.getWindow().getDecorView(), R.id.tvResultText));
    }

    @Test
    public void overlayAtTheTotalOpensTheResultScreen() {
        // Setting the flag as a handled page would makes the result a success.
        SplashExtra.groupToggled = true;
        OverlayService overlay = startOverlay(2);
        progress(1);
        progress(2);
        // Reaching the total of 2 and letting the clock run a second stops the overlay, removes
        // its view and starts the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertNull(overlayView(overlay));
        Intent result = shadowOf(app).getNextStartedActivity();
        AnimationActivity done = Robolectric.buildActivity(AnimationActivity.class, result).setup().get();
        // Advances three seconds so the result text is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Permissions updated successfully.", text(done.getWindow().getDecorView(), R.id.tvResultText));
        // Exit finishes the result screen.
        done.findViewById(R.id.btnExit).performClick();
        assertTrue(done.isFinishing());

        OverlayService closed = startOverlay(2);
        // Close stops the overlay early, clears isRunning and removes its view.
        overlayView(closed).findViewById(R.id.iBtnClose).performClick();
        assertTrue(shadowOf(closed).isStoppedBySelf());
        assertFalse(OverlayService.isRunning);
        assertNull(overlayView(closed));
    }

    @Test
    public void overlayCountsProgressAndFinishesOnlyAtTheTotal() {
        OverlayService overlay = startOverlay(3);
        // The overlay starts at 0 of its total.
        assertEquals("0 / 3", overlayStatus(overlay));
        progress(2);
        assertEquals("2 / 3", overlayStatus(overlay));
        // A count past the total shows as 4 / 3 but does not finish, so only a count equal to the
        // total ends the run.
        progress(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4 / 3", overlayStatus(overlay));
        assertTrue(OverlayService.isRunning);
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no group toggled the result screen reports the failure.
        AnimationActivity done = Robolectric.buildActivity(AnimationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Some permissions could not be updated.", text(done.getWindow().getDecorView(), R.id.tvResultText));
    }
}

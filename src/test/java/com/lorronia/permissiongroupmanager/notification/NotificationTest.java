/*
 * Drives the reminder from start to end with Robolectric's alarm, notification and connectivity
 * shadows. startAndSchedule goes from the launcher to home and runs the one service that home
 * starts. fire triggers the next alarm and idles the looper. goOffline clears the active network
 * and returns the old one, so a test can put it back later. deliver counts the ConnectionReceiver
 * registrations for an action before it broadcasts that action, which is how tests see a retry
 * listener appear and remove itself.
 */
package com.lorronia.permissiongroupmanager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import app.permissions.dialog.PermissionStore;

import com.lorronia.permissiongroupmanager.AppStartTest;
import com.lorronia.permissiongroupmanager.PhoneFixture;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.notification.receiver.ConnectionReceiver;
import com.lorronia.permissiongroupmanager.notification.receiver.NotificationReceiver;
import com.lorronia.permissiongroupmanager.notification.service.NotificationService;
import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;

/**
 * The daily reminder: the home screen starts NotificationService, its alarm fires NotificationReceiver,
 * which posts the notification or, offline, leaves a ConnectionReceiver waiting for a network.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        // Each test starts from the fixture's reset statics and apps.
        app = RuntimeEnvironment.getApplication();
        PhoneFixture.setUp(app);
        // Kept so that tests can remove and restore the active network through its shadow.
        cm = app.getSystemService(ConnectivityManager.class);
    }

    /** Opens the home screen and runs the service it starts; returns the alarms. */
    private ShadowAlarmManager startAndSchedule() {
        AppStartTest.startApp();
        // Home must have started exactly one service, and it must be NotificationService; the null
        // on the second poll rules out a second start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        // Robolectric does not run a started service by itself, so the test builds the service and
        // calls onStartCommand with startId 1, and the service schedules its alarm there.
        Robolectric.buildService(NotificationService.class, service).startCommand(0, 1);
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private void fire(ShadowAlarmManager alarms) {
        // Fires the earliest scheduled alarm through its PendingIntent; the idle then runs
        // whatever the receiver queued.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        PhoneFixture.idle();
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private NetworkInfo goOffline() {
        // The current network info is saved before clearing, so that restoring it brings back the
        // same connected state.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return net;
    }

    /** Broadcasts the action; returns how many retry listeners were registered for it. */
    private int deliver(String action) {
        int count = 0;
        // The count is taken before the broadcast, because a listener that posts removes itself;
        // counting afterwards would miss it.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(action) && w.broadcastReceiver instanceof ConnectionReceiver) {
                count++;
            }
        }
        app.sendBroadcast(new Intent(action));
        PhoneFixture.idle();
        return count;
    }

    @Test
    public void homeStartsServiceOnceWhichSchedulesOneDailyAlarm() {
        startAndSchedule();
        // A second start with startId 2 must not add a second alarm, so there is still exactly one
        // after it.
        Robolectric.buildService(NotificationService.class).startCommand(0, 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The alarm repeats every AlarmManager.INTERVAL_DAY and targets NotificationReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmWithNetworkPostsReminderThatOpensSplash() {
        fire(startAndSchedule());
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_description),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The tap intent marks the launch as coming from the notification, and the splash screen
        // still hands over to home.
        assertTrue(tap.getBooleanExtra(PermissionStore.launchedFromNotifKey, false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Moves the clock two seconds ahead so the splash's delayed handoff runs, the same as
        // startApp does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmOfflineWaitsAndPostsOnNextConnectivityChange() {
        ShadowAlarmManager alarms = startAndSchedule();
        NetworkInfo net = goOffline();
        fire(alarms);
        // An offline fire posts nothing; it leaves a retry listener instead.
        assertTrue(posted().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        // The network is restored first, so the one waiting listener finds it connected when the
        // broadcast arrives and posts.
        assertEquals(1, deliver(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, posted().size());
        // After posting, the listener has removed itself, so none are left for the next broadcast.
        assertEquals(0, deliver(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Offline fires register one retry listener, which waits while still offline; a ready fire removes it. */
    @Test
    public void receiverRetriesOnceWhileOfflineAndDropsRetryWhenReady() {
        NotificationReceiver receiver = new NotificationReceiver();
        NetworkInfo net = goOffline();
        receiver.onReceive(app, new Intent());
        // A second offline fire does not register a second listener; the counts below stay at 1.
        receiver.onReceive(app, new Intent());
        // The listener also answers Wi-Fi state changes, but while still offline it posts nothing
        // and stays registered for the next action.
        assertEquals(1, deliver(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertEquals(1, deliver(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(posted().isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        // A fire that finds the network posts at once and removes the pending listener, so the
        // next broadcast finds none.
        receiver.onReceive(app, new Intent());
        assertEquals(1, posted().size());
        assertEquals(0, deliver(ConnectivityManager.CONNECTIVITY_ACTION));

        // A retry listener that posted and removed itself leaves the next ready fire to post.
        goOffline();
        receiver.onReceive(app, new Intent());
        shadowOf(cm).setActiveNetworkInfo(net);
        assertEquals(1, deliver(ConnectivityManager.CONNECTIVITY_ACTION));
        // Clears what the listener posted, so the single notification counted next can only come
        // from the receiver's own ready fire.
        app.getSystemService(NotificationManager.class).cancelAll();
        receiver.onReceive(app, new Intent());
        assertEquals(1, posted().size());
    }
}

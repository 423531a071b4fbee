package com.lorronia.permissiongroupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;
import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start: the launcher opens the splash screen, which hands over to the home screen with
 * the phone's permission groups and their allowed/total app counts. Run alone, it prints the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        PhoneFixture.setUp(RuntimeEnvironment.getApplication());
    }

    /**
     * Goes from the launcher to the home screen with its groups loaded.
     */
    public static HomeActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        PhoneFixture.idle();
        layoutList(home);
        return home;
    }

    /**
     * Lays the home list out, so that it has a row view for each group.
     */
    public static RecyclerView layoutList(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rvPermissionGroups);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * The rows the home list shows, one "label: allowed/total" line each.
     */
    public static String homeRows(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.rvPermissionGroups);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tvGroupName)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.tvEnableApps)).getText())
                    .append(((TextView) row.findViewById(R.id.tvNoOfApps)).getText()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void launcherReachesHomeWithGroupCounts() {
        HomeActivity home = startApp();
        String rows = homeRows(home);
        System.out.print(rows);
        assertEquals(11, ((RecyclerView) home.findViewById(R.id.rvPermissionGroups)).getAdapter().getItemCount());
        assertTrue(rows, rows.contains("camera: 1/2"));
        assertTrue(rows, rows.contains("location: 1/2"));
        assertTrue(rows, rows.contains("contacts: 1/1"));
    }
}

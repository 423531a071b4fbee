/*
 * Shows a full-screen overlay window with a red-tinted Lottie loading animation and a "done /
 * total" counter while progress arrives by broadcast. onStartCommand reads the total from the
 * intent, registers a receiver for REVOKE_STATUS_UPDATED, inflates and adds the window, then binds
 * the views. Each broadcast updates the counter; when the count equals the total, a one-second
 * delay hides the animation, opens AnimationActivity and tears down. stopOverlay clears isRunning,
 * schedules two preference resets three seconds later, removes the window, unregisters the
 * receiver and stops the service; the close button and onDestroy also call it.
 */
package com.lorronia.permissiongroupmanager.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.datalayers.storage.AppPref;
import com.lorronia.permissiongroupmanager.screens.AnimationActivity;

public class OverlayService extends Service {
    private WindowManager windowManager;
    private View overlayView;
    private WindowManager.LayoutParams layoutParams;
    private LottieAnimationView loadingAnimation;
    int windowType;
    /**
     * Static flag other classes can read; it is true from onStartCommand until stopOverlay runs.
     */
    public static boolean isRunning = false;
    private AppCompatTextView statusText;
    private LinearLayout animationContainer;
    /**
     * Stays 0 when the start intent lacks the extra, in which case a broadcast with count 0 counts
     * as completion.
     */
    int totalAppsCount=0;

    private BroadcastReceiver completedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the count extra are ignored.
            if (intent.hasExtra("OVERLAY_COMPLETED_APPS_COUNT")) {
                int count = intent.getIntExtra("OVERLAY_COMPLETED_APPS_COUNT", 0);
                statusText.setText(formatProgress(count));
                // Exact equality: with a total of 5, counts 1 to 4 only update the text and 5
                // finishes; a count above the total does not trigger completion.
                if (count == totalAppsCount) {
                    // The one-second pause leaves the final "5 / 5" on screen before the overlay
                    // is torn down.
                    new Handler().postDelayed(() -> {
                        animationContainer.setVisibility(View.GONE);
                        loadingAnimation.cancelAnimation();
                        launchAnimationActivity();
                    },1000);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorronia.permissiongroupmanager.REVOKE_STATUS_UPDATED");
        registerReceiver(completedReceiver, intentFilter);
        if (intent.hasExtra("OVERLAY_TOTAL_APPS_COUNT")) {
            totalAppsCount = intent.getIntExtra("OVERLAY_TOTAL_APPS_COUNT", 0);
        }
        // setupWindow must run first because addOverlayView and the findViewById calls below use
        // the view and layout params it creates.
        setupWindow();
        addOverlayView();

        statusText = overlayView.findViewById(R.id.tvStatus);
        loadingAnimation = overlayView.findViewById(R.id.lottieLoading);
        animationContainer = overlayView.findViewById(R.id.llAnimationContainer);

        // The "**" key path matches every layer, so the whole animation is drawn in red; SRC mode
        // replaces the original colours.
        loadingAnimation.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback<ColorFilter>(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC)));
        statusText.setText(formatProgress(0));
        overlayView.findViewById(R.id.iBtnClose).setOnClickListener(v -> stopOverlay());
        // With START_NOT_STICKY, the system does not restart the service after it is killed until
        // another explicit start arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void setupWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_overlay_service, null);
        // Android O and later reject TYPE_PHONE for app overlays and require
        // TYPE_APPLICATION_OVERLAY, which older releases do not have.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full-screen, translucent and not focusable, so key input goes to the window beneath
        // while the overlay still covers the screen.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The type passed to the constructor is replaced here by the version-dependent windowType.
        layoutParams.type = windowType;
    }

    private void addOverlayView() {
        // Any failure from addView is printed and swallowed, so onStartCommand goes on to bind
        // views that are not attached to a window.
        try {
            windowManager.addView(overlayView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeOverlayView() {
        // Swallows the exception removeView throws when the view is not attached, so stopOverlay
        // can run more than once.
        try {
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopOverlay();
        super.onDestroy();
    }

    /**
     * Can run twice per session: stopSelf triggers onDestroy, which calls back in, and the second
     * pass fails at removeView or unregisterReceiver inside the catches after isRunning and the
     * delayed reset have been applied again.
     */
    private void stopOverlay() {
        try {
            isRunning = false;
            resetPermissionPrefs();
            removeOverlayView();
            unregisterReceiver(completedReceiver);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private void launchAnimationActivity() {
        try {
            Intent intent = new Intent(this, AnimationActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            stopOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPermissionPrefs() {
        // Posted on the calling thread's looper, so both flags stay true for three seconds after
        // the overlay is gone.
        new Handler().postDelayed(() -> {
            AppPref.getInstance(getApplicationContext()).setValue("CALLED_FOR_PERMISSION", false);
            AppPref.getInstance(getApplicationContext()).setValue("PERMISSION_COMPLETED_STATUS", false);
        },3000);
    }

    /**
     * Produces text like "3 / 10" from the given count and the stored total.
     */
    private String formatProgress(int count) {
        StringBuilder builder = new StringBuilder();
        return  builder.append(String.valueOf(count))
                .append(" / ")
                .append(String.valueOf(totalAppsCount)).toString();
    }

}

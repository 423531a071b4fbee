package app.permissions.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network's helper (banner, native, interstitial and prompt ads). It shows no
 * ad and leaves every container empty, so the screens that call it run as they would with no ad
 * to show.
 */
public class ActivityUtils {

    public static void loadBannerAd(RelativeLayout container, Activity activity) {
    }

    public static void loadNativeAd(FrameLayout container, boolean large, Activity activity) {
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void showPrompt(Context context) {
    }

    public static void handleResume(Activity activity) {
    }
}

package app.common.base.update;

import android.app.Activity;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the app store's version lookup. It holds the store listing's version and date,
 * which only a test's or a run's own call to setStoreListing sets; with no listing the app counts
 * as not published.
 */
public class AppInfoFetcher {

    private static String listedVersion;
    private static String listedDate;

    public AppInfoFetcher(Activity activity) {
    }

    public static void setStoreListing(String version, String datePublished) {
        listedVersion = version;
        listedDate = datePublished;
    }

    /**
     * isPublish is true only when the listing is newer than the installed versionName.
     */
    public void fetchLatestVersion(PackageInfo packageInfo, OnVersionFetchedListener listener) {
        boolean isPublish = listedVersion != null && packageInfo != null
                && compareVersions(listedVersion, packageInfo.versionName) > 0;
        listener.onVersionFetched(packageInfo, listedVersion, listedDate, isPublish);
    }

    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    public interface OnVersionFetchedListener {
        void onVersionFetched(PackageInfo packageInfo, String version, String datePublished, boolean isPublish);
    }
}

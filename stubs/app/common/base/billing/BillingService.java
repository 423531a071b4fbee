package app.common.base.billing;

import android.app.Activity;

/**
 * Stand-in for the store's billing service. Every purchase answers unpaid, unless a test's own
 * call to setPaidForTest has said otherwise.
 */
public class BillingService {

    private static boolean paid = false;

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(paid);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }
}

/*
 * Callback contract for billing events: purchase updates with the library result and purchases,
 * plus connection changes.
 */
package flutter.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    public void onConnectionChanged(boolean connected);
}

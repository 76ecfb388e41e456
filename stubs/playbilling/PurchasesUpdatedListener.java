// Stands in for the Play Billing Library's PurchasesUpdatedListener.
package playbilling;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}

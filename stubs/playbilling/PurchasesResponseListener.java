// Stands in for the Play Billing Library's PurchasesResponseListener.
package playbilling;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases);
}

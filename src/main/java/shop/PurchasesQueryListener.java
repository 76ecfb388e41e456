package shop;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import de.lordenor.ankeralarm.billing.BillingDataSource;

import java.util.List;

import playbilling.BillingResponse;
import playbilling.PurchasesResponseListener;

/**
 * Hands the owned purchases of one product type to the data source: index 0 for in-app
 * products, 1 for subscriptions. Products of that type without a purchase become unpurchased.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final BillingDataSource billingDataSource;
    public final int index;

    public PurchasesQueryListener(BillingDataSource billingDataSource, int index) {
        this.billingDataSource = billingDataSource;
        this.index = index;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases) {
        // On an error nothing is processed. The products keep their last state instead of all
        // becoming unpurchased.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(BillingDataSource.LOG_TAG, "Problem getting purchases: " + billingResult.debugMessage);
            return;
        }
        // Any index other than 0 selects the subscription list.
        billingDataSource.processPurchases(purchases, index == 0 ? billingDataSource.inAppSkus : billingDataSource.subsSkus);
    }
}

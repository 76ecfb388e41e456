/*
 * Updates the billing data source's state for a single purchase after the Play Billing client
 * answers a consume or an acknowledge request. Both callbacks check the response code: on success
 * they set each product of the purchase to a new state through setProductState, and on failure
 * they only log the debug message. The two constructors differ only in argument order and fill the
 * same two fields.
 */
package shop;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import de.lordenor.ankeralarm.billing.BillingDataSource;

import playbilling.AcknowledgeResponseListener;
import playbilling.BillingResponse;
import playbilling.ConsumeResponseListener;

/**
 * Answer to a consume (constructed data source first) or an acknowledge (purchase first) of one
 * purchase.
 */
public final class PurchaseResponseListener implements ConsumeResponseListener, AcknowledgeResponseListener {
    public final BillingDataSource billingDataSource;
    public final Purchase purchase;

    /**
     * Argument order used when the listener answers a consume request.
     */
    public PurchaseResponseListener(BillingDataSource billingDataSource, Purchase purchase) {
        this.billingDataSource = billingDataSource;
        this.purchase = purchase;
    }

    /**
     * Argument order used when the listener answers an acknowledge request.
     */
    public PurchaseResponseListener(Purchase purchase, BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
        this.purchase = purchase;
    }

    // A consumed purchase is delivered through spareEvents and its products can be bought again.
    @Override
    public final void onConsumeResponse(BillingResponse billingResult, String purchaseToken) {
        // The purchase leaves pendingPurchases before the result is checked, so a failed consume
        // stops being pending as well.
        billingDataSource.pendingPurchases.remove(purchase);
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(BillingDataSource.LOG_TAG, "Consumption successful. Delivering entitlement.");
            billingDataSource.spareEvents.k(purchase.a());
            for (String productId : purchase.a()) {
                // UNPURCHASED lets each consumed product be bought again.
                billingDataSource.setProductState(productId, ProductState.PRODUCT_STATE_UNPURCHASED);
            }
        } else {
            Log.e(BillingDataSource.LOG_TAG, "Error while consuming: " + billingResult.debugMessage);
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResponse billingResult) {
        // Only a successful acknowledge changes state; a failure keeps the products in their
        // earlier state and logs the reason.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (String productId : purchase.a()) {
                billingDataSource.setProductState(productId, ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED);
            }
        } else {
            Log.e(BillingDataSource.LOG_TAG, "Error while acknowledging: " + billingResult.debugMessage);
        }
    }
}

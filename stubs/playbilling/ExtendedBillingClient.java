// Stands in for the Play Billing Library's second BillingClientImpl variant; the builder never picks it here.
package playbilling;

import android.content.Context;

import pending.PendingParams;

public final class ExtendedBillingClient extends PlayBillingClient {
    public ExtendedBillingClient(PendingParams pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        super(pendingPurchasesParams, context, listener);
    }

    public ExtendedBillingClient(PendingParams pendingPurchasesParams, Context context) {
        super(pendingPurchasesParams, context);
    }
}

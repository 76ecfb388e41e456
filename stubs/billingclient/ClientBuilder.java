// Stands in for the Play Billing Library's BillingClient.Builder.
package billingclient;

import android.content.Context;

import pending.PendingParams;

import playbilling.PurchasesUpdatedListener;

public final class ClientBuilder {
    public final Context context;
    public PurchasesUpdatedListener listener;
    public PendingParams pendingPurchasesParams;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    // The other client variant serves billing features that this app does not enable.
    public boolean useExtendedClient() {
        return false;
    }
}

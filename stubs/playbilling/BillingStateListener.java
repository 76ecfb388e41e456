// Stands in for the Play Billing Library's BillingClientStateListener.
package playbilling;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResponse billingResult);
}

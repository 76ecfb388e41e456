// Stands in for the Play Billing Library's ConsumeResponseListener.
package playbilling;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResponse billingResult, String purchaseToken);
}

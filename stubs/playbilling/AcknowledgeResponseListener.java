// Stands in for the Play Billing Library's AcknowledgePurchaseResponseListener.
package playbilling;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResponse billingResult);
}

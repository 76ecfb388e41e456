// Stands in for the Play Billing Library's BillingResult (getResponseCode, getDebugMessage).
package playbilling;

public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}

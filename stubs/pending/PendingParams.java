// Stands in for the Play Billing Library's PendingPurchasesParams (pending one-time purchases enabled).
package pending;

public final class PendingParams {
}

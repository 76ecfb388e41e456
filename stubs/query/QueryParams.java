// Stands in for the Play Billing Library's QueryPurchasesParams.
package query;

public final class QueryParams {
    public final String productType;

    public QueryParams(String productType) {
        this.productType = productType;
    }
}

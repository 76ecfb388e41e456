// Stands in for the Play Billing Library's QueryPurchasesParams.Builder; ConsumeParams and AcknowledgePurchaseParams are this builder holding the purchase token.
package params;

import query.QueryParams;

public final class ParamsBuilder {
    public String value;

    public QueryParams build() {
        if (value == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        return new QueryParams(value);
    }
}

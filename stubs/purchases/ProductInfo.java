// Stands in for the Play Billing Library's ProductDetails.
package purchases;

import java.util.ArrayList;

public final class ProductInfo {
    public final String productId;
    public final String productType;
    public final String title;
    public final String name;
    public final ArrayList subscriptionOffers;
    private final OneTimeOffer oneTimePurchaseOffer;

    public ProductInfo(String productId, String productType, String title, String name, OneTimeOffer oneTimePurchaseOffer, ArrayList<SubscriptionOffer> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.oneTimePurchaseOffer = oneTimePurchaseOffer;
        this.subscriptionOffers = subscriptionOffers;
    }

    public OneTimeOffer oneTimeOffer() {
        return oneTimePurchaseOffer;
    }
}

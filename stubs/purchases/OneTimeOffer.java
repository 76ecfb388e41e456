// Stands in for the Play Billing Library's ProductDetails.OneTimePurchaseOfferDetails.
package purchases;

public final class OneTimeOffer {
    public final String formattedPrice;

    public OneTimeOffer(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}

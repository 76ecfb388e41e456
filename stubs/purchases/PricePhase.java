// Stands in for the Play Billing Library's ProductDetails.PricingPhase.
package purchases;

public final class PricePhase {
    public final long priceAmount;
    public final String formattedPrice;

    public PricePhase(long priceAmount, String formattedPrice) {
        this.priceAmount = priceAmount;
        this.formattedPrice = formattedPrice;
    }
}

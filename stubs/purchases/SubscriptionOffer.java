// Stands in for the Play Billing Library's ProductDetails.SubscriptionOfferDetails and its PricingPhases.
package purchases;

import java.util.ArrayList;

public final class SubscriptionOffer {
    public final PricingPhases pricingPhases;

    public SubscriptionOffer(ArrayList<PricePhase> phases) {
        this.pricingPhases = new PricingPhases(phases);
    }

    public static final class PricingPhases {
        public final ArrayList phases;

        PricingPhases(ArrayList<PricePhase> phases) {
            this.phases = phases;
        }
    }
}

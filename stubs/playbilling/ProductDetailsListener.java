// Stands in for the Play Billing Library's ProductDetailsResponseListener.
package playbilling;

import java.util.ArrayList;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList);
}

package shared;

import de.lordenor.ankeralarm.billing.BillingDataSource;

import store.ProductLiveData;

/**
 * A pair: a row's root view and button, or a product id and that product's price
 * (ProductLiveData).
 */
public class Entry {
    public final Object first;
    public final Object second;

    public Entry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the price pair: the id first, then a ProductLiveData that follows that product's
     * details.
     */
    public Entry(String productId, BillingDataSource billing) {
        this.first = productId;
        this.second = new ProductLiveData(billing, productId);
    }
}

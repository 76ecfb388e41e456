/*
 * Mirrors one product's details as its formatted price string.
 */
package store;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.alarm.ui.BillingFunction;

import de.lordenor.ankeralarm.billing.BillingDataSource;

/** Formatted price of one product, following that product's details. */
public final class ProductLiveData extends MediatorLiveData<String> {

    public ProductLiveData(BillingDataSource billingDataSource, String productId) {
        BillingFunction price = new BillingFunction(billingDataSource);
        // Each details value from this product's source passes through BillingFunction and becomes
        // this value, so nothing is set until the first details arrive.
        addSource((LiveData<Object>) billingDataSource.productListeners.get(productId), details -> setValue((String) price.invoke(details)));
    }
}

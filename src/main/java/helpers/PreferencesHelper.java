package helpers;

import app.alarm.viewmodel.AnkeralarmRepository;

import store.ProductLiveData;

/** One product on offer: its id and its formatted price. */
public final class PreferencesHelper {
    public final String productId;
    public final ProductLiveData liveData;

    public PreferencesHelper(String productId, AnkeralarmRepository repository) {
        this.productId = productId;
        // Built once per helper and bound to this product id in the repository's
        // billingDataSource.
        this.liveData = new ProductLiveData(repository.billingDataSource, productId);
    }
}

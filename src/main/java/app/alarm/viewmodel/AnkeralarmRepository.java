package app.alarm.viewmodel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.alarm.ui.BillingFunction;
import app.alarm.ui.PreferenceLiveData;

import com.android.billingclient.api.BillingClient;

import de.lordenor.ankeralarm.billing.BillingDataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import playbilling.BillingResponse;

import purchases.ProductInfo;

/**
 * The app's products and what they give: premium (unlock or unlock_subscription) and the
 * anchorage search (a pass of 8 or 30 days, or the subscription).
 */
public final class AnkeralarmRepository {
    public static final String[] INAPP_SKUS = {"unlock", "anchorage_search_8_days", "anchorage_search_30_days"};
    public static final String[] SUBSCRIPTION_SKUS = {"unlock_subscription", "anchorage_search_subscription"};
    // The passes are consumed, so they can be bought again.
    public static final String[] AUTO_CONSUME_SKUS = {"anchorage_search_8_days", "anchorage_search_30_days"};

    /**
     * TestDatesCallback writes the same key. Server test dates and bought passes therefore share
     * one expiry value.
     */
    public static final String EXPIRATION_KEY = "anchorageSearchExpirationDate";

    public final BillingDataSource billingDataSource;
    public final SharedPreferences preferences;
    // Why the last purchase flow could not start.
    public final MutableLiveData<String> billingError = new MutableLiveData<>();

    public AnkeralarmRepository(BillingDataSource billingDataSource, SharedPreferences preferences) {
        this.billingDataSource = billingDataSource;
        this.preferences = preferences;
        // A consumed pass extends the anchorage search from now or from the stored expiry,
        // whichever is later.
        billingDataSource.spareEvents.observeForever(products -> {
            // Every id in the event counts, so two passes in one event both add their days. Ids
            // other than the two passes give 0 and are skipped.
            for (Object productId : (List) products) {
                long days = "anchorage_search_8_days".equals(productId) ? 8 : "anchorage_search_30_days".equals(productId) ? 30 : 0;
                if (days > 0) {
                    // Example: with 3 days left, an 8-day pass makes the expiry 11 days from now.
                    // With no expiry stored or one already passed, it becomes now plus 8 days.
                    long expiry = Math.max(System.currentTimeMillis(), preferences.getLong(EXPIRATION_KEY, 0L));
                    preferences.edit().putLong(EXPIRATION_KEY, expiry + TimeUnit.DAYS.toMillis(days)).apply();
                }
            }
        });
    }

    /** The product ids of each valid consumable purchase seen, joined by commas. */
    public final LiveData<String> getNewPurchase() {
        return Transformations.map((LiveData<List<String>>) billingDataSource.consumableProducts, products -> TextUtils.join(", ", products));
    }

    /** True once the product is purchased and acknowledged. */
    public final LiveData<Boolean> isPurchased(String productId) {
        // Each call builds a new mapped LiveData; callers that need a single shared instance must
        // keep the result.
        return Transformations.map((LiveData<Object>) billingDataSource.productStates.get(productId), new BillingFunction(10));
    }

    /** True while the one-time unlock or the premium subscription is owned. */
    public final LiveData<Boolean> isUnlocked() {
        LiveData<Boolean> unlock = isPurchased("unlock");
        LiveData<Boolean> subscription = isPurchased("unlock_subscription");
        MediatorLiveData<Boolean> unlocked = new MediatorLiveData<>();
        // Both sources share one observer that re-reads both values, so the result is right
        // whichever one changed. A value not yet set counts as false.
        Observer<Boolean> update = owned -> unlocked.setValue(Boolean.TRUE.equals(unlock.getValue()) || Boolean.TRUE.equals(subscription.getValue()));
        unlocked.addSource(unlock, update);
        unlocked.addSource(subscription, update);
        return unlocked;
    }

    /**
     * Anchorage-search expiry in epoch ms as stored (0 when none), or -1 (never expires) while
     * the anchorage-search subscription is owned.
     */
    public final LiveData<Long> getAnchorageSearchExpiry() {
        PreferenceLiveData expirationDate = new PreferenceLiveData(preferences, EXPIRATION_KEY);
        LiveData<Boolean> subscription = isPurchased("anchorage_search_subscription");
        MediatorLiveData<Long> expiry = new MediatorLiveData<>();
        // The subscription wins over any stored date. Either source changing recomputes from both.
        Observer<Object> update = changed -> expiry.setValue(Boolean.TRUE.equals(subscription.getValue()) ? -1L : (Long) expirationDate.getValue());
        expiry.addSource(expirationDate, update);
        expiry.addSource(subscription, update);
        return expiry;
    }

    /** Starts the purchase flow of the product; before its details have arrived nothing starts. */
    public final void launchBillingFlow(Activity activity, String productId) {
        // An unknown product id has no entry here and takes the same not-found path as missing
        // details.
        LiveData<Object> details = (LiveData<Object>) billingDataSource.productListeners.get(productId);
        ProductInfo productDetails = details != null ? (ProductInfo) details.getValue() : null;
        if (productDetails == null) {
            Log.e(BillingDataSource.LOG_TAG, "Product details not found for: " + productId);
            billingError.setValue("Product details not found for: " + productId);
            return;
        }
        BillingResponse result = billingDataSource.billingClient.launchBillingFlow(activity, productDetails);
        // Only a non-OK code writes billingError. A successful launch leaves the previous message
        // in place.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(BillingDataSource.LOG_TAG, "Billing failed: " + result.debugMessage);
            billingError.setValue("Billing failed: " + result.debugMessage);
        }
    }
}

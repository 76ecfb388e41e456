/*
 * Exposes the repository's purchase state to screens as LiveData and forwards purchase requests to
 * it. The derived streams are built once in the constructor, so every screen observing this view
 * model shares the same instances.
 */
package app.alarm.viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import de.lordenor.ankeralarm.billing.BillingDataSource;

/** What the screens show of the purchases, and the purchase flow they start. */
public final class AnkeralarmViewModel extends ViewModel {
    public final AnkeralarmRepository repository;
    public final BillingDataSource billing;
    private final LiveData<Long> pages;
    private final LiveData<Boolean> unlocked;
    private final LiveData<String> newPurchase;

    /**
     * The repository methods create a new mapped or MediatorLiveData on each call, so they are
     * called once here rather than in each getter.
     */
    public AnkeralarmViewModel(AnkeralarmRepository repository) {
        this.repository = repository;
        this.billing = repository.billingDataSource;
        this.pages = repository.getAnchorageSearchExpiry();
        this.unlocked = repository.isUnlocked();
        this.newPurchase = repository.getNewPurchase();
    }

    /** Anchorage-search expiry in epoch ms; -1 never expires. */
    public final LiveData<Long> getPages() {
        return pages;
    }

    public final LiveData<Boolean> isUnlocked() {
        return unlocked;
    }

    /** The data source's isRefreshing flag: while true, resuming does not refresh purchases. */
    public final LiveData<Boolean> isPurchaseActive() {
        // The data source's isRefreshing is cast to LiveData of Boolean.
        return (LiveData<Boolean>) billing.isRefreshing;
    }

    public final LiveData<String> getNewPurchase() {
        return newPurchase;
    }

    /**
     * The repository sets this when a purchase flow cannot start. Screens receive it read-only.
     */
    public final LiveData<String> getBillingError() {
        return repository.billingError;
    }

    /**
     * If the product's details have not arrived, or the billing client answers with a code other
     * than OK, no flow starts and a message goes to getBillingError.
     */
    public final void launchPurchase(Activity activity, String productId) {
        repository.launchBillingFlow(activity, productId);
    }

    /**
     * Does the same as launchPurchase.
     */
    public final void purchase(Activity activity, String productId) {
        launchPurchase(activity, productId);
    }
}

/*
 * Bundles small billing and purchase callbacks behind one Function1, with kind choosing the
 * behaviour. Some kinds log new purchases for the history or map screen. Others answer questions
 * about billing data: whether an expiry time is still valid, a product's title or name, its
 * display price, and whether a product state counts as purchased. The default kind pulls a Job out
 * of a coroutine context element.
 */
package app.alarm.ui;

import android.util.Log;

import kotlin.coroutines.CoroutineContext;

import de.lordenor.ankeralarm.AnchorageHistoryDetailsActivity;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.billing.BillingDataSource;

import kotlin.jvm.functions.Function1;
import holders.InstanceHolder;
import purchases.OneTimeOffer;
import purchases.PricePhase;
import purchases.ProductInfo;
import purchases.SubscriptionOffer;
import results.UnitValue;
import shop.ProductState;
import kotlinx.coroutines.Job;

import java.util.ArrayList;

public final class BillingFunction implements Function1 {
    public final int kind;

    /**
     * Always selects kind 9, the price formatter.
     */
    public BillingFunction(BillingDataSource billingDataSource) {
        this.kind = 9;
    }

    public BillingFunction(int i) {
        this.kind = i;
    }

    @Override // OneArgFunction
    public final Object invoke(Object p0) {
        // Each case casts p0 to its own type, so callers must pass the type matching the kind they
        // built.
        switch (this.kind) {
            case 0:
                String newPurchase = (String) p0;
                int i = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                Log.d("AHDA", "New purchase: " + newPurchase);
                return UnitValue.INSTANCE;
            case 1:
                String error = (String) p0;
                int i2 = AnchorageHistoryDetailsActivity.DEFAULT_FLAGS;
                return UnitValue.INSTANCE;
            case 2:
                String newPurchase2 = (String) p0;
                int i3 = MapsActivity.DEFAULT_FLAGS;
                Log.d("MapsActivity", "New purchase: " + newPurchase2);
                return UnitValue.INSTANCE;
            case 3:
                String error2 = (String) p0;
                int i4 = MapsActivity.DEFAULT_FLAGS;
                return UnitValue.INSTANCE;
            case 4:
                Boolean bool = (Boolean) p0;
                int i5 = MapsActivity.DEFAULT_FLAGS;
                return UnitValue.INSTANCE;
            case 5:
                Long l = (Long) p0;
                int i6 = MapsActivity.DEFAULT_FLAGS;
                return UnitValue.INSTANCE;
            case 6:
                // Valid when the time lies in the future or is -1, which is accepted as never
                // expiring: -1 gives true, and a time one second ago gives false.
                long longValue = ((Long) p0).longValue();
                return Boolean.valueOf(longValue > System.currentTimeMillis() || longValue == -1);
            case 7:
                ProductInfo product = (ProductInfo) p0;
                InstanceHolder holder = BillingDataSource.HOLDER;
                return product != null ? product.title : null;
            case 8:
                ProductInfo product2 = (ProductInfo) p0;
                InstanceHolder holder2 = BillingDataSource.HOLDER;
                return product2 != null ? product2.name : null;
            case 9:
                ProductInfo product3 = (ProductInfo) p0;
                InstanceHolder holder3 = BillingDataSource.HOLDER;
                // A null product or null type yields null; any type other than the two handled
                // strings also yields null.
                String str = product3 != null ? product3.productType : null;
                if (str != null) {
                    int hashCode = str.hashCode();
                    // Each hash comparison only narrows the choice; equals then confirms the
                    // string, so a hash collision still returns null.
                    if (hashCode != 3541555) {
                        if (hashCode != 100343516 || !str.equals("inapp")) {
                            return null;
                        }
                        // One-time products show the formatted price of their single offer, or
                        // null when there is none.
                        OneTimeOffer offer = product3.oneTimeOffer();
                        if (offer != null) {
                            return offer.formattedPrice;
                        }
                        return null;
                    } else if (!str.equals("subs")) {
                        return null;
                    } else {
                        ArrayList offers = product3.subscriptionOffers;
                        if (offers == null) {
                            return null;
                        }
                        // pick the pricing phase with the lowest price over all offers
                        PricePhase cheapest = null;
                        // Starting at Long.MAX_VALUE makes the first phase always win the
                        // comparison.
                        long lowest = Long.MAX_VALUE;
                        int offerCount = offers.size();
                        for (int offerIndex = 0; offerIndex < offerCount; offerIndex++) {
                            ArrayList phases = ((SubscriptionOffer) offers.get(offerIndex)).pricingPhases.phases;
                            int phaseCount = phases.size();
                            for (int phaseIndex = 0; phaseIndex < phaseCount; phaseIndex++) {
                                PricePhase phase = (PricePhase) phases.get(phaseIndex);
                                long amount = phase.priceAmount;
                                // Strict less-than keeps the first phase found among equal prices:
                                // phases priced 500, 300, 300 pick the first 300.
                                if (amount < lowest) {
                                    cheapest = phase;
                                    lowest = amount;
                                }
                            }
                        }
                        // Null when every offer had an empty phase list.
                        if (cheapest == null) {
                            return null;
                        }
                        return cheapest.formattedPrice;
                    }
                } else {
                    return null;
                }
            case 10:
                ProductState productState = (ProductState) p0;
                InstanceHolder holder4 = BillingDataSource.HOLDER;
                // Only the purchased-and-acknowledged state counts; a purchase not yet
                // acknowledged gives false.
                return Boolean.valueOf(productState == ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED);
            default:
                // Returns the element itself when it is a Job, otherwise null.
                CoroutineContext.Element event = (CoroutineContext.Element) p0;
                if (event instanceof Job) {
                    return (Job) event;
                }
                return null;
        }
    }
}

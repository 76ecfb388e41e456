// Stands in for the Play Billing Library's BillingClient (no Play Store here): it connects, lists the app's products with made-up prices, answers that nothing is bought and that every purchase flow is cancelled; only a test's own call to addPurchaseForTest puts a purchase in the store.
package playbilling;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import params.ParamsBuilder;

import pending.PendingParams;

import productquery.ProductQueryBuilder;
import productquery.ProductQueryParams;

import purchases.OneTimeOffer;
import purchases.PricePhase;
import purchases.ProductInfo;
import purchases.SubscriptionOffer;

import query.QueryParams;

public class PlayBillingClient {
    // Product id, product type, title, formatted price, price in micros.
    private static final String[][] PRODUCTS = {
            {"unlock", "inapp", "Premium", "€4.99", "4990000"},
            {"anchorage_search_8_days", "inapp", "Anchorage search, 8 days", "€1.99", "1990000"},
            {"anchorage_search_30_days", "inapp", "Anchorage search, 30 days", "€3.99", "3990000"},
            {"unlock_subscription", "subs", "Premium, monthly", "€1.49", "1490000"},
            {"anchorage_search_subscription", "subs", "Anchorage search, yearly", "€9.99", "9990000"},
    };

    // What the store holds for this user: nothing, unless a test adds a purchase.
    private static final ArrayList<Purchase> purchases = new ArrayList<>();

    /** For tests only: the store then lists this purchase until it is consumed. */
    public static void addPurchaseForTest(Purchase purchase) {
        purchases.add(purchase);
    }

    /** For tests only: the store holds no purchase again. */
    public static void clearPurchasesForTest() {
        purchases.clear();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public PlayBillingClient(PendingParams pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public PlayBillingClient(PendingParams pendingPurchasesParams, Context context) {
        this(pendingPurchasesParams, context, null);
    }

    public void startConnection(BillingStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetails(ProductQueryParams params, ProductDetailsListener listener) {
        BillingResponse result = result();
        ArrayList<ProductInfo> details = new ArrayList<>();
        for (Object item : params.productList) {
            ProductQueryBuilder product = (ProductQueryBuilder) item;
            for (String[] row : PRODUCTS) {
                if (ready && row[0].equals(product.productId) && row[1].equals(product.productType)) {
                    details.add(productInfo(row));
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public void queryPurchases(QueryParams params, PurchasesResponseListener listener) {
        BillingResponse result = result();
        ArrayList<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (ready && !purchase.a().isEmpty() && params.productType.equals(productType(purchase.a().get(0)))) {
                owned.add(purchase);
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    public void consume(ConsumeResponseListener listener, ParamsBuilder params) {
        Purchase purchase = ready ? purchase(params.value) : null;
        purchases.remove(purchase);
        BillingResponse result = purchase != null ? result() : new BillingResponse(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        mainHandler.post(() -> listener.onConsumeResponse(result, params.value));
    }

    public void acknowledge(AcknowledgeResponseListener listener, ParamsBuilder params) {
        BillingResponse result = !ready || purchase(params.value) != null ? result() : new BillingResponse(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** Nobody can pay here: the flow answers at once that the user cancelled it. */
    public BillingResponse launchBillingFlow(Activity activity, ProductInfo productDetails) {
        BillingResponse result = result();
        if (ready && purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResponse(BillingClient.BillingResponseCode.USER_CANCELED, "User canceled."), null));
        }
        return result;
    }

    private BillingResponse result() {
        return ready
                ? new BillingResponse(BillingClient.BillingResponseCode.OK, "")
                : new BillingResponse(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private static Purchase purchase(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.b().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static String productType(String productId) {
        for (String[] row : PRODUCTS) {
            if (row[0].equals(productId)) {
                return row[1];
            }
        }
        return null;
    }

    private static ProductInfo productInfo(String[] row) {
        if (row[1].equals("inapp")) {
            return new ProductInfo(row[0], row[1], row[2], row[2], new OneTimeOffer(row[3]), null);
        }
        ArrayList<PricePhase> phases = new ArrayList<>();
        phases.add(new PricePhase(Long.parseLong(row[4]), row[3]));
        ArrayList<SubscriptionOffer> offers = new ArrayList<>();
        offers.add(new SubscriptionOffer(phases));
        return new ProductInfo(row[0], row[1], row[2], row[2], null, offers);
    }
}

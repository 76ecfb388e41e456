/*
 * Connects to the Google Play billing service, loads product details and current purchases, and
 * publishes per-product state through holders keyed by product ID. The constructor registers the
 * in-app and subscription IDs, builds the client with this object as its purchase listener and
 * starts the connection; a successful setup queries details and refreshes purchases, while a
 * failed one schedules a reconnect with a doubling delay. Purchase updates go through
 * processPurchases, which verifies signatures for purchased items, updates product state, and then
 * consumes consumable purchases or acknowledges unacknowledged ones. onResume repeats the purchase
 * refresh when the client is ready.
 */
package de.lordenor.ankeralarm.billing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.z_2;

import app.billing.Lock;

import billingclient.ClientBuilder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import common.SharedHelper;

import de.lordenor.ankeralarm.AnkeralarmApplication;

import holders.InstanceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import params.ParamsBuilder;

import pending.PendingParams;

import playbilling.BillingResponse;
import playbilling.BillingStateListener;
import playbilling.ExtendedBillingClient;
import playbilling.PlayBillingClient;
import playbilling.ProductDetailsListener;
import playbilling.PurchasesUpdatedListener;

import productquery.ProductQueryBuilder;
import productquery.ProductQueryParams;

import purchases.ProductInfo;

import query.QueryParams;

import security.PurchaseSecurity;

import shop.LiveEvent;
import shop.ProductDetailsLiveData;
import shop.ProductState;
import shop.PurchaseResponseListener;
import shop.PurchasesQueryListener;

/** The main entry point to interacting with Google Play Billing.
 */
public final class BillingDataSource implements DefaultLifecycleObserver, ProductDetailsListener, BillingStateListener, PurchasesUpdatedListener {

    public static final SharedHelper sharedHelper = new SharedHelper(9);
    public static final Lock lock = new Lock();
    public static final InstanceHolder HOLDER = new InstanceHolder();

    // Main thread handler for reconnection scheduling
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Reconnection retry delay (starts at 1 second, exponentially backs off up to 15 minutes)
    public long retryDelayMs = 1000;

    // Time of the last successful product details query
    public long lastQueryTimeMs = -14400000L;

    /**
     * Each ID array is copied before being wrapped, so later writes to the caller's arrays do not
     * reach these lists. Only in-app and subscription IDs get holders in productStates and
     * productListeners; a consumable ID must also appear in one of those arrays to receive state,
     * and an ID listed in both gets fresh holders from the second call.
     */
    public BillingDataSource(AnkeralarmApplication application,String[] inappSkus, String[] subscriptionSkus,String[] consumableskus) {
        inAppSkus = Arrays.asList(Arrays.copyOf(inappSkus, inappSkus.length));
        subsSkus = Arrays.asList(Arrays.copyOf(subscriptionSkus, subscriptionSkus.length));
        consumableSkus = new HashSet<>();
        consumableSkus.addAll(Arrays.asList(Arrays.copyOf(consumableskus, consumableskus.length)));

        addProducts(inAppSkus);
        addProducts(subsSkus);

        // Inicialise Google Billing Library's BillingClient
        ClientBuilder builder = new ClientBuilder(application);
        builder.listener = this;
        builder.pendingPurchasesParams = new PendingParams();
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.pendingPurchasesParams == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        // builder.listener was set to this object just above, so the client is built with this
        // instance receiving purchase updates; useExtendedClient then selects between the two
        // client classes.
        PendingParams pendingPurchasesParams = (PendingParams) builder.pendingPurchasesParams;
        BillingDataSource listener = (BillingDataSource) builder.listener;
        PlayBillingClient client;
        if (listener != null) {
            client = builder.useExtendedClient()
                    ? new ExtendedBillingClient(pendingPurchasesParams, application, listener)
                    : new PlayBillingClient(pendingPurchasesParams, application, listener);
        } else {
            client = builder.useExtendedClient()
                    ? new ExtendedBillingClient(pendingPurchasesParams, application)
                    : new PlayBillingClient(pendingPurchasesParams, application);
        }
        // Assigned before the connection starts because onBillingSetupFinished, onResume and
        // scheduleReconnect all read this field.
        billingClient = client;

        // Connect to Google Play.
        billingClient.startConnection(this);
    }

    public static final String LOG_TAG = "BillingDataSource";

    /**
     * Purchases are refreshed on resume only when the client reports ready and the value read from
     * isRefreshing is null or false; before setup completes, the refresh in onBillingSetupFinished
     * covers the first load.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        Log.d(LOG_TAG,"ON_RESUME");
        Boolean rq = (Boolean) isRefreshing.d();
        if( ( rq == null || !rq ) && billingClient.isReady() )
            refreshPurchases();
    }
    @Override
    public final void onCreate(LifecycleOwner owner) { }
    @Override
    public final void onStart(LifecycleOwner owner) { }
    @Override
    public final void onPause(LifecycleOwner owner) { }
    @Override
    public final void onStop(LifecycleOwner owner) { }
    @Override
    public final void onDestroy(LifecycleOwner owner) { }

    /** Called when Google Play responds to the connection request
     */
    @Override
    public final void onBillingSetupFinished(BillingResponse billingResult) {
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        Log.d(LOG_TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready. You can query purchases here.
            retryDelayMs = 1000;  // Reset retry delay after successful connection
            // Both calls only start requests; details come back through onProductDetailsResponse
            // and purchases through the two PurchasesQueryListener objects.
            queryProductDetails();
            refreshPurchases();
        } else {
            // Schedule reconnection with exponential backoff on failure
            scheduleReconnect();
        }
    }

    /**
     * Each returned detail object is routed by its productId to the holder registered in
     * productListeners by addProducts; IDs that were never registered are only logged. An OK
     * response with an empty list still counts as a successful query for lastQueryTimeMs.
     */
    @Override
    public final void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList) {
        int responseCode = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i(LOG_TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                if (productDetailsList.isEmpty()) {
                    Log.e(LOG_TAG, "productDetailsList: Found empty ProductDetails. Check to see if the product IDs you requested are correctly published in the Google Play Console.");
                } else {
                    for (Object item : productDetailsList) {
                        ProductInfo productDetails = (ProductInfo) item;
                        String productId = productDetails.productId;

                        // Looked up in productListeners rather than productStates, so details and
                        // purchase state travel through separate holders.
                        z_2 productState = (z_2) productListeners.get( productId );

                        if (productState != null) {
                            productState.k(productDetails);
                        } else {
                            Log.e(LOG_TAG, "Unknown product ID: " + productId);
                        }
                    }
                } break;
            // Connection, availability and developer errors are logged as errors, a cancellation
            // as info, and the remaining codes as unexpected through Log.wtf; none of these
            // branches touches the product details holders.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(LOG_TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            default:
                Log.wtf(LOG_TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // Only the response code decides the timestamp: any OK response stores the current
        // elapsedRealtime, and every other code puts back the initial value. With in-app and
        // subscription queries both outstanding, the response that arrives last sets the final
        // value.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            lastQueryTimeMs = SystemClock.elapsedRealtime();
        } else {
            lastQueryTimeMs = -14400000L;
        }
    }

    /**
     * Only OK results are processed; other codes, including a user cancellation, fall through
     * without logging. restoredPurchases is passed as null, so an update never marks products as
     * unpurchased.
     */
    public final void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                processPurchases(purchases,null);
            } else {
                Log.d(LOG_TAG, "Null Purchase List Returned from OK response!");
            }
        }
    }


    /** Product IDs
     */
    public final List<String> inAppSkus,subsSkus;
    public final HashSet<String> consumableSkus;

    /** Events
     */
    public final LiveEvent consumableProducts = new LiveEvent();
    public final LiveEvent spareEvents = new LiveEvent();

    /**
     * Starts as Boolean.FALSE; onResume skips its refresh when the value read from it is true.
     */
    public final z_2 isRefreshing = new z_2(Boolean.FALSE);

    /** Product ID -> LiveData of the product state and of the product details
     */
    public final HashMap productStates    = new HashMap<String, z_2 >();
    /**
     * addProducts fills this map and productStates together, with the same key for each product.
     */
    public final HashMap productListeners = new HashMap<String, ProductDetailsLiveData >();

    /** Purchases handed over for consumption
     */
    public final HashSet<Purchase> pendingPurchases = new HashSet<>();

    public final PlayBillingClient billingClient;

    public static volatile BillingDataSource instance = null;

    /**
     * Gives every listed ID a new state holder and a new details holder bound to this data source;
     * for an ID already present both holders are replaced, and the old ones are no longer reached
     * through the maps.
     */
    public final void addProducts(List<String> productList) {
        for (String product : productList) {

            z_2 productState  = new z_2();
            ProductDetailsLiveData billingproductListener = new ProductDetailsLiveData(this);

            productStates.put(product, productState);
            productListeners.put( product, billingproductListener );

        }
    }
    /**
     * In order to make purchases, you need the ProductDetails for the item or items
     * you want to purchase. Queries the ProductDetails of the in-app products and subscriptions.
     */
    public final void queryProductDetails() {
        // In-app and subscription IDs go out as two separate requests with types inapp and subs; a
        // null or empty list skips its request, and both responses arrive at
        // onProductDetailsResponse.
        final PlayBillingClient client = billingClient;
        ArrayList params;

        if( inAppSkus != null && !inAppSkus.isEmpty() ) {
            params = new ArrayList<>(inAppSkus.size());
            for (String skuId : inAppSkus) {
                ProductQueryBuilder x = new ProductQueryBuilder();
                x.productId = skuId;
                x.productType = "inapp";
                params.add(x.build());
            }
            ProductQueryParams ProductDetailsParams = new ProductQueryParams();
            ProductDetailsParams.productList = params;
            List productList = ProductDetailsParams.productList;
            if (productList == null)
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            client.queryProductDetails(
                    ProductDetailsParams,
                    this
            );
        }
        if( subsSkus != null && !subsSkus.isEmpty() ) {
            params = new ArrayList<>(subsSkus.size());
            for (String skuId : subsSkus) {
                ProductQueryBuilder x = new ProductQueryBuilder();
                x.productId = skuId;
                x.productType = "subs";
                params.add(x.build());
            }
            ProductQueryParams ProductDetailsParams = new ProductQueryParams();
            ProductDetailsParams.productList = params;
            List productList = ProductDetailsParams.productList;
            if (productList == null)
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            client.queryProductDetails(
                    ProductDetailsParams,
                    this
            );
        }

    }

    /** Queries the purchases of in-app products and subscriptions.
     */
    public final void refreshPurchases() {
        // Issues one purchase query for inapp and one for subs, each with its own
        // PurchasesQueryListener told apart by the index 0 or 1; the results are handled in that
        // listener, not here.
        Log.d( LOG_TAG, "Refreshing purchases." );
        ParamsBuilder a1 = new ParamsBuilder();
        a1.value = "inapp";
        QueryParams aq =
        a1.build();

         PurchasesQueryListener pl = new  PurchasesQueryListener( this, 0);

        final PlayBillingClient d = billingClient;

        d.queryPurchases(aq, pl);

         ParamsBuilder a2 = new ParamsBuilder();
        a2.value = "subs";
         d.queryPurchases(
         a2.build(),
         new  PurchasesQueryListener( this, 1)
        );

    }

    // Retries on the main thread after the current delay, then doubles the delay.
    public final void scheduleReconnect() {
        // The retry runs on the main looper and reuses this object as the setup listener, so its
        // outcome again lands in onBillingSetupFinished.
        Runnable reconnect = () -> billingClient.startConnection(this);
        long delay = retryDelayMs;
        mainHandler.postDelayed(reconnect, delay);
        // The posted delays run 1000, 2000, 4000 and so on up to 512000 on the tenth failure; the
        // next doubling is capped, so every later retry waits 900000 until a successful setup
        // resets the delay to 1000.
        retryDelayMs = Math.min(retryDelayMs * 2, 900000L);
    }


    /** Verifies and handles the given purchases. Products of restoredPurchases without a purchase are marked as unpurchased.
     */
    public final void processPurchases( List<Purchase> purchases, List<String> restoredPurchases ) {
        // unprocessed collects every registered product ID seen in any purchase, whatever its
        // state or signature result, and is only used at the end to spare those IDs from being
        // marked unpurchased. For example, restoredPurchases of a and b with purchases covering
        // only a leaves a as reported and sets b to unpurchased.
        HashSet<String> unprocessed = new HashSet<>();

        if (null != purchases) {
            // Check for valid signatures on each purchase and acknowledge it.
            for (Purchase purchase : purchases) {
                for( Object item: purchase.a() ) {
                    String productId = (String) item;

                    z_2 productState = (z_2) productStates.get(productId);
                    // IDs not registered through addProducts are logged and left out of
                    // unprocessed, so the restored-purchase pass still tries to mark them
                    // unpurchased.
                    if ( productState == null ) {
                        Log.e( LOG_TAG, "Unknown product ID " + productId + ". Check to make sure product ID matches product IDs in the Play developer console.");
                    } else
                        unprocessed.add( productId );
                }

                // raw state 4 is a pending purchase
                int purchaseState = purchase.c.optInt("purchaseState", 1) != 4
                        ? Purchase.PurchaseState.PURCHASED
                        : Purchase.PurchaseState.PENDING;

                // A missing purchaseState reads as 1, so anything other than 4, including a
                // missing field, takes the purchased branch with its signature check; pending
                // purchases skip verification and only update state.
                switch (purchaseState) {
                    case Purchase.PurchaseState.PURCHASED:
                        String originalJson = purchase.a;
                        String signature = purchase.b;
                        boolean validSignature;
                        // The purchase JSON and signature must both be non-empty for verification
                        // to run; missing either counts as an invalid signature.
                        if (!TextUtils.isEmpty(originalJson)
                                && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3NriPEdvsKd/X9iLKFk/NL5+A1htC5kmPfzs8SzwxUxfVWzK0UX5T/DRAE3yjn5nAJfjOcLEK7Rm/66V6QKQT5oAupV8/qvgp4muYPSYhB54u+VDvPJkMeN109xBMR2Tx2JV1jXVwKbAKXZSGPMXKRwcdM/IjSbaXGgRoOZoc5UgmDyV2Ll5qurhWpU/bsk3BfgulTdn3y5OuBxf+Gqlp+W6/velH3pdbAHjXieZs7q4J53DxfO/BghraCekU9R4oH3ntgHKF0ILBt1XOFBHkuvq0+hpA+OKJh5zXEb3XVx14TTrzaweMumjRae3ZcQz8sfiv9N1r8tpJSEVVyA52wIDAQAB")
                                && !TextUtils.isEmpty(signature)) {
                            try {
                                // A failure building the public key is logged and treated like a
                                // failed check rather than thrown.
                                validSignature = PurchaseSecurity.verify(PurchaseSecurity.getPublicKey(), originalJson, signature);
                            } catch (IOException e) {
                                Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
                                validSignature = false;
                            }
                        } else {
                            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                            validSignature = false;
                        }

                        if( validSignature ) {
                            // State is set before consume or acknowledge is requested, so an
                            // unacknowledged purchase first shows as purchased without
                            // acknowledgement.
                            updatePurchaseState( purchase );

                            // a purchase mixing consumable and non-consumable products is not consumed
                            boolean consumable = false;
                            // For example, IDs c1 then n1 with only c1 consumable set the flag,
                            // then reach n1, log the error and end with consumable false.
                            for( Object item: purchase.a() ) {
                                String productId = (String) item;
                                if (consumableSkus.contains(productId)) {
                                    consumable = true;
                                } else if (consumable) {
                                    Log.e(LOG_TAG,"Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.a());
                                    consumable = false;
                                    break;
                                }
                            }

                            final PlayBillingClient client = billingClient;
                            if ( consumable ) {
                                // pendingPurchases keeps a second consume request from being sent
                                // when the same purchase is processed again; the call on
                                // consumableProducts below runs either way.
                                if (!pendingPurchases.contains(purchase)) {
                                    pendingPurchases.add(purchase);

                                    String token = purchase.b();
                                    if (token == null)
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    ParamsBuilder ex = new ParamsBuilder();
                                    ex.value = token;

                                    client.consume(
                                            new PurchaseResponseListener(this, purchase),
                                            ex);
                                }

                                consumableProducts.k(purchase.a());
                            } else {
                                // A missing acknowledged field reads as true, so only purchases
                                // explicitly marked unacknowledged get an acknowledge request.
                                if (!purchase.c.optBoolean("acknowledged", true)) {
                                    String token = purchase.b();
                                    if (token == null)
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    ParamsBuilder ex = new ParamsBuilder();
                                    ex.value = token;
                                    client.acknowledge(
                                            new PurchaseResponseListener(purchase, this),
                                            ex
                                    );

                                }
                            }
                        } else
                            // Invalid purchase
                            Log.e( LOG_TAG, "Invalid signature. Check to make sure your public key is correct." );
                        break;
                    // Pending purchase
                    default:
                        // Pending purchases are not verified; their products only move to the
                        // pending state.
                        updatePurchaseState(purchase);
                }
            }
        } else
            Log.d(LOG_TAG, "Empty purchase list.");

        if( restoredPurchases != null ) {
            // All skus owned and not in the purchases list are marked as unpurchased:
            for (String missing : restoredPurchases)
                if (!unprocessed.contains(missing))
                    setProductState(missing, ProductState.PRODUCT_STATE_UNPURCHASED);
        }

    }

    // Sets the state of a single product.
    public final void setProductState(String productId, ProductState productState) {

        // IDs never passed to addProducts have no holder here and are logged and otherwise
        // ignored.
        z_2 stateLiveData  = (z_2) productStates.get(productId);

        if (stateLiveData != null) {
            stateLiveData.k( productState );


        } else
            Log.e( LOG_TAG, "Unknown product ID " + productId + ". Check to make sure product ID matches product IDs in the Play developer console.");
    }

    public final void updatePurchaseState( Purchase purchase ) {
        // Uses the same mapping as processPurchases, so each registered product of the purchase
        // ends up purchased-and-acknowledged, purchased or pending; a missing acknowledged field
        // counts as acknowledged.
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4
                ? Purchase.PurchaseState.PURCHASED
                : Purchase.PurchaseState.PENDING;

        for( Object item: purchase.a() ) {
            String productId = (String) item;
            z_2 productState = (z_2) productStates.get(productId);
            if ( productState == null ) {
                Log.e( LOG_TAG, "Unknown product ID " + productId + ". Check to make sure product ID matches product IDs in the Play developer console.");
                continue;
            }

            switch (purchaseState) {
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    productState.k( ProductState.PRODUCT_STATE_UNPURCHASED );
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        productState.k( ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED );
                    } else {
                        productState.k( ProductState.PRODUCT_STATE_PURCHASED );
                    }
                    break;
                case Purchase.PurchaseState.PENDING:
                    productState.k( ProductState.PRODUCT_STATE_PENDING);
                    break;
                default:
                    Log.e( LOG_TAG, "Purchase in unknown state: " + (purchase.c.optInt("purchaseState", 1) != 4
                            ? Purchase.PurchaseState.PURCHASED
                            : Purchase.PurchaseState.PENDING) );
            }
        }
    }


}

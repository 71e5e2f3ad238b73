/*
 * Replaces BillingClient.Builder in Robolectric so the billing library builds a Store. setListener
 * keeps the purchases listener on the shadow, and build() hands it to a new Store. The Store posts
 * every answer to the main looper, so callbacks arrive only when the test runs that looper, as
 * they would from a real client. The usual flow is startConnection, then queryProductDetailsAsync,
 * which remembers the product, then launchBillingFlow, which buys it, then consumeAsync, which
 * records its token. The static lists and switches are shared by every Store and keep their values
 * between tests until reset() runs.
 */
package com.solmera.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only Play store that takes payment: a Robolectric shadow of BillingClient.Builder whose
 * build() gives a client that connects, knows every product it is asked about, sells it at once
 * and consumes it. Without this shadow the billing library answers as it does here: the store is
 * not there, so nothing can be paid.
 */
@Implements(BillingClient.Builder.class)
public class ShadowPaidStore {
    /** Products bought earlier and not consumed yet. */
    public static final List<String> owned = new ArrayList<>();
    /** Consume requests, by purchase token. */
    public static final List<String> consumed = new ArrayList<>();
    /** While false, consume requests get no answer. */
    public static boolean answerConsume = true;
    /** While true, consume requests are answered with an error. */
    public static boolean consumeFails;
    /** While false, the owned-purchases answer is kept here for the test to deliver. */
    public static boolean answerQuery = true;
    /**
     * Holds the owned-purchases answer while answerQuery is false; the test calls run() to deliver
     * it whenever it chooses.
     */
    public static Runnable heldQuery;

    /**
     * The real builder is returned from setListener so that chained builder calls go on working on
     * it.
     */
    @RealObject
    private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    /**
     * Brings every static back to its default. Tests call it first, because the lists and flags
     * otherwise carry over from the previous test.
     */
    public static void reset() {
        owned.clear();
        consumed.clear();
        answerConsume = true;
        consumeFails = false;
        answerQuery = true;
        heldQuery = null;
    }

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        // Settings on the builder other than the listener are ignored.
        return new Store(listener);
    }

    /**
     * Builds a purchase whose token is "token-" plus the product id and whose purchaseState is 0.
     * Tests compare consumed tokens against this form.
     */
    static Purchase purchase(String productId) {
        try {
            return new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.malartsjourney.gp.vn\",\"productId\":\""
                    + productId + "\",\"purchaseToken\":\"token-" + productId + "\",\"purchaseState\":0}", "signature");
        } catch (JSONException e) {
            // Reached only if the JSON does not parse, for example when a product id contains a
            // quote.
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    private static class Store extends BillingClient {
        /**
         * Every answer goes through this handler, so callbacks run later on the main looper rather
         * than inside the call.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener listener;
        private boolean ready;
        /**
         * The product id from the last details query. launchBillingFlow sells this one, whatever
         * its own params say.
         */
        private String product;

        Store(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Ready at once; the setup answer still arrives later, through the looper.
            ready = true;
            main.post(() -> stateListener.onBillingSetupFinished(ok()));
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
            // the 5.1.0 library names its getters zza(): the product list, then a product's id
            List<?> products = ReflectionHelpers.callInstanceMethod(params, "zza");
            // Only the first product in the request is used.
            product = ReflectionHelpers.callInstanceMethod(products.get(0), "zza");
            List<ProductDetails> details = new ArrayList<>();
            // Built through ProductDetails' String constructor by reflection. priceAmountMicros
            // 1000000 is a price of 1.
            details.add(ReflectionHelpers.callConstructor(ProductDetails.class, ReflectionHelpers.ClassParameter.from(String.class,
                    "{\"productId\":\"" + product + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\","
                            + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"KRW\",\"formattedPrice\":\"1\"}}")));
            main.post(() -> detailsListener.onProductDetailsResponse(ok(), details));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
            List<Purchase> purchases = new ArrayList<>();
            // Takes a snapshot of owned at query time; later changes to owned do not reach an
            // answer that is held back.
            for (String id : owned) {
                purchases.add(purchase(id));
            }
            Runnable answer = () -> purchasesListener.onQueryPurchasesResponse(ok(), purchases);
            if (answerQuery) {
                main.post(answer);
            } else {
                heldQuery = answer;
            }
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            List<Purchase> bought = new ArrayList<>();
            bought.add(purchase(product));
            main.post(() -> listener.onPurchasesUpdated(ok(), bought));
            // Returns OK at once, while the purchase itself reaches the listener later.
            return ok();
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            // Recorded before the answerConsume check, so tests can wait on consumed even when no
            // answer is ever sent.
            consumed.add(params.getPurchaseToken());
            if (answerConsume) {
                BillingResult result = consumeFails ? BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build() : ok();
                main.post(() -> consumeListener.onConsumeResponse(result, params.getPurchaseToken()));
            }
        }

        @Override
        public int getConnectionState() {
            // The connection state follows ready, which endConnection clears.
            return ready ? ConnectionState.CONNECTED : ConnectionState.CLOSED;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // Every feature is reported as supported.
            return ok();
        }

        @Override
        public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
            // These members throw, so any call to one of them shows up as an exception in the
            // test.
            throw new UnsupportedOperationException();
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            throw new UnsupportedOperationException();
        }
    }
}

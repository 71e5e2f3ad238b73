/*
 * Wraps a Google Play BillingClient for one in-app product. init builds the client with this
 * object as the purchase listener and connects. On an OK connection it queries details for the
 * stored product id, caches them by id, then queries owned in-app purchases, each stage starting
 * only after the previous one returns OK. launchBillingFlow reads that cache, and purchase
 * updates, consume results and the startup purchase list all go to the BillingListener. destroy
 * ends the connection and drops the client, after which the null-guarded queries do nothing.
 */
package com.solmera.pay.google.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Product id queried at startup; only the three-argument init sets it.
     */
    private String mSku;
    private BillingClient billingClient;
    private Activity mActivity;
    private BillingListener mBillingListener;
    /**
     * ProductDetails keyed by product id, filled by queryAllSku and read by launchBillingFlow;
     * entries are only added, never removed.
     */
    private HashMap<String, ProductDetails> mSkuDetailsMap = new HashMap<>();

    /**
     * The listener must be non-null, because setup results call it without a check.
     */
    public void init(Activity context, BillingListener listener, String sku) {
        this.mSku = sku;
        this.mActivity = context;
        this.mBillingListener = listener;

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // On a good connection the listener hears OK before the product query starts.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mBillingListener.onBillingClientSetupFinished(BillingClient.BillingResponseCode.OK);
                    queryAllSku();
                } else {
                    // Any non-OK code is forwarded as is, and no product or purchase query runs.
                    mBillingListener.onBillingClientSetupFinished(billingResult.getResponseCode());
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is reported as a setup result of SERVICE_DISCONNECTED; nothing here
                // reconnects.
                mBillingListener.onBillingClientSetupFinished(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
                Log.i(TAG,"googlepay initfail");
            }
        });
    }

    /**
     * Runs the same connect-and-query chain as the other overload but leaves mSku untouched, so
     * the startup query uses whatever id was stored before.
     */
    public void init(Activity context, BillingListener listener) {
        this.mActivity = context;
        this.mBillingListener = listener;

        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    mBillingListener.onBillingClientSetupFinished(BillingClient.BillingResponseCode.OK);
                    queryAllSku();
                } else {
                    mBillingListener.onBillingClientSetupFinished(billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingListener.onBillingClientSetupFinished(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    public void onResume() {
    }


    /**
     * Requests details for mSku alone, as an in-app product. On OK each returned item is cached by
     * its id and the purchase query follows; any other code ends the chain without a callback.
     */
    private void queryAllSku() {

        final List<QueryProductDetailsParams.Product> skuList = new ArrayList<QueryProductDetailsParams.Product>();
        skuList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(mSku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build();


        if (null != billingClient) {
            billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        for (ProductDetails item : productDetailsList) {
                            mSkuDetailsMap.put(item.getProductId(), item);

                        }
                        queryPurchasesAsync();
                    }

                }
            });
        }

    }

    /**
     * Needs an initialised client; returns true only for an OK response and logs any other code as
     * a warning.
     */
    public boolean areSubscriptionsSupported() {
        BillingResult billingResult =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() !=  BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
        }
        return  billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK;
    }

    /**
     * developerPayload is not sent. Only the token goes into the consume request, and the listener
     * receives the token from the response together with its code.
     */
    public void consumeAsync(final String purchaseToken, final String developerPayload) {
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                mBillingListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());

            }
        };
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.consumeAsync(consumeParams, listener);
    }


    /**
     * Only ids already in the cache resolve to details; since startup queries only mSku, that is
     * the only id found after a normal init.
     */
    public void launchBillingFlow( String sku_id) {

        // details were cached by queryAllSku()
        ProductDetails productDetails = mSkuDetailsMap.get(sku_id);

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                new ArrayList<BillingFlowParams.ProductDetailsParams>();
        productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );


        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The outcome does not come back here; Play reports it through onPurchasesUpdated below.
        billingClient.launchBillingFlow(mActivity, billingFlowParams);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Passes the result and list straight through, with no filtering.
        mBillingListener.onPurchasesUpdated(billingResult, purchases);
    }

    public void destroy(){
        // A client that is not ready is neither ended nor cleared, so it stays assigned.
        if (null != billingClient && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Runs only after product details return OK. An OK response with a non-empty list passes the
     * list, an OK response with an empty or null list passes null, and a non-OK response calls
     * nothing.
     */
    private void queryPurchasesAsync() {
        if (null != billingClient) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        if (null != purchases && purchases.size() > 0) {
                            mBillingListener.onQueryPurchasesFinished(purchases);
                        } else {
                            mBillingListener.onQueryPurchasesFinished(null);
                        }

                    }
                }
            });
        }

    }


}

/*
 * Callback contract through which BillingManager reports connection setup, consume results,
 * purchase updates and the startup purchase query to its owner.
 */
package com.solmera.pay.google.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingListener {
    void onBillingClientSetupFinished(int resultCode);

    void onConsumeFinished(String token, int result);

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

    void onQueryPurchasesFinished(List<Purchase> purchases);
}

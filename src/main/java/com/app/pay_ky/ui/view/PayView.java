/*
 * View callbacks that PayPresenter calls; DeterminePayAnchor implements them to react to order
 * creation results.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView extends BaseView {

    void onQueryUnConsumeOrderResult(int code);

    void onPayOrderSuccess(PayOrderInfo orderInfo);

    void onPayOrderFailure(String msg);
}

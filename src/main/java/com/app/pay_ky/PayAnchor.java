package com.app.pay_ky;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

/**
 * 支付入口. SolmeRaSdk picks one implementation from the config: WebviewAnchor (H5 checkout) or
 * DeterminePayAnchor (Google Play).
 */
public abstract class PayAnchor {

    public abstract void pay(OrderPayInfo orderInfo, PayCallBack callBack);

    //查询未消耗的礼包
    public abstract void checkReward(String sku_id, CheckCallBack callBack);

    //发放礼包
    public abstract void sendReward(OrderPayInfo orderInfo, CheckCallBack callBack);
}

package braletro.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay data parsed from the game's JSON; keys are the field names, and keys missing from the input
 * leave their fields null, as FBGameData does.
 */
public class FBPayData {
    public String product_Id;// 商品id
    public String product_name;// 商品名
    public String amount;// 金额
    public String app_order_Id;// 游戏订单号
    public String notify_Uri;// 支付回调地址
    public String game_Role_Id;// 角色id
    public String app_user_Name;// 角色名
    public String sid;// 服务器id
    public String app_Ext1;// 扩展字段

    /**
     * Every key is optional. A parse error stops at that point and returns what was parsed, never null.
     */
    public static FBPayData ParsePayData(String content) {
        FBPayData payData = new FBPayData();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("product_Id")) {
                payData.product_Id = jsonObject.getString("product_Id");
            }
            if (jsonObject.has("product_name")) {
                payData.product_name = jsonObject.getString("product_name");
            }
            if (jsonObject.has("amount")) {
                payData.amount = jsonObject.getString("amount");
            }
            if (jsonObject.has("app_order_Id")) {
                payData.app_order_Id = jsonObject.getString("app_order_Id");
            }
            if (jsonObject.has("notify_Uri")) {
                payData.notify_Uri = jsonObject.getString("notify_Uri");
            }
            if (jsonObject.has("game_Role_Id")) {
                payData.game_Role_Id = jsonObject.getString("game_Role_Id");
            }
            if (jsonObject.has("app_user_Name")) {
                payData.app_user_Name = jsonObject.getString("app_user_Name");
            }
            if (jsonObject.has("sid")) {
                payData.sid = jsonObject.getString("sid");
            }
            if (jsonObject.has("app_Ext1")) {
                payData.app_Ext1 = jsonObject.getString("app_Ext1");
            }
        } catch (JSONException e) {

            Log.e("", "ParsePayData: ");
        }
        return payData;
    }
}

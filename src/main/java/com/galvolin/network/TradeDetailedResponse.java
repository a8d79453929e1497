/*
 * Converts a successful trade-history reply into TradeOrder objects stored in the request's
 * bundle, then hands that bundle to TradeDetailedRequest. Failure codes are mapped to messages,
 * with -104 given its own. The bundle belongs to the request, and this handler only adds entries
 * to it.
 */
package com.galvolin.network;

import com.galvolin.entity.TradeOrder;
import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TradeDetailedResponse implements Response {
    final TradeDetailedRequest request;

    TradeDetailedResponse(TradeDetailedRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        JSONObject data = result.getData();
        // Code 0 with no data still counts as success: the loop is skipped and the bundle is
        // passed on as it stands.
        if (code == 0) {
            try {
                if(data != null){
                    // When data is present, trade_order must be an array; otherwise getJSONArray
                    // throws and the catch below logs it.
                    JSONArray jsonArray = data.getJSONArray("trade_order");
                    for(int i=0;i<jsonArray.length();i++){
                        // Each element gets a fresh TradeOrder. Each of the ten fields is copied
                        // only when its key exists, so a missing key leaves that field unset.
                        TradeOrder tradeOrder = new TradeOrder();
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject.has("amount")){
                            tradeOrder.setAmount(jsonObject.getString("amount"));
                        }
                        if(jsonObject.has("finish_at")){
                            tradeOrder.setFinishAt(jsonObject.getString("finish_at"));
                        }
                        if(jsonObject.has("count")){
                            tradeOrder.setCount(jsonObject.getString("count"));
                        }
                        if(jsonObject.has("product_description")){
                            tradeOrder.setProductDescription(jsonObject.getString("product_description"));
                        }
                        if(jsonObject.has("user_id")){
                            tradeOrder.setUserId(jsonObject.getString("user_id"));
                        }
                        if(jsonObject.has("sevenga_order_id")){
                            tradeOrder.setSevengaOrderId(jsonObject.getString("sevenga_order_id"));
                        }
                        if(jsonObject.has("create_at")){
                            tradeOrder.setCreateAt(jsonObject.getString("create_at"));
                        }
                        if(jsonObject.has("game_coin_amount")){
                            tradeOrder.setGameCoinAmount(jsonObject.getString("game_coin_amount"));
                        }
                        if(jsonObject.has("product_name")){
                            tradeOrder.setProductName(jsonObject.getString("product_name"));
                        }
                        if(jsonObject.has("status")){
                            tradeOrder.setStatus(jsonObject.getString("status"));
                        }
                        // Orders are keyed by their array index as text, so three orders become
                        // "0", "1" and "2", and the reply's order is kept in the keys.
                        request.bundle.putSerializable(String.valueOf(i),tradeOrder);
                    }
                }
                request.onTradeDetailedSuccess(request.bundle);
            } catch (JSONException e) {
                Debug.w("TradeDetailedRequest", "JSONException");
                Debug.w(e);
            }
        } else { // error
            // -104 gets the login-password message constant; every other code uses NetworkUtil's
            // common message for it.
            switch (code) {
                case -104:
                    request.onTradeDetailedFailed(code, GalvolinString.network_login_password_incorrect);
                    break;

                default:
                    request.onTradeDetailedFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }
        }

    }
}

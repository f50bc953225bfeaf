/*
 * Parses a reward reply and checks that its reward list matches the server signature. fromJSON
 * reads the message id, signature and reward items after the base parse. verifySignature rebuilds
 * an encoded type=value string from the items, puts the message id in front and the app secret
 * before that, hashes the result and compares it with the signature ignoring case. isRewarded
 * combines that check with a non-empty item list.
 */
package com.elmetia.pagination;

import com.lanvotec.util.HashUtils;
import com.lanvotec.util.KTLog;
import com.elmetia.core.AppContext;
import com.elmetia.model.JsonModel;
import com.elmetia.model.Paginator;
import com.elmetia.open.KTRewardItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRewardsPagination extends Paginator {
    public String msgId;

    public String signature;

    public GameRewardsPagination(String arrayKey, Class clazz) {
        super(arrayKey, clazz);
    }

    /**
     * True when the reply hands out rewards and they carry the server's signature.
     */
    public boolean isRewarded() {
        // Short-circuits, so verifySignature only runs when there is at least one item.
        return items != null && !items.isEmpty() && verifySignature();
    }

    // Rebuilds the encoded "type=value&..." reward string and compares its hash with the signature.
    public boolean verifySignature() {
        String value = "";
        boolean isFirstIndex = true;
        ArrayList<JsonModel> items = getItems();
        for (JsonModel item : items) {
            // Items are cast to KTRewardItem; for items (a,1) and (b,2) the loop builds
            // "a%3D1%26b%3D2", the separator only before the second and later pairs.
            value += (isFirstIndex ? "" : "%26") + ((KTRewardItem) item).getTypeId() + "%3D" + ((KTRewardItem) item).getValue();
            if (isFirstIndex) isFirstIndex = false;
        }

        // With msgId "m" and the pairs above, the hashed text is the app secret followed by "m"
        // and the pair string.
        value = msgId + value;
        return HashUtils.hash(AppContext.getAppSecret() + value).equalsIgnoreCase(signature);
    }

    @Override
    public void fromJSON(JSONObject json, String subKey) {
        super.fromJSON(json, subKey);
        msgId = json.optString("msg_id");
        signature = json.optString("signature");
        JSONArray array = json.optJSONArray(arrayKey);
        int length = array == null ? 0 : array.length();
        items = new ArrayList<JsonModel>();
        for (int i = 0; i < length; i++) {
            // Items are only built when itemClass is a JsonModel type; failed instantiations are
            // logged and skipped.
            if (itemClass != null && JsonModel.class.isAssignableFrom(itemClass)) {
                try {
                    JsonModel item = (JsonModel) itemClass.newInstance();
                    item.fromJSON(array.optJSONObject(i), subKey);
                    items.add(item);
                } catch (java.lang.InstantiationException ex) {
                    KTLog.d("KTGameRewardsPagination", "", ex);
                } catch (IllegalAccessException ex) {
                    KTLog.d("KTGameRewardsPagination", "", ex);
                }
            }
        }
    }
}

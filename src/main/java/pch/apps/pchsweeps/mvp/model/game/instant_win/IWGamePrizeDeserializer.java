/*
 * Converts one prize JSON object into an IWGamePrize for Gson. deserialize reads the scalar
 * members by fixed keys, hands the prizeType object and the imageUrl element to the two private
 * helpers, and supplies fresh empty lists for rules, terms and tags. Every key read must be
 * present and non-null, because get returns null for a missing key and the chained getAs call then
 * throws.
 */
package pch.apps.pchsweeps.mvp.model.game.instant_win;

import android.text.TextUtils;

import com.appnexus.opensdk.utils.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.mvp.model.game.PrizeType;

public class IWGamePrizeDeserializer implements JsonDeserializer<IWGamePrize> {

    // public methods

    @Override
    public IWGamePrize deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The cast requires a JSON object; an array or primitive throws ClassCastException.
        JsonObject jsonObject = (JsonObject) json;

        String id = jsonObject.get("id").getAsString();
        // The JSON name fills the description argument and the JSON description fills type,
        // following the constructor's argument order.
        String description = jsonObject.get("name").getAsString();
        String type = jsonObject.get("description").getAsString();
        String value = jsonObject.get("prizeValue").getAsString();
        String dollarValue = jsonObject.get("dollarValue").getAsString();
        // getAsJsonObject throws IllegalStateException if prizeType is not an object.
        PrizeType prizeType = convertFromJsonObject(jsonObject.get("prizeType").getAsJsonObject());
        String winningDate = jsonObject.get("timeWon").getAsString();
        String[] imageUrl = convertImageUrlFromJsonObject(jsonObject.get("imageUrl"));

        // None of these lists is read from the payload; each prize gets its own empty list.
        List rules = new ArrayList();
        List terms = new ArrayList();
        List imageList = new ArrayList();
        
        return new IWGamePrize(id, description, rules, type, value, prizeType, dollarValue, terms, imageList, winningDate, imageUrl);
    }

    // private methods

    // accepts either a single url string or an array of url strings
    private String[] convertImageUrlFromJsonObject(JsonElement jsonObject) {

        List<String> imageUrlList = new ArrayList<>();

        // An array adds each non-empty string in order, so ["a", "", "b"] becomes {"a", "b"}; a
        // single primitive is added unless it is empty.
        if(jsonObject.isJsonArray()){

            JsonArray imageUrlArray = jsonObject.getAsJsonArray();

            for(JsonElement element : imageUrlArray){

                String url = element.getAsString();

                if(!StringUtil.isEmpty(url)){
                    imageUrlList.add(url);
                }
            }

        }else{
            String url = jsonObject.getAsString();
            if(!TextUtils.isEmpty(url)){
                imageUrlList.add(url);
            }
        }

        // Returns an empty array, not null, when nothing survives the filter.
        return imageUrlList.toArray(new String[imageUrlList.size()]);
    }

    private PrizeType convertFromJsonObject(JsonObject jsonObject) {

        PrizeType prizeType;

        if(jsonObject != null) {
            String id = jsonObject.get("id").getAsString();
            String name = jsonObject.get("name").getAsString();
            String description = jsonObject.get("description").getAsString();
            prizeType = new PrizeType(id, name, description);
        }else{
            prizeType = new PrizeType();
        }

        return prizeType;
    }
}

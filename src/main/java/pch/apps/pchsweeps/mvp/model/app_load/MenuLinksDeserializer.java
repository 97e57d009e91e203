/*
 * Custom Gson deserializer that turns a JSON object keyed by menu title into MenuLinks. Each
 * entry's key becomes the title and its value object supplies the link fields. Missing fields fall
 * back to 0 or an empty string, and links are collected in the object's entry order.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class MenuLinksDeserializer implements JsonDeserializer<MenuLinks> {

    @Override
    public MenuLinks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        ArrayList<MenuLink> menuLinks = new ArrayList<>();

        // Every entry value must be a JSON object; getAsJsonObject throws on anything else.
        for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
            String title = entry.getKey().toString();

            // Example: {"Rules": {"id": 5, "actionUrl": "r"}} gives title "Rules", id 5,
            // menuActionUrl "r" and empty strings elsewhere. A key present with a JSON null is not
            // defaulted, because has() returns true and the getAs call then throws.
            int id = entry.getValue().getAsJsonObject().has("id") ? entry.getValue().getAsJsonObject().get("id").getAsInt() : 0;
            String featureIcon = entry.getValue().getAsJsonObject().has("featureIcon") ? entry.getValue().getAsJsonObject().get("featureIcon").getAsString() : "";
            String tileIcon = entry.getValue().getAsJsonObject().has("tileIcon") ? entry.getValue().getAsJsonObject().get("tileIcon").getAsString() : "";
            String action = entry.getValue().getAsJsonObject().has("action") ? entry.getValue().getAsJsonObject().get("action").getAsString() : "";
            // The JSON key actionUrl feeds the link's menuActionUrl, while pch_app_url below feeds
            // the inherited actionUrl. The actioncontroller and actionname keys are all lower
            // case.
            String menuActionUrl = entry.getValue().getAsJsonObject().has("actionUrl") ? entry.getValue().getAsJsonObject().get("actionUrl").getAsString() : "";
            String credentials = entry.getValue().getAsJsonObject().has("credentials") ? entry.getValue().getAsJsonObject().get("credentials").getAsString() : "";
            String actionController = entry.getValue().getAsJsonObject().has("actioncontroller") ? entry.getValue().getAsJsonObject().get("actioncontroller").getAsString() : "";
            String actionName = entry.getValue().getAsJsonObject().has("actionname") ? entry.getValue().getAsJsonObject().get("actionname").getAsString() : "";
            String actionUrl = entry.getValue().getAsJsonObject().has("pch_app_url") ? entry.getValue().getAsJsonObject().get("pch_app_url").getAsString() : "";

            MenuLink menuLink = new MenuLink(id, featureIcon, tileIcon, action, menuActionUrl, title, credentials, actionController, actionName, actionUrl);
            menuLinks.add(menuLink);
        }

        return new MenuLinks(menuLinks);
    }
}

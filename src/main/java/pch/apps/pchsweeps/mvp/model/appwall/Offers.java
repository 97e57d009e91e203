/*
 * Describes one partner app offer as five strings filled from the JSON. There are no setters, so
 * the app only reads them. A key missing from the response leaves its field null, which is not the
 * same as the "" that store_app_id uses for no store package.
 */
package pch.apps.pchsweeps.mvp.model.appwall;

/**
 * One partner app offered on the app wall. No SerializedName, as in the other app wall models:
 * the JSON keys are the field names.
 */
public class Offers {
    private String id;
    private String name;
    private String partner;
    /**
     * Package name of the app in the store; "" when it has none.
     */
    private String store_app_id;
    private String download_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPartner() {
        return partner;
    }

    public String getStore_app_id() {
        return store_app_id;
    }

    public String getDownload_url() {
        return download_url;
    }
}

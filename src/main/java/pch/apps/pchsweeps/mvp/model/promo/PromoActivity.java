/*
 * One promo activity: getType maps the raw type string to FEATURE or LAUNCH_GAME, and any other
 * string to UNKNOWN; getContentPath returns the params content id for FEATURE activities and null
 * for every other type.
 */
package pch.apps.pchsweeps.mvp.model.promo;

public class PromoActivity {

    private static final String TYPE_LAUNCH_GAME = "launchGame";
    private static final String TYPE_FEATURE = "feature";

    private String type;
    private PromoParams params;

    public Type getType() {
        switch (type) {
            case TYPE_LAUNCH_GAME:
                return Type.LAUNCH_GAME;
            case TYPE_FEATURE:
                return Type.FEATURE;
            default:
                return Type.UNKNOWN;
        }
    }

    public String getContentPath() {
        return getType() == Type.FEATURE ? params.getContentId() : null;
    }

    public enum Type {
        FEATURE, LAUNCH_GAME, UNKNOWN
    }
}

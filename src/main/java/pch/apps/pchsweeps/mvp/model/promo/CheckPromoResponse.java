/*
 * Promo-check result holding an error code with its description and the activities to launch; the
 * activity list starts out empty rather than null, and the constants name codes to compare against
 * getErrorCode.
 */
package pch.apps.pchsweeps.mvp.model.promo;

import java.util.ArrayList;
import java.util.List;

public class CheckPromoResponse {

    public static final int ERROR_GMT_MISSING = 100;
    public static final int ERROR_VALIDATION = 101;
    public static final int ERROR_IVALID_PROMO = 201;
    public static final int ERROR_UPGRADE_TO_MINIREG = 206;

    private int errorCode;
    private String errorDescription;
    private List<PromoActivity> launchActivities = new ArrayList<>();

    public List<PromoActivity> getActivities() {
        return launchActivities;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

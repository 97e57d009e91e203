/*
 * Holds a version check result: a minimum version, an upgrade-required flag and an upgrade URL.
 * There are no name annotations, so Gson-style mapping uses these exact field names as the JSON
 * keys.
 */
package pch.apps.pchsweeps.mvp.model.appwall;

public class VersionStatus {
    private String min_version;
    /**
     * Defaults to false when never set.
     */
    private boolean upgrade_required;
    private String upgrade_url;

    public String getMin_version() {
        return min_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public boolean isUpgrade_required() {
        return upgrade_required;
    }

    public void setUpgrade_required(boolean upgrade_required) {
        this.upgrade_required = upgrade_required;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }
}

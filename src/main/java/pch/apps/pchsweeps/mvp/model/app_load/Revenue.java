/*
 * Holds one revenue entry that Gson reads from JSON, with each annotated field taking the value of
 * the matching key: platform, format and provider as text and cpm as a number. The getters and
 * setters expose these values unchanged.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Revenue {
    @SerializedName("platform")
    private String _platform;

    @SerializedName("format")
    private String _format;

    @SerializedName("provider")
    private String _provider;

    /**
     * This field is a primitive, so a JSON object without "cpm" leaves it at 0.0 rather than null.
     */
    @SerializedName("cpm")
    private double _cpm;

    public String get_platform() {
        return _platform;
    }

    public void set_platform(String _platform) {
        this._platform = _platform;
    }

    public String get_format() {
        return _format;
    }

    public void set_format(String _format) {
        this._format = _format;
    }

    public String get_provider() {
        return _provider;
    }

    public void set_provider(String _provider) {
        this._provider = _provider;
    }

    public double get_cpm() {
        return _cpm;
    }

    public void set_cpm(double _cpm) {
        this._cpm = _cpm;
    }
}

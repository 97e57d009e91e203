/*
 * Gson model for one element of the "ads" list in AppData, mapping six JSON keys to fields that
 * each have a getter and setter. Primitive fields keep Java defaults when their key is missing, so
 * priority and plays read 0 and updatePlays reads false, while platform, provider and format stay
 * null.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ads {

	@SerializedName(value = "platform")
	private String _platform;

	@SerializedName(value = "provider")
	private String _provider;

	@SerializedName(value = "priority")
	private int _priority;

	@SerializedName(value = "updatePlays")
	private boolean _updatePlays;

	@SerializedName(value = "plays")
	private int _plays;

	/**
	 * Each JSON array element becomes a String; a missing key leaves the list null rather than
	 * empty.
	 */
	@SerializedName(value = "format")
	private List<String> _format;

	public String get_platform() {
		return _platform;
	}

	public void set_platform(String platform) {
		this._platform = platform;
	}

	public String get_provider() {
		return _provider;
	}

	public void set_provider(String provider) {
		this._provider = provider;
	}

	public int get_priority() {
		return _priority;
	}

	public void set_priority(int priority) {
		this._priority = priority;
	}

	public boolean is_updatePlays() {
		return _updatePlays;
	}

	public void set_updatePlays(boolean updatePlays) {
		this._updatePlays = updatePlays;
	}

	public int get_plays() {
		return _plays;
	}

	public void set_plays(int plays) {
		this._plays = plays;
	}

	public List<String> get_format() {
		return _format;
	}

	public void set_format(List<String> format) {
		this._format = format;
	}

}

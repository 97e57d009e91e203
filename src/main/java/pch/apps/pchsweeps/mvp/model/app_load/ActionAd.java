/*
 * Gson-mapped pair of values read from the JSON keys "index" and "preroll", each with a getter and
 * setter; absent keys leave 0 and false.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class ActionAd {

	@SerializedName(value = "index")
	private int _index;

	@SerializedName(value = "preroll")
	private boolean _preroll;

	public int get_index() {
		return _index;
	}

	public void set_index(int index) {
		this._index = index;
	}

	public boolean is_preroll() {
		return _preroll;
	}

	public void set_preroll(boolean preroll) {
		this._preroll = preroll;
	}

}

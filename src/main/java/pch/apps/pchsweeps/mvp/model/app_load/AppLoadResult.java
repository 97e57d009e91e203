/*
 * Root object Gson fills from the load response; it only wraps the GameData that
 * AppLoadManager.init reads.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class AppLoadResult {

	@SerializedName(value = "gameData")
	private GameData _gameData;

	public GameData get_gameData() {
		return _gameData;
	}

	public void set_gameData(GameData gameData) {
		this._gameData = gameData;
	}

}

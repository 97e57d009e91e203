/*
 * Builds lookup tables from a deserialized AppLoadResult and answers questions about screens,
 * content actions, versions and monetization. init must run first: it copies values out of
 * GameData and AppData, indexes content by name both as action lists and as whole Content objects,
 * indexes screens by name, picks out the "UnrecognizedUser" and "HOME" screens, and builds a
 * MonetizationManager from the v26 config. Before init, the stored-field getters return null and
 * getUncompleteItems throws because screensMap is null; the two version getters return an empty
 * string instead. getUncompleteItems and isScreenComplete combine screensMap with contentMap to
 * judge completion from action statuses.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLoadManager {

	private GameData gameData;

	private List<MenuLink> menuLinks;

	private List<Content> contentList;

	private List<MetaAction> metaAction;

	private ScreenContent unrecognizedUserScreen;

	private String appId;

	private String baseUrl;

	private String appNexusUrl;

	private String tokenStatusMoreUrl;

	private Screen homeScreen;

	private Map<String, Screen> screensMap;

	private Map<String, List<Action>> contentMap;

	private Map<String, Content> mapContent;

	private MonetizationManager monetizationManager;

	/**
	 * Set true only at the end of init, so it stays unchanged if init throws partway; only
	 * setUpdatedData can clear it.
	 */
	private boolean updatedData;

	public void init(AppLoadResult appLoadResult) {
		gameData = appLoadResult.get_gameData();

		// These chains dereference without null checks, so init throws NullPointerException if
		// gameData, appData, menuLinks or the content list is missing; fields assigned before the
		// failing line keep their new values.
		menuLinks = appLoadResult.get_gameData().get_appData().get_menuLinks().getMenuLinks();
		contentList = appLoadResult.get_gameData().get_content();
		metaAction = appLoadResult.get_gameData().get_appData().get_metaActions();
		appId = appLoadResult.get_gameData().get_appData().get_appId();
		// Both maps are keyed by Content name; with duplicate names the later entry wins because
		// HashMap.put replaces the earlier one.
		contentMap = mapContentActions(contentList);
		mapContent = mapContent(contentList);
		baseUrl = appLoadResult.get_gameData().get_appData().getBaseURL();
		appNexusUrl = appLoadResult.get_gameData().get_appData().getAppNexusBaseUrl();
		tokenStatusMoreUrl = appLoadResult.get_gameData().get_appData().getTokenStatusMoreUrl();

		screensMap = mapScreens(appLoadResult.get_gameData().get_appData().get_v26_Config().get_screens());
        // The screen list must contain one named "UnrecognizedUser", or get returns null and this
        // line throws; a missing "HOME" screen only leaves homeScreen null.
        unrecognizedUserScreen = screensMap.get("UnrecognizedUser").get_content();
		homeScreen = screensMap.get("HOME");
		// A null v26 config would already have failed at mapScreens, so the null checks inside
		// initMonetizationManager matter only for a missing monetization block, which leaves the
		// manager null.
		monetizationManager = initMonetizationManager(appLoadResult.get_gameData().get_appData().get_v26_Config());

		updatedData = true;
	}

	public GameData getGameData() {
		return gameData;
	}

	public List<MenuLink> getMenuLinks() {
		return menuLinks;
	}

	public List<Content> getContentList() {
		return contentList;
	}

	public List<MetaAction> getMetaAction() {
		return metaAction;
	}

	public String getAppId() {
		return appId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getAppNexusUrl() {
		return appNexusUrl;
	}

	public ScreenContent getUnrecognizedUserScreen() {
		return unrecognizedUserScreen;
	}

	public Screen getHomeScreen() {
		return homeScreen;
	}

	public Map<String, Screen> getScreensMap() {
		return screensMap;
	}

	public Map<String, List<Action>> getContentMap() {
		return contentMap;
	}

	public Map<String, Content> getMapContent() {
		return mapContent;
	}

	public String getTokenStatusMoreUrl() {
		return tokenStatusMoreUrl;
	}

	private Map<String, List<Action>> mapContentActions(List<Content> contentList) {
		Map<String, List<Action>> contentMap = new HashMap<>();

		for (Content content : contentList) {
			contentMap.put(content.get_name(), content.get_actions());
		}

		return contentMap;
	}

	private Map<String, Content> mapContent(List<Content> contentList) {
		Map<String, Content> contentMap = new HashMap<>();

		for (Content content : contentList) {
			contentMap.put(content.get_name(), content);
		}

		return contentMap;
	}

	/**
	 * Duplicate screen names follow the same last-wins rule, and a null name becomes a valid
	 * HashMap key.
	 */
	private Map<String, Screen> mapScreens(List<Screen> screensList) {
		Map<String, Screen> screenMap = new HashMap<>();

		for (Screen screen : screensList) {
			screenMap.put(screen.get_name(), screen);
		}

		return screenMap;
	}

	/**
	 * Returns "" before init or without appData, but passes through null if the version key was
	 * absent.
	 */
	public String getRequiredVersion() {
		if (gameData != null && gameData.get_appData() != null) {
			return gameData.get_appData().get_requiredVersion();
		}
		return "";
	}

	public String getCurrentVersion() {
		if (gameData != null && gameData.get_appData() != null) {
			return gameData.get_appData().get_currentVersion();
		}
		return "";
	}

	/**
	 * A null result, from an unknown screen or a screen with no item list, counts as not complete;
	 * only an empty list counts as complete.
	 */
	public boolean isScreenComplete(String screenName) {
		ArrayList<String> uncompleteItems = getUncompleteItems(screenName);
		return (uncompleteItems != null && uncompleteItems.size() == 0);
	}

	/**
	 * Returns null for an unknown screen or a null item list. Otherwise it returns a list that
	 * mixes the names of individual actions whose status is neither 3 nor 4 with the actionPath of
	 * each item judged incomplete, so one item can add several entries.
	 */
	public ArrayList<String> getUncompleteItems(String screenName) {
		Screen scr = screensMap.get(screenName);
		ArrayList<String> uncompleteItems = null;
		if (scr != null) {
			ArrayList<PathItem> items = scr.get_content().get_items();

			if (items != null) {
				uncompleteItems = new ArrayList<>();
				for (PathItem item : items) {
					boolean complete = true;

					String groupName = item.get_actionPath();

					// Items whose actionPath has no entry in contentMap are skipped and so are
					// never reported.
					List<Action> actionList = contentMap.get(item.get_actionPath());
					if (actionList != null) {
						int totalSize = actionList.size();
						int totalCountStatus3 = 0;
						int totalCountStatus4 = 0;

						// actions with any status other than 3 or 4 are listed individually
						for (Action actionItem : actionList) {
							int status = actionItem.get_status();

							if (status == 3) {
								totalCountStatus3++;
							}
							else if (status == 4) {
								totalCountStatus4++;
							}
							else {
								uncompleteItems.add(actionItem.get_actionName());
							}
						}

						// Worked cases: statuses [4,4] give count4 = 2 = totalSize, so the item is
						// incomplete; an empty list gives 0 = 0 and stays complete; [3,3] is
						// complete; [3,4] passes neither equality but 1 + 1 = 2, so complete keeps
						// its initial true; [3,1] gives 1 + 0 ≠ 2, so it is incomplete.
						if (totalCountStatus4 == totalSize) {
							complete = totalSize == 0;
						}
						else {
							if (totalCountStatus3 == totalSize) {
								complete = true;
							}
							else {
								if (totalCountStatus3 + totalCountStatus4 != totalSize) {
									complete = false;
								}
							}
						}

						// The group name lands after any individual action names the loop above
						// added for this item.
						if (!complete) {
                            uncompleteItems.add(groupName);
						}
					}
				}
			}
		}

		return uncompleteItems;
	}

	/**
	 * Returns null when the config or its monetization block is absent.
	 */
	private MonetizationManager initMonetizationManager(V26Config v26Config) {
		MonetizationManager manager = null;
		if (v26Config != null) {
			Monetization monetization = v26Config.getMonetization();
			if (monetization != null) {
				// TextUtils.isEmpty treats null and "" alike, so either gives 0; any other
				// non-numeric text makes parseInt or parseDouble throw NumberFormatException out
				// of init.
				int appsFlyerMultiplier = TextUtils.isEmpty(monetization.getAppsFlyerMultiplier()) ? 0 : Integer
						.parseInt(monetization.getAppsFlyerMultiplier());
				double appNexusCPM = TextUtils.isEmpty(monetization.getAppNexusCPM()) ? 0 : Double
						.parseDouble(monetization.getAppNexusCPM());
				double interstitialCPM = TextUtils.isEmpty(monetization.getFyberInterstialCPM()) ? 0 : Double
						.parseDouble(monetization.getFyberInterstialCPM());
				double rewardedCPM = TextUtils.isEmpty(monetization.getFyberRewardedCPM()) ? 0 : Double
						.parseDouble(monetization.getFyberRewardedCPM());
				double kiipCPM = TextUtils.isEmpty(monetization.getKiipCPM()) ? 0 : Double.parseDouble(monetization
						.getKiipCPM());

				manager = new MonetizationManager(appsFlyerMultiplier, appNexusCPM, interstitialCPM, rewardedCPM,
						kiipCPM);

				if (monetization.getOptInValue() != null) {
					for (OptInValue opt : monetization.getOptInValue()) {
						// Opt-in values, unlike the CPM fields, get no empty check: a null value
						// throws NullPointerException and empty text throws NumberFormatException.
						double value = Double.parseDouble(opt.getValue());
						manager.addOptInValue(opt.getName(), value);
					}
				}
			}
		}
		return manager;
	}

	public MonetizationManager getMonetizationManager() {
		return monetizationManager;
	}

	public boolean isUpdatedData() {
		return updatedData;
	}

	public void setUpdatedData(boolean updatedData) {
		this.updatedData = updatedData;
	}
}

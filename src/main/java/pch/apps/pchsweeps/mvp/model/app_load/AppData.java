/*
 * Gson-filled configuration record reached through GameData.get_appData(), holding URLs, version
 * strings, feature flags, SDK identifiers, ad and reward lists, and the nested menu links, screen
 * config and messaging objects. Each field's JSON key comes from its @SerializedName annotation,
 * so declaration order and the scattering of getters among fields play no part in the mapping.
 * AppLoadManager.init reads the menu links, meta actions, app id, the three base URLs and the v26
 * config from it, and its version getters read the two version strings. Apart from set_vipMessage
 * the class exposes only getters, so vipMessage is the one value callers can change.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppData {

	/**
	 * AppLoadManager.init calls getMenuLinks() on this object without a null check, so a response
	 * lacking "menuLinks" makes init throw NullPointerException.
	 */
	@SerializedName(value = "menuLinks")
	private MenuLinks _menuLinks;

	/**
	 * Supplies the screen list and the monetization block; init dereferences it to read the
	 * screens, so it must be present.
	 */
	@SerializedName(value = "v26_config")
	private V26Config _v26_Config;

	/**
	 * Both version values stay raw strings; nothing here parses or compares them.
	 */
	@SerializedName(value = "pch_app_required_version__android")
	private String _requiredVersion;

	@SerializedName(value = "pch_app_current_version__android")
	private String _currentVersion;

	public Boolean get_leanPlumEnabled() {
		return _leanPlumEnabled;
	}

	public String get_logFile() {
		return _logFile;
	}

	/**
	 * Boolean wrappers rather than boolean: a missing key yields null, distinct from false, and
	 * unboxing that null into a boolean throws NullPointerException.
	 */
	@SerializedName(value = "leanPlumEnabled")
	private Boolean _leanPlumEnabled;

	@SerializedName(value = "logFile")
	private String _logFile;

	/**
	 * Kept as an unparsed string; its format is not checked anywhere in this class.
	 */
	@SerializedName(value = "appExpiration")
	private String _appExpiration;

	public String get_leanPlumId() {
		return _leanPlumId;
	}

	/**
	 * Identifier and key fields from here on are plain strings taken from the response; this class
	 * validates none of them, and each is null when its key is absent.
	 */
	@SerializedName(value = "leanPlumId")
	private String _leanPlumId;

	public String get_leanPlumProdKey() {
		return _leanPlumProdKey;
	}

	@SerializedName(value = "leanPlumProdKey")
	private String _leanPlumProdKey;

	@SerializedName(value = "leanPlumDevKey")
	private String _leanPlumDevKey;

	public String get_leanPlumDevKey() {
		return _leanPlumDevKey;
	}

	public String get_gcmSenderId() {
		return _gcmSenderId;
	}

	/**
	 * Values for iOS and Android sit in separate fields and this class picks neither, so choosing
	 * the value for the running platform is left to the caller.
	 */
	@SerializedName(value = "appleId")
	private String _appleId;

	@SerializedName(value = "gcmSenderId")
	private String _gcmSenderId;

	@SerializedName(value = "appsFlyerEnabled")
	private Boolean _appsFlyerEnabled;

	@SerializedName(value = "appsFlyerUserRecognition")
	private Boolean _appsFlyerUserRecognition;

	public Boolean get_appsFlyerEnabled() {
		return _appsFlyerEnabled;
	}

	public Boolean get_appsFlyerUserRecognition() {
		return _appsFlyerUserRecognition;
	}

	public String get_appsFlyerIOSKey() {
		return _appsFlyerIOSKey;
	}

	@SerializedName(value = "appsFlyerIOSKey")
	private String _appsFlyerIOSKey;

	public String get_appsFlyerAndroidKey() {
		return _appsFlyerAndroidKey;
	}

	public String get_appleId() {
		return _appleId;
	}

	@SerializedName(value = "appsFlyerAndroidKey")
	private String _appsFlyerAndroidKey;

	public String get_fyberAndroidAppId() {
		return _fyberAndroidAppId;
	}

	public String get_fyberIOSAppId() {
		return _fyberIOSAppId;
	}

	@SerializedName(value = "fyberAndroidAppId")
	private String _fyberAndroidAppId;

	public String get_vungleAndroidAppId() {
		return _vungleAndroidAppId;
	}

	@SerializedName(value = "fyberIOSAppId")
	private String _fyberIOSAppId;

	public String get_vungleIOSAppId() {
		return _vungleIOSAppId;
	}

	public String get_nativexAndroidId() {
		return _nativexAndroidId;
	}

	@SerializedName(value = "vungleAndroidAppId")
	private String _vungleAndroidAppId;

	public String get_nativexIOSId() {
		return _nativexIOSId;
	}

	@SerializedName(value = "vungleIOSAppId")
	private String _vungleIOSAppId;

	public String get_kiipIOSId() {
		return _kiipIOSId;
	}

	public String get_kiipIOSSecret() {
		return _kiipIOSSecret;
	}

	@SerializedName(value = "nativexAndroidId")
	private String _nativexAndroidId;

	public String get_kiipAndroidId() {
		return _kiipAndroidId;
	}

	public String get_kiipAndroidSecret() {
		return _kiipAndroidSecret;
	}

	@SerializedName(value = "nativexIOSId")
	private String _nativexIOSId;

	public String get_assetHostUrl() {
		return _assetHostUrl;
	}

	public int get_assetCacheLifetime() {
		return _assetCacheLifetime;
	}

	@SerializedName(value = "kiipIOSId")
	private String _kiipIOSId;

	@SerializedName(value = "kiipIOSSecret")
	private String _kiipIOSSecret;

	public String get_googleStoreUrl() {
		return _googleStoreUrl;
	}

	@SerializedName(value = "kiipAndroidId")
	private String _kiipAndroidId;

	@SerializedName(value = "kiipAndroidSecret")
	private String _kiipAndroidSecret;

	/**
	 * A primitive int, so an absent key reads as 0 rather than null.
	 */
	@SerializedName(value = "assetCacheLifetime")
	private int _assetCacheLifetime;

	public String get_appleStoreUrl() {
		return _appleStoreUrl;
	}

	public String get_privacyUrl() {
		return _privacyUrl;
	}

	public String get_resetPasswordUrl() {
		return _resetPasswordUrl;
	}

	public String get_redeemUrl() {
		return _redeemUrl;
	}

	@SerializedName(value = "googleStoreUrl")
	private String _googleStoreUrl;

	@SerializedName(value = "assetHostUrl")
	private String _assetHostUrl;

	@SerializedName(value = "appleStoreUrl")
	private String _appleStoreUrl;

	@SerializedName(value = "privacyUrl")
	private String _privacyUrl;

	@SerializedName(value = "resetPasswordUrl")
	private String _resetPasswordUrl;

	@SerializedName(value = "redeemUrl")
	private String _redeemUrl;

	public String get_redeemFeedUrl() {
		return _redeemFeedUrl;
	}

	@SerializedName(value = "redeemFeedUrl")
	private String _redeemFeedUrl;

	public String get_redeemProductUrl() {
		return _redeemProductUrl;
	}

	@SerializedName(value = "redeemProductUrl")
	private String _redeemProductUrl;

	public String get_tokenHistoryUrl() {
		return _tokenHistoryUrl;
	}

	@SerializedName(value = "tokenHistoryUrl")
	private String _tokenHistoryUrl;

	public String get_FBShareUrl() {
		return _FBShareUrl;
	}

	@SerializedName(value = "FBShareUrl")
	private String _FBShareUrl;

	/**
	 * Cache-clear markers are strings, not numbers, so any comparison against them happens outside
	 * this class.
	 */
	public String get_clearCacheVersionIOS() {
		return _clearCacheVersionIOS;
	}

	public String get_clearCacheVersionAndroid() {
		return _clearCacheVersionAndroid;
	}

	public int get_recentWinnerDisplayMinInterval() {
		return _recentWinnerDisplayMinInterval;
	}

	public String get_sweepsWinnerNameLocation() {
		return _sweepsWinnerNameLocation;
	}

	public Boolean get_jalbevikEnabled() {
		return _jalbevikEnabled;
	}

	public String get_jalbevikAccessToken() {
		return _jalbevikAccessToken;
	}

	public String get_jalbevikRefreshToken() {
		return _jalbevikRefreshToken;
	}

	public String get_jalbevikAppId() {
		return _jalbevikAppId;
	}

	public String get_jalbevikReturnUrl() {
		return _jalbevikReturnUrl;
	}

	public String get_jalbevikSignedClientId() {
		return _jalbevikSignedClientId;
	}

	public Boolean get_jalbevikHasClientPrefUrl() {
		return _jalbevikHasClientPrefUrl;
	}

	@SerializedName(value = "clearCacheVersionIOS")
	private String _clearCacheVersionIOS;

	@SerializedName(value = "clearCacheVersionAndroid")
	private String _clearCacheVersionAndroid;

	@SerializedName(value = "recentWinnerDisplayMinInterval")
	private int _recentWinnerDisplayMinInterval;

	@SerializedName(value = "sweepsWinnerNameLocation")
	private String _sweepsWinnerNameLocation;

	/**
	 * jalbevikEnabled and jalbevikHasClientPrefUrl are Boolean wrappers, so each is null when
	 * absent; the other jalbevik values are strings.
	 */
	@SerializedName(value = "jalbevikEnabled")
	private Boolean _jalbevikEnabled;

	@SerializedName(value = "jalbevikAccessToken")
	private String _jalbevikAccessToken;

	@SerializedName(value = "jalbevikRefreshToken")
	private String _jalbevikRefreshToken;

	@SerializedName(value = "jalbevikAppId")
	private String _jalbevikAppId;

	@SerializedName(value = "jalbevikReturnUrl")
	private String _jalbevikReturnUrl;

	@SerializedName(value = "jalbevikSignedClientId")
	private String _jalbevikSignedClientId;

	@SerializedName(value = "jalbevikHasClientPrefUrl")
	private Boolean _jalbevikHasClientPrefUrl;

	public String get_tokenRewardUrl() {
		return _tokenRewardUrl;
	}

	@SerializedName(value = "tokenRewardUrl")
	private String _tokenRewardUrl;

	public String get_vipMessage() {
		return _vipMessage;
	}

	/**
	 * Callers can replace vipMessage after deserialization through this method; no other field
	 * here has a setter.
	 */
	public void set_vipMessage(String vipMessage) {
		this._vipMessage = vipMessage;
	}

	@SerializedName(value = "vipMessage")
	private String _vipMessage;

	public String get_sweepTokenHeader() {
		return _sweepTokenHeader;
	}

	public String get_sweepTokenMessage() {
		return _sweepTokenMessage;
	}

	@SerializedName(value = "sweepTokenHeader")
	private String _sweepTokenHeader;

	@SerializedName(value = "sweepTokenMessage")
	private String _sweepTokenMessage;

	public Messaging get_messaging() {
		return _messaging;
	}

	/**
	 * Nested object mapped by Gson into Messaging; null when the key is absent.
	 */
	@SerializedName(value = "messaging")
	private Messaging _messaging;

	public String get_logTargets() {
		return _logTargets;
	}

	public int get_lobbyMaxTiles() {
		return _lobbyMaxTiles;
	}

	public List<Integer> get_offerWallFrequency() {
		return _offerWallFrequency;
	}

	public List<Integer> get_sweepsRewardFrequency() {
		return _sweepsRewardFrequency;
	}

	public List<Integer> get_kiipRewardFrequency() {
		return _kiipRewardFrequency;
	}

	public List<Revenue> get_revenue() {
		return _revenue;
	}

	public List<Ads> get_ads() {
		return _ads;
	}

	public List<PostrollBonusSweeps> get_postrollBonusSweeps() {
		return _postrollBonusSweeps;
	}

	@SerializedName(value = "logTargets")
	private String _logTargets;

	/**
	 * An int, so a response without this key gives 0.
	 */
	@SerializedName(value = "lobbyMaxTiles")
	private int _lobbyMaxTiles;

	/**
	 * Each frequency list holds its JSON numbers as Integer objects; a missing key leaves the list
	 * null, and a JSON null entry stays null inside it, so unboxing an element can throw.
	 */
	@SerializedName(value = "offerWallFrequency")
	private List<Integer> _offerWallFrequency;

	@SerializedName(value = "sweepsRewardFrequency")
	private List<Integer> _sweepsRewardFrequency;

	@SerializedName(value = "kiipRewardFrequency")
	private List<Integer> _kiipRewardFrequency;

	/**
	 * Lists of nested objects mapped element by element into Revenue, Ads and PostrollBonusSweeps;
	 * each stays null if its key is missing.
	 */
	@SerializedName(value = "revenue")
	private List<Revenue> _revenue;

	@SerializedName(value = "ads")
	private List<Ads> _ads;

	@SerializedName(value = "postrollBonusSweeps")
	private List<PostrollBonusSweeps> _postrollBonusSweeps;

	public String get_maidpassthroughid() {
		return _maidpassthroughid;
	}

	@SerializedName(value = "maidpassthroughid")
	private String _maidpassthroughid;

	public String get_appId() {
		return _appId;
	}

	public String get_appExpiration() {
		return _appExpiration;
	}

	@SerializedName(value = "appId")
	private String _appId;

	@SerializedName(value = "repeatVisitDays")
	private int _repeatVisitDays;

	public int get_repeatVisitDays() {
		return _repeatVisitDays;
	}

	/**
	 * AppLoadManager.init stores this list and getMetaAction returns it unchanged.
	 */
	@SerializedName(value = "metaActions")
	private List<MetaAction> _metaActions;

	public List<MetaAction> get_metaActions() {
		return _metaActions;
	}

	public MenuLinks get_menuLinks() {
		return _menuLinks;
	}

	public V26Config get_v26_Config() {
		return _v26_Config;
	}

	public String getBaseURL() {
		return baseURL;
	}

	/**
	 * These three fields drop the leading underscore used elsewhere, and their JSON keys follow a
	 * different, double-underscore naming; init copies each into its own field in AppLoadManager.
	 */
	@SerializedName(value = "pch_app__baseurl")
	private String baseURL;

	public String getAppNexusBaseUrl() {
		return appNexusBaseUrl;
	}

	@SerializedName(value = "pch_app__appnexusbaseurl")
	private String appNexusBaseUrl;

	public String getTokenStatusMoreUrl() {
		return tokenStatusMoreUrl;
	}

	@SerializedName(value = "pch_app__tokenstatusmoreurl")
	private String tokenStatusMoreUrl;

	/**
	 * Read by AppLoadManager.getRequiredVersion, which passes on a null here when the key was
	 * absent instead of using its empty-string fallback.
	 */
	public String get_requiredVersion() {
		return _requiredVersion;
	}

	public String get_currentVersion() {
		return _currentVersion;
	}
}

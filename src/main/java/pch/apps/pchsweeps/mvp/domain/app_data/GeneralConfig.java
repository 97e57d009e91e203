/*
 * Holds a process-wide snapshot of general settings taken from the app-load AppData and reached
 * through a static singleton. Each call to init builds a new instance and replaces the previous
 * one. Until the first init, getInstance throws AppLoadNotInitializedError. The constructor reads
 * every value once, so later changes to AppData show only after the next init.
 */
package pch.apps.pchsweeps.mvp.domain.app_data;

import android.text.TextUtils;

import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.model.app_load.AppData;
import pch.apps.pchsweeps.mvp.model.app_load.General;

import timber.log.Timber;

/**
 * <p>
 * <p>
 * NOTE: the instance only exists after the app load data has been processed at least once, if not getInstance() will raise an error,
 * so use it with care
 */
public class GeneralConfig {
  private static GeneralConfig instance;
  private String resetPasswordUrl;
  private String baseUrl;
  private String appNexusBaseUrl;
  private String tokenStatusMoreUrl;
  private String privacyUrl;
  private String rulesBaseUrl;
  private long appNexusTimeout;
  private String dialogTitle;
  private String dialogMessage;

  private GeneralConfig(AppData appData) {
    General general = appData.get_v26_Config().get_general();
    this.baseUrl = appData.getBaseURL();
    // Plain string concatenation: the reset path from the general section is appended straight
    // onto the base URL.
    this.resetPasswordUrl = baseUrl + general.get_resetPasswordUrl();
    this.appNexusBaseUrl = appData.getAppNexusBaseUrl();
    this.tokenStatusMoreUrl = appData.getTokenStatusMoreUrl();
    this.privacyUrl = general.getPrivacyURL();
    this.rulesBaseUrl = general.getRulesBaseUrl();
    this.dialogTitle = general.getDialogTitle();
    this.dialogMessage = general.getDialogMessage();

    // A null or empty render timeout falls back to "10" seconds.
    String timeout = (!TextUtils.isEmpty(general.getAppNexusRenderTimeout()) ? general.getAppNexusRenderTimeout() : "10");
    try {
      // Converts seconds to milliseconds, so "10" becomes 10000. On a non-numeric value the field
      // keeps its default of 0.
      this.appNexusTimeout = Integer.parseInt(timeout) * 1000;
    } catch (NumberFormatException e) {
      Timber.d("There was an error while trying to set appnexus timeout, exception: %s", e.getCause());
    }
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getResetPasswordUrl() {
    return resetPasswordUrl;
  }

  public String getTokenStatusMoreUrl() {
    return tokenStatusMoreUrl;
  }

  public String getPrivacyUrl() {
    return privacyUrl;
  }

  public String getRulesBaseUrl() {
    return rulesBaseUrl;
  }

  /**
   * Title of the dialog MainActivity shows on confirmExit (app load General "DialogTitle").
   */
  public String getDialogTitle() {
    return dialogTitle;
  }

  /**
   * Message of that dialog (app load General "DialogMessage").
   */
  public String getDialogMessage() {
    return dialogMessage;
  }

  public static GeneralConfig getInstance() throws AppLoadNotInitializedError {
    if (instance == null) {
      throw new AppLoadNotInitializedError("You need to call appDataService -> getAppLoadManager at least once before consuming this cache!");
    } else {
      return instance;
    }
  }

  public long getAppNexusTimeout() {
    return appNexusTimeout;
  }

  /**
   * AppDataServiceImpl.processAppLoad calls this only when get_v26_Config() is non-null, and the
   * constructor depends on that because it dereferences the config.
   */
  protected static synchronized void init(AppData data) throws AppLoadNotInitializedError {
    GeneralConfig.instance = new GeneralConfig(data);
  }
}

/*
 * Restarts the app from a background IntentService worker. It finds the app's process among the
 * running processes by the package-name string resource and kills it. It then waits two seconds,
 * starts the package's launcher activity and finally kills the service's own process.
 */
package pch.apps.pchsweeps.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import pch.apps.pchsweeps.R;

public class AppRestartService extends IntentService {
  public AppRestartService() {
    super("AppRestartService");
  }

  @Override protected void onHandleIntent(Intent intent) {
    ActivityManager mActivityManager =
        (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> apps = mActivityManager.getRunningAppProcesses();
    for (int i = 0; i < apps.size(); i++) {
      if (apps.get(i).processName.equals(getString(R.string.package_name))) {
        android.os.Process.killProcess(apps.get(i).pid);
        break;
      }
    }
    try {
      // The two-second pause separates the kill from the relaunch; if the thread is interrupted,
      // it only prints the trace and carries on.
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    launchApp(this, getString(R.string.package_name));
    stopSelf();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public void launchApp(Context context, String packageName) {
    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    context.startActivity(launchIntent);
  }
}

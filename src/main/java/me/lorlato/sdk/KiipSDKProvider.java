/*
 * Gives the host app one persistent random UUID through a content provider, stored in a
 * SharedPreferences file named after the provider's authority. onCreate derives the authority and
 * public URI from an app meta-data key, insert creates and saves the UUID the first time it is
 * called, and query reads it back. update, delete and getType do nothing.
 */
package me.lorlato.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.UUID;

/**
 * Content provider for all SDK related preferences.
 */
public class KiipSDKProvider extends ContentProvider {
  public static String providerUri = null;
  /**
   * Holds the class name with the "me.lorlato.sdk.AppKey" meta-data value appended and no
   * separator, so key "abc" gives "me.lorlato.sdk.KiipSDKProviderabc"; it also names the
   * preferences file used by query and insert.
   */
  private static String authority = null;
  
  @Override public boolean onCreate() {
	  try {
		  final Context context = getContext();
		  // Any exception here, such as absent meta-data, is swallowed, leaving authority and
		  // providerUri null while onCreate still reports success.
		  authority = KiipSDKProvider.class.getName()
				  + context.getPackageManager().getApplicationInfo(
						  context.getPackageName(), PackageManager.GET_META_DATA
		  ).metaData.getString("me.lorlato.sdk.AppKey");
		  providerUri = "content://" + authority + "/prefs";
	  } catch (Exception e) {
	  }
	  return true;
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // The uri, projection and sort order are ignored; the single row pairs the caller's selection
    // string with the stored UUID, which is null until insert has run once.
    final String uuid = getContext().getSharedPreferences(authority, 0).getString("kiip_uuid", null);
    MatrixCursor cursor = new MatrixCursor(new String[] { "key", "value" });
    cursor.addRow(new String[] { selection, uuid });
    return cursor;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override public String getType(Uri uri) {
    return "";
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    SharedPreferences prefs = getContext().getSharedPreferences(authority, 0);
    String uuid = prefs.getString("kiip_uuid", null);
    // The UUID is made only when none is stored, so repeated inserts keep the first id. commit
    // writes synchronously, so observers notified below read the saved value when they query
    // again.
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      prefs.edit().putString("kiip_uuid", uuid).commit();
    }
    getContext().getContentResolver().notifyChange(uri, null);
    return uri;
  }
}

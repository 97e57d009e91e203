/*
 * Groups static helpers for device identifiers, network addresses, timestamps, copying bundled
 * assets to disk, unit conversion and string handling. Most of them catch their own exceptions and
 * fall back to an empty string, an empty list or false instead of throwing. fetchAdvertisingId is
 * the only one that does its work off the caller's thread, storing its result in AppPref once it
 * finishes.
 */
package pch.apps.pchsweeps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.TypedValue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import timber.log.Timber;

public class Utility {

    @SuppressWarnings("ConstantConditions")
    public static String getMacAddress(Context context) {
        // Stays empty when the Wi-Fi service or connection info is missing, but is returned as
        // null if the system reports no MAC; colons are stripped, so "aa:bb:cc" becomes "aabbcc".
        String mac = "";

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
                if (mac != null) {
                    mac = mac.replaceAll(":", "");
                }
            }
        }

        return mac;
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks, so the lookup runs on a new thread and this
     * method returns at once. The GAID appears in AppPref only later, and any failure stores the
     * empty string instead.
     */
    public static void fetchAdvertisingId(final Activity activity, final AppPref appPref) {
        try {
            class AdvertisingIdFetcher implements Runnable {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                        String id = info.getId();
                        appPref.setGaid(id);
                    } catch (Exception e) {
                        timber.log.Timber.e(e, "Error setting GAID!");
                        appPref.setGaid("");
                    }
                }
            }
            Thread thread = new Thread(new AdvertisingIdFetcher());
            thread.start();
        } catch (Exception e) {
            appPref.setGaid("");
            timber.log.Timber.e(e, "Error running thread for GAID!");
        }
    }

    // get ip address from first non-localhost
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Walks every interface and address in enumeration order and returns the first
            // non-loopback address of the requested family; if none is found or enumeration fails,
            // the result is the empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr;
                        try {
                            // An address whose text cannot be read is skipped, not treated as an
                            // error.
                            sAddr = addr.getHostAddress().toUpperCase();
                        } catch (Exception e) {
                            continue;
                        }
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // The text is already uppercased, so "FE80::1%WLAN0" comes back as
                                // "FE80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Timber.d("error in getIPAddress() > %s", ex.getMessage());
        }
        return "";
    }

    public static String getEstTimestamp() {
        // The zone applies daylight saving, but the label is always the fixed text "EST", and the
        // result is that label, a space and the local time in the given pattern.
        TimeZone estZone = TimeZone.getTimeZone("America/New_York");

        String timeZone = "EST";
        String format = "yyyy-MM-dd'T'HH:mm:ss";

        DateFormat df = new SimpleDateFormat(format);
        df.setTimeZone(estZone);
        return timeZone + " " + df.format(new Date());
    }


    //------------------------------------------------------------------------------------------------------------
    // utility to copy assets

    public static boolean copyAssetDir(AssetManager mgr, String src, String dest) {
        boolean result = true;
        try {
            String[] files = mgr.list(src);
            // mkdirs creates any missing parent folders, and its return value is ignored.
            new File(dest).mkdirs();
            for (String file : files) {
                if (file.contains(".")) {
                    result &= copyAssetFile(mgr, src + "/" + file, dest + "/" + file);
                } else {
                    result &= copyAssetDir(mgr, src + "/" + file, dest + "/" + file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean copyAssetFile(AssetManager mgr, String srcFile, String dstFile) {
        boolean result = true;
        try {
            InputStream in = mgr.open(srcFile);
            new File(dstFile).createNewFile();
            // FileOutputStream truncates an existing destination, so an old file is overwritten.
            OutputStream out = new FileOutputStream(dstFile);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1, and closes neither stream, leaving that to
        // the caller.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static float dpToPx(float dp, Context context){
        // For example, 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean shouldShowUpgrade(long lastUpgrade) {
        // A lastUpgrade in the future makes this negative and the result false, while a
        // lastUpgrade of 0 always yields true; 86400000 is 24 × 60 × 60 × 1000 ms.
        long milliSecondsPast = Calendar.getInstance().getTimeInMillis() - lastUpgrade;
        Timber.d("showUpgradeSuggestion lastUpgrade=%d milliSecondsPast=%d", lastUpgrade, milliSecondsPast);
        // at least one day since the last upgrade
        return milliSecondsPast >= 86400000L;
    }

    public static void doNothing(Context c) {
    }

    /**
     * Only the first character changes, so "hello" becomes "Hello"; null and "" are returned as
     * they are.
     */
    public static String capitalize(final String line) {
        String result = line;
        if (line != null && !line.isEmpty()) {
            result = line.length() <= 1
                    ? line.toUpperCase()
                    : line.substring(0, 1).toUpperCase() + line.substring(1);

        }

        return result;
    }

    /**
     * For example ["a","b","c"] with "," gives "a,b,c", and an empty list gives "".
     */
    public static String join(List<String> values, String token) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < values.size(); i++) {
            result.append(values.get(i));
            if (i < values.size() - 1) {
                result.append(token);
            }
        }

        return result.toString();
    }

    /**
     * The token is a regular expression, so "." or "|" need escaping, and String.split drops
     * trailing empty parts: "a,b,," gives [a, b]. A null or empty line gives an empty list.
     */
    public static ArrayList<String> split(final String line, final String token) {
        ArrayList<String> result = new ArrayList<>();

        if (line != null && !line.isEmpty()) {
            String[] parts = line.split(token);

            for (int i = 0; i < parts.length; i++) {
                result.add(parts[i]);
            }
        }
        return result;
    }
}

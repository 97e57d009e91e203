/*
 * Downloads one URL into one local file over HttpURLConnection. It creates missing parent folders,
 * treats any answer but HTTP 200 as a failure, and deletes the partly written file when the copy
 * throws.
 */
package pch.apps.pchsweeps.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * File downloads for the game assets (scratch cards). Blocking: call it off the main thread.
 */
public class FileUtils {

    /**
     * Downloads url into the file at localPath, making its folders first. A failed download leaves
     * no file behind, so it is fetched again next time.
     *
     * @return true when the whole file was written
     */
    public static boolean downloadFile(String url, String localPath) {
        File file = new File(localPath);
        File folder = file.getParentFile();
        // An existing folder passes; a missing one that mkdirs cannot create ends the download
        // before any connection is made.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            Timber.e("Unable to create the folder %s", folder);
            return false;
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request. No file is opened until the answer is 200, so a
            // refused download writes nothing.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Timber.e("Download of %s failed with HTTP %d", url, code);
                return false;
            }
            in = connection.getInputStream();
            // Opening the stream empties any earlier file at this path, so a failure after this
            // point leaves no copy at all.
            out = new FileOutputStream(file);
            Utility.copyStream(in, out);
            out.flush();
            Timber.d("Downloaded %s to %s", url, localPath);
            return true;
        } catch (IOException e) {
            Timber.e(e, "Download of %s failed", url);
            // Closed and cleared before the delete, so the file is no longer held open and the
            // finally block does not close it a second time.
            closeQuietly(out);
            out = null;
            file.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}

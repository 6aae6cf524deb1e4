package stubs.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's media scanner: {@code MediaScannerConnection.scanFile} indexes each
 * path again in {@link DeviceMediaProvider} (or drops the row of a file that is gone) and reports
 * each path to the listener, as the device does. Registered in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Uri uri = DeviceMediaProvider.current == null ? null : DeviceMediaProvider.current.rescan(path);
            if (callback != null) {
                callback.onScanCompleted(path, uri);
            }
        }
    }
}

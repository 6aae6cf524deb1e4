package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Whether the app may read the music files: READ_MEDIA_AUDIO from Android 13, else
 * READ_EXTERNAL_STORAGE.
 */
fun hasStoragePermission(fragment: Fragment): Boolean {
    val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_AUDIO"
    else Manifest.permission.READ_EXTERNAL_STORAGE
    return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}

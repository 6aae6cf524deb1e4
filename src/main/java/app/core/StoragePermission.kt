package app.core

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Whether the app may read the music files (READ_EXTERNAL_STORAGE, which the manifest declares).
 */
fun hasStoragePermission(fragment: Fragment): Boolean =
    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

package app.core

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Whether the app may use the music files: WRITE_EXTERNAL_STORAGE, the permission MainActivity asks for.
 */
fun hasStoragePermission(fragment: Fragment): Boolean =
    ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

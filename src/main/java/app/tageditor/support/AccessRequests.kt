package app.tageditor.support

import android.Manifest
import androidx.fragment.app.Fragment

/**
 * A screen that can ask for access to the storage its files are on.
 */
interface AccessListener {
    fun onAccessRequested()
}

/**
 * Asks the user for write access to the storage.
 */
object AccessRequests {

    @Suppress("DEPRECATION")
    fun request(fragment: Fragment, requestCode: Int) {
        fragment.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }
}

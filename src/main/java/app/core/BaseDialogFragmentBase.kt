package app.core

import app.tageditor.support.BaseDialogFragment

/**
 * Base of the bottom sheets: a dialog fragment that lets its resources go with its view
 * ([releaseResources], nothing by default).
 */
abstract class BaseDialogFragmentBase : BaseDialogFragment() {

    open fun releaseResources() {}
}

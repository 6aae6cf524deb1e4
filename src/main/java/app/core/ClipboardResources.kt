/*
 * Answers ResourceAccess calls from the wrapped Context: strings, integers, pixel sizes and theme
 * colors come from its resources or helpers, and clipboard text goes through the clipboard manager
 * it yields.
 */
package app.core

import android.content.ClipData
import android.content.Context

class ClipboardResources(
    val mContext: Context
) : ResourceAccess {

    override fun getThemeColor(attrRes: Int): Int {
        return AppUtils.resolveThemeAttrWithDefault(mContext, attrRes)
    }

    override fun getQuantityString(resId: Int, quantity: Int): String {
        // The quantity both selects the plural form and fills the format argument, so a pattern
        // such as %d items shows the count.
        return mContext.resources.getQuantityString(resId, quantity, quantity)
    }

    override fun getInteger(resId: Int): Int {
        return mContext.resources.getInteger(resId)
    }

    override fun getPixelSize(resId: Int): Int {
        return ResourceCache.pixelSize(mContext, resId)
    }

    override fun setClipboardText(text: String) {
        val clipboardManager = AndroidUtils.getClipboardManager(mContext)
        // Nothing is copied when no clipboard manager is returned.
        clipboardManager?.setPrimaryClip(ClipData.newPlainText("Pattern", text))
    }

    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return mContext.getString(resId, *formatArgs)
    }

    override fun getClipboardText(): String? {
        val clipboardManager = AndroidUtils.getClipboardManager(mContext)
        val clipData = clipboardManager?.primaryClip ?: return null
        // Only the first clip item is read, and a clip with no items, or whose first item has no
        // text, gives null.
        if (clipData.itemCount > 0) {
            return clipData.getItemAt(0).text?.toString()
        }
        return null
    }

    override fun getString(resId: Int): String {
        return mContext.getString(resId)
    }
}

/*
 * Builds "label: count" text from a string resource through the dialog's context, and yields null
 * for a zero count so callers can leave that label out.
 */
package app.core

import kotlin.jvm.internal.Lambda

class CountLabelFormatter(val context: BatchOperationDialog) : Lambda<String?>(2), (Int, Int) -> String? {
    override fun invoke(count: Int, labelResId: Int): String? {
        if (count == 0) return null
        return context.requireContext().getString(labelResId) + ": " + count
    }
}

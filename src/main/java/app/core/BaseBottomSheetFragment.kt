package app.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.tageditor.support.BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Base of the app's bottom sheets: a [BottomSheetDialog] showing the layout [layoutId].
 */
abstract class BaseBottomSheetFragment : BaseDialogFragment() {

    open fun releaseResources() {}

    abstract fun layoutId(): Int

    /**
     * Resources are released after the base teardown. The default release does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

    fun <T> observe(data: LiveData<T>, block: (T) -> UnitValue?) {
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed, even if
        // the fragment lives on.
        data.observe(viewLifecycleOwner, { block(it) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    /**
     * Final: subclasses supply only layoutId, which is inflated into the view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(layoutId(), container, false)
    }
}

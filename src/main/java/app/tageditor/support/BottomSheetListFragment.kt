package app.tageditor.support

import android.app.Dialog
import android.os.Bundle
import app.core.LabeledValue
import app.core.ParcelableTagList

/**
 * A list of options (argument: a [ParcelableTagList] under "<class name>_FRAGMENT_ARG_KEY"); the
 * chosen one goes to the parent fragment when it is an [ItemSelectedListener].
 */
open class BottomSheetListFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments().getParcelable<ParcelableTagList<*>>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${ParcelableTagList::class.java.name} not found in bundle")
        val options: List<LabeledValue> = args.tags
        return DialogBuilder(requireContext())
            .setTitle(args.title)
            .setItems(options.map { it.label }.toTypedArray()) { _, index ->
                @Suppress("UNCHECKED_CAST")
                (parentFragment as? ItemSelectedListener<LabeledValue>)?.onSettingsEvent(options[index])
            }
            .create()
    }

    interface ItemSelectedListener<T : LabeledValue> {
        fun onSettingsEvent(event: T)
    }
}

/*
 * Shows a bottom sheet list of parcelable labeled values taken from the fragment arguments, and
 * passes the tapped value to the parent fragment when it implements ItemSelectionListener. The
 * arguments are read lazily on first use in onViewCreated. The list starts with a subheader
 * holding the title, followed by one cell per tag.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.AdapterFixRecyclerView

class BottomSheetListFragment<T> : BaseBottomSheetFragment() where T : LabeledValue, T : Parcelable {

    var listener: ItemSelectionListener<T>? = null

    override val layoutRes: Int
        get() = R.layout.dialog_fragment_bottom_sheet_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when the parent does not implement the interface; the type
        // argument T is not checked at runtime.
        listener = parentFragment as? ItemSelectionListener<T>
    }

    // Arguments are stored under "<fragment class name>_FRAGMENT_ARG_KEY"
    private val presenter = lazy {
        // A missing bundle entry only fails on first access of args, which is the first time args
        // is read in onViewCreated.
        arguments?.getParcelable<ParcelableTagList<T>>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException("${ParcelableTagList::class.java.name} not found in bundle")
    }
    private val args: ParcelableTagList<T> by presenter

    private val adapterBuilder = AdapterBuilder<Item>()
        .registerViewRenderer(
            CellAdapter(),
            ValueHolder5::class.java
        )
        .registerViewRenderer(
            CellAdapter(R.layout.cell_bottom_sheet_list_subheader),
            ListSubheaderCell::class.java
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An adapter position p maps to args.tags index p - 1, so a tap on the subheader gives
        // index -1 and does nothing.
        adapterBuilder.onItemClick = { _, anyView, position ->
            // Position 0 is the subheader, so items start at 1
            val item = args.tags.getOrNull((position as Int) - 1)
            if (item != null) {
                // The sheet is dismissed before the listener gets the item.
                UiUtils.hideKeyboard(anyView)
                dismiss()
                listener?.onItemSelected(item)
            }
        }

        val recyclerView = requireView().findViewById<AdapterFixRecyclerView>(R.id.recyclerView)
        recyclerView.setAdapter(adapterBuilder)
        AppUtils.setupLinearLayout(recyclerView)

        // A selectedIndex of -1 gives every row a null selected flag instead of false. With
        // selectedIndex 2, the row for tags[2] is true and all others are false.
        val hasSelectedItem = args.selectedIndex != -1
        val list = UiUtils.newMutableList<Item>(
            ListSubheaderCell(args.title)
        ).apply {
            addAll(
                args.tags.mapIndexed { index, item ->
                    ValueHolder5(
                        title = item.getLabel(),
                        selected = if (hasSelectedItem) args.selectedIndex == index else null,
                        count = item.getCount()
                    )
                }
            )
        }
        adapterBuilder.adapter.setItems(list, null)
    }

    interface ItemSelectionListener<T : LabeledValue> {
        fun onItemSelected(item: T)
    }
}

package app.tageditor.support

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.core.TagField
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.R
import java.io.File
import java.util.concurrent.Executors

/**
 * The matches found for one track of the batch tag search: picking one makes it the track's
 * choice ([Listener.onSearchResultSelected]); Edit opens [TagEditorDialogFragment] on the best
 * match's values.
 */
class AlbumInfoFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args: Args = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        val listener = parentFragment as? Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setItems(args.matches.toTypedArray()) { _, which ->
                listener?.onSearchResultSelected(args.trackId, TrackSearchResult(which))
            }
            .setNeutralButton(R.string.batch_tag_search_edit_tags) { _, _ ->
                val editor = TagEditorDialogFragment()
                editor.arguments = bundleOf(TagEditorDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args.trackId)
                editor.show(parentFragmentManager, TagEditorDialogFragment::class.java.simpleName + "_TAG")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** What the track's parent screen hears of the choice. */
    interface Listener {
        fun onSearchResultSelected(trackId: String, result: TrackSearchResult)
        fun onTagSearchFailed(message: String, tagMatch: TagMatch)
        fun onTagLoadFailed(trackId: String, tagMatch: TagMatch)
        fun onOnTagChanged(trackId: String, tagId: String, tagMatch: TagMatch)
    }

    /** The track ([trackId], its path) and its matches, one line each. */
    class Args(val trackId: String, val title: String, val matches: List<String>) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(trackId)
            parcel.writeString(title)
            parcel.writeStringList(matches)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel) =
                Args(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}

/**
 * Edits a file's title, artist and album by hand and writes them into it; the parent screen hears
 * [TagEditorResult.TagsUpdated] once they are saved.
 */
class TagEditorDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val path: String = requireArguments().getString(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        val loader = requireNotNull(AppComponent.Holder.instance).getFileLoader()
        val tags = try {
            loader.loadPath(path).readTags(app.core.FlagPair.ALL_SET)
        } catch (e: Exception) {
            null
        }
        val fields = FIELDS.associateWith { field ->
            EditText(requireContext()).apply {
                setHint(field.second)
                setText(tags?.getTagFieldValue(field.first).orEmpty())
            }
        }
        val form = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            fields.values.forEach { addView(it) }
        }
        val listener = parentFragment as? Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(File(path).name)
            .setView(form)
            .setPositiveButton(R.string.batch_tag_search_save) { _: DialogInterface, _: Int ->
                val values = fields.map { (field, view) -> field.first to view.text.toString() }
                Executors.newSingleThreadExecutor().execute {
                    val saved = try {
                        val sink = loader.parseFile(File(path))
                        values.forEach { (field, value) -> sink.logEvent(field, value) }
                        sink.isReady()
                    } catch (e: Exception) {
                        false
                    }
                    if (saved) listener?.let { AppSchedulers.mainTask.scheduleDirect { it.onTagsUpdated(TagEditorResult.TagsUpdated(path)) } }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    interface Listener {
        fun onTagsUpdated(result: TagEditorResult.TagsUpdated)
    }

    private companion object {
        val FIELDS = listOf(
            TagField.TITLE to R.string.tag_input_hint_title,
            TagField.ARTIST to R.string.tag_input_hint_artist,
            TagField.ALBUM to R.string.tag_input_hint_album
        )
    }
}

/** What [TagEditorDialogFragment] did. */
sealed class TagEditorResult {
    /** The tags of the file at [path] were written. */
    class TagsUpdated(val path: String) : TagEditorResult()
}

/** The batch search's track menu plays the file in the preview player sheet. */
typealias TrackPlayerBottomSheet = app.core.TrackPlayerFragment

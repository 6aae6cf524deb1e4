package app.tageditor.support

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.core.ChipMode
import app.core.TagField
import app.core.TagMatch
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.util.concurrent.Executors

/**
 * The matches found for one track of the batch tag search, offered in the mode the chips pick
 * (tags, cover arts: the matches with one, or both; at first the mode of the track's choice, else
 * both, as `app.core.ManualBatchTagSearchTagChooseState` starts): picking one makes it the track's
 * choice in that mode ([Listener.onSearchResultSelected]), its row marked when the dialog opens
 * again; Edit opens [TagEditorDialogFragment] on the best match's values.
 */
class AlbumInfoFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args: Args = requireArguments().getParcelable(javaClass.name + "_FRAGMENT_ARG_KEY")!!
        val listener = parentFragment as? Listener
        val chips = LayoutInflater.from(requireContext()).inflate(R.layout.cell_tag_mathces_mode, null) as ChipGroup
        val list = ListView(requireContext()).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(chips)
                addView(list)
            })
            .setNeutralButton(R.string.batch_tag_search_edit_tags) { _, _ ->
                val editor = TagEditorDialogFragment()
                editor.arguments = bundleOf(TagEditorDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to args.trackId)
                editor.show(parentFragmentManager, TagEditorDialogFragment::class.java.simpleName + "_TAG")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        chips.setOnCheckedChangeListener { _, checkedId ->
            val mode = MODE_CHIPS.entries.firstOrNull { it.value == checkedId }?.key ?: return@setOnCheckedChangeListener
            val offered = args.matches.indices.filter { mode != ChipMode.COVER_ARTS_ONLY || it in args.withCoverArt }
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, offered.map { args.matches[it] })
            if (mode == args.chosenMode) list.setItemChecked(offered.indexOf(args.chosen), true)
            list.setOnItemClickListener { _, _, position, _ ->
                listener?.onSearchResultSelected(args.trackId, TrackSearchResult(offered[position], mode))
                dialog.dismiss()
            }
        }
        chips.check(MODE_CHIPS.getValue(args.chosenMode ?: ChipMode.TAGS_AND_COVER_ARTS))
        return dialog
    }

    /** What the track's parent screen hears of the choice. */
    interface Listener {
        fun onSearchResultSelected(trackId: String, result: TrackSearchResult)
        fun onTagSearchFailed(message: String, tagMatch: TagMatch)
        fun onTagLoadFailed(trackId: String, tagMatch: TagMatch)
        fun onTagChanged(trackId: String, tagId: String, tagMatch: TagMatch)
    }

    /**
     * The track ([trackId], its path), its matches, one line each, the places of those with a
     * cover art, and its choice: the match's place ([chosen], -1 for none) and its mode.
     */
    class Args(
        val trackId: String,
        val title: String,
        val matches: List<String>,
        val withCoverArt: IntArray,
        val chosen: Int,
        val chosenMode: ChipMode?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(trackId)
            parcel.writeString(title)
            parcel.writeStringList(matches)
            parcel.writeIntArray(withCoverArt)
            parcel.writeInt(chosen)
            parcel.writeInt(chosenMode?.ordinal ?: -1)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel) = Args(
                parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!, parcel.createIntArray()!!,
                parcel.readInt(), ChipMode.VALUES.getOrNull(parcel.readInt())
            )

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }

    private companion object {
        val MODE_CHIPS = mapOf(
            ChipMode.TAGS_ONLY to R.id.tagsChip,
            ChipMode.COVER_ARTS_ONLY to R.id.coverArtsChip,
            ChipMode.TAGS_AND_COVER_ARTS to R.id.tagsAndCoverArtsChip
        )
    }
}

/**
 * Edits a file's title, artist and album by hand and writes them into it; the parent screen hears
 * [TagEditorResult.TagsUpdated] once they are saved, or is shown that they could not be.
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
                val parent = parentFragment
                Executors.newSingleThreadExecutor().execute {
                    val saved = try {
                        val sink = loader.parseFile(File(path))
                        values.forEach { (field, value) -> sink.logEvent(field, value) }
                        sink.isReady()
                    } catch (e: Exception) {
                        false
                    }
                    if (saved) listener?.let { AppSchedulers.mainTask.scheduleDirect { it.onTagsUpdated(TagEditorResult.TagsUpdated(path)) } }
                    else parent?.let { AppSchedulers.mainTask.scheduleDirect { it.showMessage(R.string.track_tags_changing_failed_message) } }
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

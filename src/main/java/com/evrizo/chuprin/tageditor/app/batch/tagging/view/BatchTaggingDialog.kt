/*
 * A batch tag-editing dialog that shows one text field per tag, sends every edit to its presenter,
 * and lets the presenter drive the layout, hints and loading state through the view callbacks. The
 * dialog's content view is built and bound in onCreateDialog, which also wires the text and
 * suggestion listeners, so the presenter must already be set by then. The three view lists are
 * indexed by TagField ordinal, so the order of their IDs must match the enum. Static helpers open
 * the dialog under a fixed fragment tag, and cancelIfShown finds it again by that tag.
 */
package com.evrizo.chuprin.tageditor.app.batch.tagging.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding.widget.RxTextView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.TagEditorApplication
import com.evrizo.chuprin.tageditor.app.batch.tagging.BatchTaggingPresenter
import com.evrizo.chuprin.tageditor.app.batch.tagging.di.BatchTaggingArgs
import com.evrizo.chuprin.tageditor.app.batch.tagging.di.BatchTaggingPresenterImpl
import com.evrizo.chuprin.tageditor.app.batch.tagging.domain.model.TaggingMode
import com.evrizo.chuprin.tageditor.app.common.navigation.FragmentLauncher
import com.evrizo.chuprin.tageditor.app.common.utils.center
import com.evrizo.chuprin.tageditor.app.common.view.MvpDialogFragment
import com.evrizo.chuprin.tageditor.app.common.view.TagField
import com.evrizo.chuprin.tageditor.app.common.view.widgets.SuggestionPopup
import com.evrizo.chuprin.tageditor.app.makeVisible
import com.evrizo.chuprin.tageditor.app.setGone
import com.evrizo.chuprin.tageditor.app.setOnClickListener
import com.evrizo.chuprin.tageditor.app.setVisible

class BatchTaggingDialog : MvpDialogFragment<BatchTaggingPresenter>(), BatchTaggingView {
   lateinit var presenter: BatchTaggingPresenter

   /**
    * Stays null until setHints runs, so suggestion clicks do nothing before then.
    */
   private var hintMap: Map<TagField, Array<String>>? = null
   /**
    * Lazy, so the first read must happen while the fragment is attached and can resolve resources.
    */
   private val tagFieldChangedStr: String by lazy { getString(R.string.hint_changed_suffix) }

   @BindViews(R.id.id3_fragment_tag_edit__et_title,
         R.id.id3_fragment_tag_edit__et_artist,
         R.id.id3_fragment_tag_edit__et_album,
         R.id.id3_fragment_tag_edit__et_album_artist,
         R.id.id3_fragment_tag_edit__et_genre,
         R.id.id3_fragment_tag_edit__et_track_no,
         R.id.id3_fragment_tag_edit__et_disc_no,
         R.id.id3_fragment_tag_edit__et_year)
   /**
    * Indexed as editTexts[field.ordinal], so the eight IDs must be listed in TagField declaration
    * order; the same holds for spinners and tils.
    */
   lateinit var editTexts: List<@JvmSuppressWildcards EditText>
   @BindViews(R.id.id3_fragment_tag_edit__spinner_title_suggestions,
         R.id.id3_fragment_tag_edit__spinner_artist_suggestions,
         R.id.id3_fragment_tag_edit__spinner_album_suggestions,
         R.id.id3_fragment_tag_edit__spinner_album_artist_suggestions,
         R.id.id3_fragment_tag_edit__spinner_genre_suggestions,
         R.id.id3_fragment_tag_edit__spinner_track_no_suggestions,
         R.id.id3_fragment_tag_edit__spinner_disc_no_suggestions,
         R.id.id3_fragment_tag_edit__spinner_year_suggestions)
   lateinit var spinners: List<@JvmSuppressWildcards ImageView>
   @BindViews(R.id.id3_fragment_tag_edit__til_title,
         R.id.id3_fragment_tag_edit__til_artist,
         R.id.id3_fragment_tag_edit__til_album,
         R.id.id3_fragment_tag_edit__til_album_artist,
         R.id.id3_fragment_tag_edit__til_genre,
         R.id.id3_fragment_tag_edit__til_track_no,
         R.id.id3_fragment_tag_edit__til_disc_no,
         R.id.id3_fragment_tag_edit__til_year)
   lateinit var tils: List<@JvmSuppressWildcards TextInputLayout>
   @BindView(R.id.progress_bar__ll_progress) lateinit var progressLayout: LinearLayout
   @BindView(R.id.progress_bar__pb_progress) lateinit var progressBar: ProgressBar
   @BindView(R.id.id3_fragment_tag_edit__ll_track_no) lateinit var trackLayout: LinearLayout
   @BindView(R.id.id3_fragment_tag_edit__ll_disc_no) lateinit var discLayout: LinearLayout
   @BindView(R.id.id3_fragment_tag_edit__ll_album_artist) lateinit var albumArtistLayout: LinearLayout
   @BindView(R.id.id3_fragment_tag_edit__ll_album) lateinit var albumLayout: LinearLayout
   @BindView(R.id.id3_fragment_tag_edit__ll_title) lateinit var titleLayout: LinearLayout
   @BindView(R.id.id3_fragment_tag_edit__ll_year) lateinit var yearLayout: LinearLayout

   companion object {
      /**
       * show, showForIds and cancelIfShown share this tag, so cancelIfShown can only find dialogs
       * opened through them.
       */
      private val TAG = "javaClass" + "_TAG"

      fun show(activity: AppCompatActivity) {
         FragmentLauncher.show(activity, TAG)
      }

      fun showForIds(activity: AppCompatActivity, ids: List<Int>, taggingMode: TaggingMode) {
         FragmentLauncher.show(activity, TAG) {
            BatchTaggingDialog().apply {
               arguments = Bundle().apply {
                  // The list is cast before it is stored, so callers must pass an ArrayList. The
                  // mode is stored by its toString name.
                  putIntegerArrayList("BUNDLE_IDS_LIST", ids as ArrayList<Int>)
                  putString("BUNDLE_TAGGING_MODE", taggingMode.toString())
               }
            }
         }
      }

      fun cancelIfShown(activity: FragmentActivity): Boolean {
         // Returns false when no fragment has this tag, because a null dialog makes the comparison
         // false.
         val dialog = activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment
         if (dialog?.v() == true) {
            (dialog as BatchTaggingDialog).presenter.cancel()
            return true
         }
         return false
      }
   }

   @SuppressLint("InflateParams")
   private fun createContentView(): View {
      // It is inflated with no parent because MaterialDialog attaches it later, which is why the
      // inflate lint warning is suppressed.
      val contentView = requireActivity().layoutInflater.inflate(R.layout.tags_content, null)
      // Binding must come before setupListeners, since the listeners read the bound view lists.
      ButterKnife.bind(this, contentView)
      setupListeners()
      return contentView
   }

   private fun setupListeners() {
      // Each field's text-change stream is subscribed here. An empty or null editable is reported
      // as "", and a stream error is only printed.
      presenter.initialEventsCount().let { count ->
         TagField.values().forEach { tagField ->
            RxTextView.afterTextChangeEvents(editTexts[tagField.ordinal])
                  .b(count)
                  .subscribe({
                     presenter.onTagChanged(tagField, it.editable()?.toString() ?: "")
                  }, Throwable::printStackTrace)
                  .let { addSubscription(it) }
         }
      }
      // The spinner at position i belongs to TagField.values()[i]. A picked suggestion goes
      // through setText, so it also reaches presenter.onTagChanged through the text listener
      // above.
      spinners.forEachIndexed { index, view ->
         setOnClickListener(view) { v ->
            hintMap?.get(TagField.values()[index])?.let {
               SuggestionPopup().run {
                  show(requireContext(), v, it, editTexts[index]::setText)
               }
            }
         }
      }
   }

   private fun setSpinnersVisible(visible: Boolean) {
      spinners.forEach { setVisible(it, visible) }
   }

   private fun appendHintSuffix(tagField: TextInputLayout) = tagField.run {
      // A hint that already contains '(' is left unchanged. Otherwise the suffix is added after a
      // space, so "Artist" becomes "Artist " plus the suffix text.
      if (hint?.contains('(') != true) hint = hint.toString() + " $tagFieldChangedStr"
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      // The two button callbacks forward to presenter.save() and presenter.cancel(). The content
      // view is created here, so bound views exist only after this runs.
      return MaterialDialog
            .Builder(requireActivity())
            .a("")
            .d(R.string.dialog_save)
            .f(R.string.dialog_cancel)
            // Consumes the back key, so the dialog is left only through its buttons
            .keyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .d(false)
            .b(false)
            .customView(createContentView(), true)
            .b(MaterialDialog.SingleButtonCallback { _, _ -> presenter.save() })
            .a(MaterialDialog.SingleButtonCallback { _, _ -> presenter.cancel() })
            .build()
   }

   override fun onStart() {
      super.onStart()
      // This runs after super.onStart so that the dialog window exists when it is centred.
      center(dialog, q())
   }

   override fun showLoading() {
      // showLoading and hideLoading toggle progressLayout and progressBar in opposite directions.
      // bringToFront raises the bar above its siblings.
      setGone(progressLayout)
      progressBar.bringToFront()
      makeVisible(progressBar)
   }

   override fun hideLoading() {
      makeVisible(progressLayout)
      setGone(progressBar)
   }

   /**
    * The non-null assertion throws if the dialog has no arguments. In this class, only showForIds
    * sets them.
    */
   override fun createPresenter(): Any =
         TagEditorApplication.appComponent()
               .presenterComponent(BatchTaggingArgs(arguments!!))

   override fun getPresenterClass(): Class<*> = BatchTaggingPresenterImpl::class.java

   override fun setTags(tagMap: Map<TagField, String>) {
      // Only fields present in the map are written, and the rest keep their text. Each setText
      // fires that field's text-change listener.
      tagMap.forEach { (tag, value) -> editTexts[tag.ordinal].setText(value) }
   }

   override fun markFieldChanged(field: TagField) {
      appendHintSuffix(tils[field.ordinal])
   }

   override fun markFieldsChanged(tagMap: List<TagField>) {
      tagMap.forEach { appendHintSuffix(tils[it.ordinal]) }
   }

   override fun setDialogTitle(titleRes: Int) {
      // Does nothing if the dialog has not been created yet.
      dialog?.setTitle(titleRes)
   }

   override fun setArtistMode(artistMode: Boolean) {
      // All spinners and the track, disc, album, year and title rows are hidden first, and only
      // the artist spinner is shown again when artistMode is true. The artist, album artist and
      // genre rows are left as they are.
      setSpinnersVisible(false)
      setGone(trackLayout)
      setGone(discLayout)
      setGone(albumLayout)
      setGone(yearLayout)
      setVisible(spinners[TagField.ARTIST.ordinal], artistMode)
      setVisible(titleLayout, false)
   }

   override fun setHints(hintMap: Map<TagField, List<String>>) {
      // Replaces any earlier hints. The values are converted to arrays because SuggestionPopup is
      // passed an Array<String>.
      this.hintMap = hintMap.mapValues { it.value.toTypedArray() }
   }

   override fun setAlbumArtistVisible(visible: Boolean) = setVisible(albumArtistLayout, visible)

   /**
    * For example, artistMode = true hides the track and title rows and shows every spinner, while
    * false shows those rows and hides the spinners. Album, disc and year are shown in both cases.
    */
   override fun setAlbumMode(artistMode: Boolean) {
      makeVisible(albumLayout)
      makeVisible(discLayout)
      makeVisible(yearLayout)
      setVisible(trackLayout, !artistMode)
      setVisible(titleLayout, !artistMode)
      setSpinnersVisible(artistMode)
   }

   override fun setTrackMode(artistMode: Boolean) {
      // Track and title rows are hidden whatever the flag is, and only spinner visibility follows
      // it.
      setSpinnersVisible(artistMode)
      setGone(trackLayout)
      setVisible(titleLayout, false)
   }

   override fun setGenres(genres: List<String>) {
      // The cast throws unless the genre field in the layout is an AutoCompleteTextView.
      with(editTexts[TagField.GENRE.ordinal] as AutoCompleteTextView) {
         // A non-empty adapter keeps its existing genres, so only the first call with a non-empty
         // list takes effect. An empty adapter is replaced.
         if (adapter?.isEmpty == false) return
         setAdapter(ArrayAdapter(
               this@BatchTaggingDialog.context, android.R.layout.simple_dropdown_item_1line, genres
         ))
      }
   }
}

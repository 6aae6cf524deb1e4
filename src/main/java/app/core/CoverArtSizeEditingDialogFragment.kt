/*
 * Dialog that edits an integer cover art size. The starting value comes from the fragment
 * arguments and is written into one lazily built content view. onStart subscribes to that field's
 * text, maps each text to whether it parses to an integer inside RANGE, and uses the result to
 * enable the done button and set the field error. onStop clears that subscription, so each onStart
 * must be paired with an onStop. The parent fragment must implement Callback, which onAttach casts
 * and stores.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.widget.textChanges
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.ClearableTextInputLayout

import app.tageditor.support.BaseDialogFragment
import app.tageditor.support.classNotFoundMessage
import app.tageditor.support.getParcelableArg
import io.reactivex.disposables.CompositeDisposable

class CoverArtSizeEditingDialogFragment : BaseDialogFragment() {
  
  @JvmField
  val argsLazy: Lazy<CoverArtSizeArgs>
  
  /**
   * This view is built on first access and then reused, so onCreateDialog, onStart and
   * showValidationState all look up views in the same hierarchy.
   */
  @JvmField
  val contentView: Lazy<View>
  
  @JvmField
  val disposables: CompositeDisposable
  
  lateinit var callback: Callback
  
  init {
    this.contentView = lazy {
      
      return@lazy AnnotationCollector.collect(this, R.layout.dialog_embeddable_cover_art_size_editing)
    }
    this.argsLazy = lazy {
      
      val bundle = this.arguments
      // A null bundle or a missing entry both leave args null, and requireNotNull then throws
      // IllegalArgumentException with the class-not-found message.
      val args = if (bundle === null) null else getParcelableArg(this.javaClass.name, "_FRAGMENT_ARG_KEY", bundle) as CoverArtSizeArgs?
      requireNotNull(args) {
        classNotFoundMessage(CoverArtSizeArgs::class.java, StringBuilder(), " not found in bundle")
      }
      return@lazy args
    }
    val receiver = CompositeDisposable()
    this.disposables = receiver
  }
  
  public override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the parent fragment does not implement Callback.
    this.callback = this.parentFragment as Callback
  }
  
  public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val content = this.getContentView()
    // The field is seeded only when there is no saved state, so a recreated dialog does not
    // overwrite its text with the argument value.
    if (savedInstanceState == null) {
      val editText =
          content.findViewById<TextInputEditText>(R.id.editText)
      val sizeText =
          this.argsLazy.value.value.toString()
      
      editText.setText(sizeText)
      
      // This puts the cursor after the last character, for example after all four digits of 1200.
      editText.setSelection(sizeText.length)
    }
    val positiveButton =
        content.findViewById<MaterialButton>(R.id.positiveButton)
    
    UiUtils.checkNotNull(positiveButton)
    positiveButton.setOnClickListener(ParseAndSubmitClickListener(positiveButton, this, savedInstanceState))
    positiveButton.setText(R.string.dialog_button_done)
    val negativeButton =
        content.findViewById<MaterialButton>(R.id.negativeButton)
    
    UiUtils.checkNotNull(negativeButton)
    negativeButton.setOnClickListener(ClickDelegate(negativeButton, this))
    negativeButton.setText(R.string.dialog_button_close)
    val builder = AlertDialogBuilderWrapper(requireContext())
    
    builder.setView(this.getContentView())
    builder.setTitle(R.string.settings_embeddable_cover_art_size_preference_title)
    val alertDialog = builder.create()
    // Posting delays the focus and keyboard request until the view has been attached to the dialog
    // window.
    this.getContentView().post {
      this.getContentView()?.findViewById<TextInputEditText>(R.id.editText)?.let { UiUtils.focusAndShowKeyboard(it) }
    }
    return alertDialog
  }
  
  public override fun onStop() {
    super.onStop()
    // Drops the text-change subscription added in onStart, so a later call does not stack
    // a second one.
    this.disposables.clear()
  }
  
  public override fun onDestroyView() {
    super.onDestroyView()
  }
  
  public override fun onStart() {
    super.onStart()
    val editText =
        this.getContentView().findViewById<TextInputEditText>(R.id.editText)
    
    // textChanges emits the current text as soon as it is subscribed, so the button and error
    // state are set when the dialog starts, not only after the first edit.
    val texts =
        editText.textChanges()
    val validity =
        texts
            .map { it ->
            val parsedSize =
                it.toString().toIntOrNull()
            // Empty text, non-numeric text, or a number too large for Int makes toIntOrNull return
            // null, and the value is treated as invalid.
            val size = if (parsedSize !== null) parsedSize else return@map false
            // Both bounds are inclusive: 100 and 2000 pass, while 99 and 2001 fail.
            return@map CoverArtSizeEditingDialogFragment.Companion.RANGE.first <= size && size <= CoverArtSizeEditingDialogFragment.Companion.RANGE.last
        }
    
    // Only changes between valid and invalid reach the UI; editing 1200 into 1500 passes only
    // through valid values and triggers no update.
    val validityChanges =
        validity.distinctUntilChanged()
    
    val subscription =
        validityChanges.subscribe(this::showValidationState)
    
    this.disposables.add(subscription)
  }
  
  /**
   * Invalid input disables the done button and shows an error message filled in with both RANGE
   * bounds; valid input clears the error and disables error display.
   */
  private fun showValidationState(valid: Boolean) {
    val content = this.getContentView()
    val positiveButton =
        content.findViewById<MaterialButton>(R.id.positiveButton)
    
    positiveButton.isEnabled = valid
    val textInputLayout =
        content.findViewById<ClearableTextInputLayout>(R.id.textInputLayout)
    
    textInputLayout.isErrorEnabled = !valid
    textInputLayout.error = if (valid) null else this.getString(R.string.settings_embeddable_cover_art_size_dialog_error_message, CoverArtSizeEditingDialogFragment.Companion.RANGE.first, CoverArtSizeEditingDialogFragment.Companion.RANGE.last)
  }
  
  fun getContentView(): View {
    return this.contentView.value
  }
  
  /**
   * The parent fragment must implement this, because onAttach casts parentFragment to it.
   */
  interface Callback  {
    
    fun onSizeSelected(config: Config2)
  }
  
  companion object {
    
    /**
     * These bounds are used by both the validation check and the error message.
     */
    @JvmField
    val RANGE: IntRange = IntRange(100, 2000)
  }
}

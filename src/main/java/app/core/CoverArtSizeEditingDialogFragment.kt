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

/**
 * Edits a size limited to RANGE, 100 to 2000 inclusive; the host must implement Callback.
 */
class CoverArtSizeEditingDialogFragment : BaseDialogFragment() {
  
  @JvmField
  val argsLazy: Lazy<CoverArtSizeArgs>
  
  @JvmField
  val contentView: Lazy<View>
  
  @JvmField
  val disposables: CompositeDisposable
  
  lateinit var callback: Callback
  
  init {
    this.contentView = lazy {
      
      return@lazy AnnotationCollector.collect(this, R.layout.dialog_embeddable_cover_art_size_editing)
    }
    // Throws IllegalArgumentException ending in "not found in bundle" when the arguments or the
    // parcelable are missing.
    this.argsLazy = lazy {
      
      val tmp_0 = this.arguments
      val tmp0_safe_receiver = if (tmp_0 === null) null else getParcelableArg(this.javaClass.name, "_FRAGMENT_ARG_KEY", tmp_0) as CoverArtSizeArgs?
      requireNotNull(tmp0_safe_receiver) {
        classNotFoundMessage(CoverArtSizeArgs::class.java, StringBuilder(), " not found in bundle")
      }
      return@lazy tmp0_safe_receiver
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
    val v_holder = this.getContentView()
    // The initial value is written only on first creation, so after recreation the restored text
    // keeps the user's edit.
    if (savedInstanceState == null) {
      val v_holder_3_v_holder =
          v_holder.findViewById<TextInputEditText>(R.id.editText)
      val v_holder_3_v_holder_4 =
          this.argsLazy.value.value.toString()
      
      v_holder_3_v_holder.findViewById<TextInputEditText>(R.id.editText).setText(v_holder_3_v_holder_4)
      
      // Puts the cursor after the last character, e.g. at 3 for "500".
      v_holder_3_v_holder.findViewById<TextInputEditText>(R.id.editText).setSelection(v_holder_3_v_holder_4.length)
    }
    val v_holder_5_v_holder =
        v_holder.findViewById<MaterialButton>(R.id.positiveButton)
    
    UiUtils.checkNotNull(v_holder_5_v_holder)
    v_holder_5_v_holder.setOnClickListener(ParseAndSubmitClickListener(v_holder_5_v_holder, this, savedInstanceState))
    v_holder_5_v_holder.findViewById<MaterialButton>(R.id.positiveButton).setText(R.string.dialog_button_done)
    val v_holder_6_v_holder =
        v_holder.findViewById<MaterialButton>(R.id.negativeButton)
    
    UiUtils.checkNotNull(v_holder_6_v_holder)
    v_holder_6_v_holder.setOnClickListener(ClickDelegate(v_holder_6_v_holder, this))
    v_holder_6_v_holder.findViewById<MaterialButton>(R.id.negativeButton).setText(R.string.dialog_button_close)
    val v_builder = AlertDialogBuilderWrapper(requireContext())
    
    v_builder.setView(this.getContentView())
    v_builder.setTitle(R.string.settings_embeddable_cover_art_size_preference_title)
    val v_dialog = v_builder.create()
    // Posted so the keyboard is requested once the content view has been laid out.
    this.getContentView().post {
      this.getContentView()?.findViewById<TextInputEditText>(R.id.editText)?.let { UiUtils.focusAndShowKeyboard(it) }
    }
    return v_dialog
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
    val v_text_view_view =
        this.getContentView().findViewById<TextInputEditText>(R.id.editText)
    
    val v_text_view =
        v_text_view_view.textChanges()
    // Empty or non-numeric text maps to false; the bounds are inclusive, so 100 and 2000 pass
    // while 99 and 2001 fail.
    val v_text_map =
        v_text_view
            .map { it ->
            val v_text_to_int_or_null =
                it.toString().toIntOrNull()
            val v_text_to_int_or_null_or_else = if (v_text_to_int_or_null !== null) v_text_to_int_or_null else return@map false
            return@map CoverArtSizeEditingDialogFragment.Companion.RANGE.first <= v_text_to_int_or_null_or_else && v_text_to_int_or_null_or_else <= CoverArtSizeEditingDialogFragment.Companion.RANGE.last
        }
    
    // textChanges emits the current text on subscribe, so the first state is shown at once; later
    // updates come only when validity flips.
    val v_text_map_distinct_until_changed =
        v_text_map.distinctUntilChanged()
    
    val v_text_map_distinct_until_changed_subscribe =
        v_text_map_distinct_until_changed.subscribe(this::showValidationState)
    
    this.disposables.add(v_text_map_distinct_until_changed_subscribe)
  }
  
  /**
   * The positive button is enabled exactly when the error is hidden; the error message quotes both
   * bounds.
   */
  private fun showValidationState(valid: Boolean) {
    val v_holder = this.getContentView()
    val v_holder_2_v_holder =
        v_holder.findViewById<MaterialButton>(R.id.positiveButton)
    
    v_holder_2_v_holder.isEnabled = valid
    val v_holder_3_v_holder =
        v_holder.findViewById<ClearableTextInputLayout>(R.id.textInputLayout)
    
    v_holder_3_v_holder.isErrorEnabled = !valid
    v_holder_3_v_holder.error = if (valid) null else this.getString(R.string.settings_embeddable_cover_art_size_dialog_error_message, CoverArtSizeEditingDialogFragment.Companion.RANGE.first, CoverArtSizeEditingDialogFragment.Companion.RANGE.last)
  }
  
  fun getContentView(): View {
    return this.contentView.value
  }
  
  interface Callback  {
    
    fun onSizeSelected(config: Config2)
  }
  
  companion object {
    
    /**
     * Inclusive on both ends; used for validation and in the error message.
     */
    @JvmField
    val RANGE: IntRange = IntRange(100, 2000)
  }
}

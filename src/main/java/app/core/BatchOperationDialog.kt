/*
 * A dialog that cannot be dismissed by back press or outside touch shows the progress and outcome
 * of one batch operation and walks the user through follow-up steps. onCreateDialog registers two
 * result observers, restores the last SavedState or starts from the argument state, wires both
 * buttons, and renders that state onto the built AlertDialog. renderState is the single rendering
 * path: it records each shown SyncState in `state`, which the button handlers and
 * onSaveInstanceState read. A completed Progress is reported to a parent fragment or activity
 * through ResultListener, a Completed state offers the SD card grant, and a Conflicts state
 * launches a MediaStore write request at most once while one is outstanding.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.delegate.SdCardPermissionResultObserver
import com.evrizo.chuprin.tageditor.app.common.view.delegate.UserConsentResultObserver

class BatchOperationDialog : BaseDialogFragment() {

    /**
     * Scoped to this dialog's own ViewModelStore; NONE skips locking, so it must only be touched
     * from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TagEditorPresenter::class.java]
    }

    /**
     * Inflated once and shared by onCreateDialog, renderState and showWaiting, so every
     * findViewById call hits the same view tree.
     */
    private val rootView by lazy { inflate(R.layout.dialog_fragment_batch_operation) }

    /**
     * The key is the class name plus a suffix; requireNotNull throws IllegalArgumentException if
     * the dialog was created without this argument.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getParcelable<BatchOperationArgs>(javaClass.name + "_FRAGMENT_ARG_KEY")) {
            "${BatchOperationArgs::class.java.simpleName} not found in bundle"
        }
    }

    /**
     * Saving the last rendered state lets a recreated dialog resume the same step, including the
     * pending-consent flag, instead of restarting from args.state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(BUNDLE_LAST_STATE, state)
    }

    /**
     * Last rendered state plus whether a consent request is outstanding; null only until
     * onCreateDialog assigns it, and the button handlers dereference it with `!!`.
     */
    private var state: SavedState? = null

    private lateinit var sdCardPermissionObserver: SdCardPermissionResultObserver

    private lateinit var userConsentObserver: UserConsentResultObserver

    fun interface ResultListener {

        fun onBatchConfirmed(
            index: Int,
            progress: SyncState.Progress
        )
    }

    private var resultListener: ResultListener? = null

    /**
     * A parent fragment takes priority over the activity; if neither implements ResultListener,
     * confirmations are dropped through the `?.` calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = parentFragment as? ResultListener ?: activity as? ResultListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When this observer gets its result, it resumes the batch through continueBatchOperation.
        sdCardPermissionObserver = SdCardPermissionResultObserver(
            this,
            viewModel,
            viewModel::continueBatchOperation
        ).also { observer -> SdCardPermissionResult.register(observer) }

        // The first callback cancels pending work and closes the dialog; the second resumes the
        // batch through continueBatchOperation.
        userConsentObserver = UserConsentResultObserver(
            this,
            {
                viewModel.cancelPending()
                dismiss()
            },
            viewModel::continueBatchOperation
        ).also { observer -> SdCardPermissionResult.register(observer) }
        // A restored state wins over args.state; a fresh start has inProgress false, so a
        // Conflicts state can still launch its request.
        state =
            savedInstanceState?.getParcelable<SavedState>(BUNDLE_LAST_STATE) ?: SavedState(inProgress = false, args.state)
        with(rootView) {
            findViewById<ScrollView>(R.id.scrollViewContainer).run { isVerticalFadingEdgeEnabled = true }
            findViewById<MaterialButton>(R.id.positiveButton).run {
                // A complete Progress, for example total 3 with processed 3, cancels pending work,
                // reports args.operation and closes. The let block returns Unit, which is
                // non-null, so the `when` runs only otherwise: Completed launches the SD card
                // grant, Stopped and Failure close, and other states do nothing.
                setOnClickListener {
                    hideView()
                    (state!!.state as? SyncState.Progress)?.takeIf { value -> value.isComplete }?.let { value ->
                        viewModel.cancelPending()
                        resultListener?.onBatchConfirmed(args.operation, value)
                        dismiss()
                    } ?: when (val value = state!!.state) {
                        is SyncState.Completed -> sdCardPermissionObserver.launcher.launch(Unit)
                        is SyncState.Idle -> Unit
                        is SyncState.Stopped, is SyncState.Failure -> {
                            viewModel.cancelPending()
                            dismiss()
                        }

                        is SyncState.Conflicts -> Unit
                        is SyncState.Progress -> Unit
                    }
                }
            }
            // Cancels and closes whatever state is shown.
            findViewById<MaterialButton>(R.id.negativeButton).run {
                setOnClickListener {
                    hideView()
                    viewModel.cancelPending()
                    dismiss()
                }
            }
        }
        // The initial render runs on the created dialog, so the title and views already match
        // `state` before it is shown.
        return alertDialog {
            setView(rootView)
            setTitle("Stub")
        }.also { value ->
            state?.let { value2 -> value.renderState(value2.state) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Extension on a nullable Dialog: the title is set only for a non-null receiver, while the
     * views in rootView update either way.
     */
    fun Dialog?.renderState(x: SyncState) {
        // Each render records the shown state and keeps the current inProgress flag only while
        // Conflicts is shown, so a repeat render of it cannot clear a pending consent request.
        state = SavedState(
            inProgress = state?.inProgress == true && x is SyncState.Conflicts,
            state = x
        )
        // Both the fragment and the AlertDialog are made non-cancelable, so only the buttons or
        // code paths calling dismiss close it.
        this@BatchOperationDialog.isCancelable = false
        (this as? AlertDialog)?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        this?.setTitle(viewModel.actions.getTitle(x.operation))
        with(rootView) {
            // Completed here carries a failed SD card access error, which drives the
            // grant-permission layout below.
            val isFailureState = x is SyncState.Completed
            findViewById<AppCompatTextView>(R.id.wrongFolderMessageTextView).run {
                setVisible(
                    isFailureState == true && (x as SyncState.Completed).failed is SdCardAccessError.WrongLocation
                )
            }
            findViewById<AppCompatImageView>(R.id.imageView).run { setVisible(isFailureState) }
            // The status line shows only while waiting (Idle) or processing (Progress).
            findViewById<AppCompatTextView>(R.id.operationStatusTextView).run {
                val progressState = x is SyncState.Progress
                setVisible(x is SyncState.Idle || progressState)
            }
            val progressState = (x as? SyncState.Progress)
            if (progressState != null) {
                fun formatCount(count: Int, resId: Int) = this@BatchOperationDialog.getString(resId, count)

                // A single item that finished without failures is confirmed right away.
                if (progressState.isComplete && progressState.failed <= 0 && progressState.total == 1) {
                    viewModel.cancelPending()
                    resultListener?.onBatchConfirmed(args.operation, progressState)
                    this@BatchOperationDialog.dismiss()
                } else {
                    // Three lines, total, succeeded and failed, each produced by formatting its
                    // count into its string resource.
                    val msg = listOf(
                        formatCount(progressState.total, R.string.batch_operation_status_progress_message_total),
                        formatCount(progressState.succeeded, R.string.batch_operation_status_progress_message_succeeded),
                        formatCount(progressState.failed, R.string.batch_operation_status_progress_message_failed)
                    ).joinToString("\n")
                    findViewById<TextView>(R.id.messageTextView).run {
                        // With total 0 the message and bar are hidden, and max is never set to
                        // zero.
                        setVisible(progressState.total > 0)
                        if (progressState.total > 0) text = msg
                    }
                    findViewById<ProgressBar>(R.id.progressBar).run {
                        setVisible(progressState.total > 0)
                        isIndeterminate = false
                        if (progressState.total > 0) {
                            // Example: total 10 and processed 4 fill the bar to 40 percent.
                            max = progressState.total
                            progress = progressState.processed
                        }
                    }
                    // No cancel button during Progress, so an in-flight batch cannot be cancelled
                    // from this view.
                    findViewById<MaterialButton>(R.id.negativeButton).run { gone() }
                    if (progressState.isComplete) {
                        findViewById<AppCompatTextView>(R.id.operationStatusTextView).run {
                            setText(R.string.batch_operation_status_completed)
                        }
                        findViewById<MaterialButton>(R.id.positiveButton).run {
                            setText(R.string.dialog_button_ok)
                            show()
                        }
                    } else {
                        findViewById<MaterialButton>(R.id.positiveButton).run { gone() }
                        findViewById<AppCompatTextView>(R.id.operationStatusTextView).run {
                            setText(R.string.batch_operation_status_in_progress)
                        }
                    }
                }
            } else if (isFailureState == true) {
                // Grant layout: a hint image, the SD card message, and Cancel and Grant buttons;
                // Grant then launches the SD card observer from the positive handler.
                findViewById<ProgressBar>(R.id.progressBar).gone()
                findViewById<AppCompatTextView>(R.id.messageTextView).setText(
                    R.string.permission_dialog_sd_card_message
                )
                with((x as SyncState.Completed).failed) {
                    when (this) {
                        is SdCardAccessError.WrongLocation -> {
                            // Builds the expected-location label and value after the
                            // actual-location label and value, each part on its own line.
                            val text = buildString {
                                append(rootView.getString(R.string.permission_dialog_sd_card_wrong_location_message))
                                append(":")
                                append("\n")
                                append(actualLocation)
                                append("\n")
                                append(rootView.getString(R.string.permission_dialog_sd_card_expected_location_message))
                                append(":")
                                append("\n")
                                append(expectedLocation)
                            }
                            findViewById<AppCompatTextView>(R.id.wrongFolderMessageTextView).run { setText(text) }
                        }

                        else -> Unit
                    }
                }
                // The hint drawable is loaded only when the image is empty, so later renders reuse
                // it.
                if (findViewById<AppCompatImageView>(R.id.imageView).drawable == null) {
                    findViewById<AppCompatImageView>(R.id.imageView).run {
                        setImageResource(R.drawable.saf_hint)
                    }
                }
                findViewById<MaterialButton>(R.id.negativeButton).run {
                    setText(R.string.dialog_button_cancel)
                    show()
                }
                findViewById<MaterialButton>(R.id.positiveButton).run {
                    setText(R.string.permission_dialog_button_grant)
                    show()
                }
            } else if (x is SyncState.Failure) {
                // The insufficient-space text and the failure message, frozen into an immutable
                // SpannedString; OK then closes through the positive handler's Failure branch.
                val text = SpannableStringBuilder().run {
                    append(rootView.getString(R.string.batch_operation_dialog_insufficient_free_space_message))
                    append("\n")
                    append(x.message)
                }.run {
                    SpannedString(this)
                }
                findViewById<ProgressBar>(R.id.progressBar).gone()
                findViewById<MaterialButton>(R.id.negativeButton).gone()
                findViewById<MaterialButton>(R.id.positiveButton).run {
                    setText(R.string.dialog_button_ok)
                    show()
                }
                findViewById<AppCompatTextView>(R.id.messageTextView).run {
                    setText(text)
                }
            } else {
                when (x) {
                    is SyncState.Idle -> showWaiting()
                    is SyncState.Stopped -> {
                        // Stopped offers only Close, which the positive handler maps to cancel and
                        // dismiss.
                        findViewById<ProgressBar>(R.id.progressBar).gone()
                        findViewById<MaterialButton>(R.id.negativeButton).gone()
                        findViewById<MaterialButton>(R.id.positiveButton).run {
                            setText(R.string.dialog_button_close)
                            show()
                        }
                        findViewById<AppCompatTextView>(R.id.messageTextView).run {
                            setText(R.string.batch_operation_status_error_message)
                        }
                    }

                    is SyncState.Conflicts -> {
                        // inProgress is set before launching, and the top of renderState keeps it
                        // across Conflicts renders, so a repeat render does not launch a second
                        // write request.
                        if (state?.inProgress != true) {
                            state = SavedState(
                                inProgress = true,
                                state = x
                            )
                            // Asks the user to grant write access to the conflicting URIs; the
                            // consent observer receives the outcome.
                            userConsentObserver.launcher.launch(
                                IntentSenderRequest.Builder(
                                    MediaStore.createWriteRequest(
                                        userConsentObserver.fragment.requireContext().contentResolver,
                                        x.uris.map(Uri::parse)
                                    ).intentSender
                                ).build()
                            )
                        }
                        // While the system prompt is up, the dialog shows only a spinner with no
                        // buttons.
                        showWaiting()
                    }

                    is SyncState.Progress -> Unit
                    is SyncState.Completed, is SyncState.Failure -> Unit
                }
            }
        }
    }

    /**
     * Both buttons are hidden, so this view is left only by a later render or by the observers'
     * callbacks.
     */
    private fun showWaiting() {
        with(rootView) {
            findViewById<MaterialButton>(R.id.negativeButton).gone()
            findViewById<MaterialButton>(R.id.positiveButton).gone()
            findViewById<ProgressBar>(R.id.progressBar).run {
                show()
                isIndeterminate = true
            }
            findViewById<AppCompatTextView>(R.id.messageTextView).run {
                setText(R.string.dialog_wait_title)
            }
            findViewById<AppCompatTextView>(R.id.operationStatusTextView).run {
                setText(R.string.batch_operation_status_in_progress)
            }
        }
    }

    /**
     * Parcel layout is an int flag followed by the SyncState parcelable; createFromParcel must
     * read them in that order.
     */
    class SavedState(
        val inProgress: Boolean,
        val state: SyncState
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) = with(parcel) {
            // The boolean is written as 1 or 0 and read back as true for any non-zero value.
            writeInt(if (inProgress) 1 else 0)
            writeParcelable(state, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    SavedState(
                        inProgress = readInt() != 0,
                        state = readParcelable(SavedState::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        private const val BUNDLE_LAST_STATE = "BUNDLE_LAST_STATE"
    }
}

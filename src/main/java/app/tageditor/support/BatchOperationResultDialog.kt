package app.tageditor.support

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.evrizo.chuprin.tageditor.R

/**
 * Shows a batch operation's progress; once it is finished, OK hands the result to the
 * [Listener] (the parent fragment, else the activity) with the request code of its
 * [BatchOperationResultDialogArgs].
 */
class BatchOperationResultDialog : BaseDialogFragment() {

    interface Listener {

        fun onBatchResult(forRequestCode: Int, result: BatchOperationResultState.Finished)
    }

    private val args by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments?.getSerializable(javaClass.name + "_FRAGMENT_ARG_KEY") as? BatchOperationResultDialogArgs) {
            "${BatchOperationResultDialogArgs::class.java.simpleName} not found in bundle"
        }
    }

    /** The last state shown; OK reports it when it is finished. */
    private var state: BatchOperationResultState? = null

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? Listener ?: activity as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.batch_operation_status_in_progress)
            .setMessage("")
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                (state as? BatchOperationResultState.Finished)?.let { listener?.onBatchResult(args.requestCode, it) }
            }
            .create()
            .also { dialog -> dialog.setOnShowListener { renderState(dialog, state ?: args.state) } }
    }

    /**
     * Shows [state] in [dialog]: the counts, and OK enabled only once the operation is finished.
     */
    fun renderState(dialog: Dialog?, state: BatchOperationResultState) {
        this.state = state
        val alertDialog = dialog as? AlertDialog ?: return
        val finished = state is BatchOperationResultState.Finished
        alertDialog.setTitle(if (finished) R.string.batch_operation_status_completed else R.string.batch_operation_status_in_progress)
        alertDialog.setMessage(
            getString(R.string.batch_operation_status_progress_message_total) + ": " + state.total + "\n" +
                getString(R.string.batch_operation_status_progress_message_succeeded) + ": " + state.succeeded + "\n" +
                getString(R.string.batch_operation_status_progress_message_failed) + ": " + state.failed
        )
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = finished
    }
}

/*
 * Shows a wait dialog from the progress layout; a SearchQuery read lazily from the arguments sets
 * its title, with query overriding the default wait title, and exactMatch controls both
 * back-button and outside-touch cancelling.
 */
package app.core

import android.app.Dialog
import android.os.Bundle
import com.evrizo.chuprin.tageditor.R

class ProgressDialogFragment : BaseDialogFragment() {

    override fun bpkrIbYS2nOrA() {
        super.bpkrIbYS2nOrA()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            AlertDialogBuilderWrapper(AVJE0phBinPMQHp()).apply {
                setView(R.layout.dialog_fragment_progress)
                setCancelable(args.exactMatch)

                setTitle((args.query ?: getString(R.string.dialog_wait_title)))
            }

        return builder.create().apply {
            setCanceledOnTouchOutside(args.exactMatch)
        }
    }

    override fun NVpZIHdCQJJ1oTL() {
        super.NVpZIHdCQJJ1oTL()
        // The safe call skips this when no dialog has been created yet.
        dialog?.apply {
            setCancelable(args.exactMatch)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE assumes single-thread access; a missing argument throws
     * IllegalArgumentException on first use, not at creation.
     */
    val args by lazy(LazyThreadSafetyMode.NONE) {
        // Arguments are stored under a key derived from this fragment's class name
        arguments?.getParcelable<SearchQuery>(javaClass.name + "_FRAGMENT_ARG_KEY")
            ?: throw IllegalArgumentException(SearchQuery::class.java.simpleName + " not found in bundle")
    }
}

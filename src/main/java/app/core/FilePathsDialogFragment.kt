/*
 * Shows a titled dialog that lists the file paths carried in a FilePathsArgs parcelable. The args
 * are read lazily on first use. Their paths go into an ArrayAdapter with the
 * cell_absolute_filepath_in_dialog row layout, which is placed in the alert builder's params next
 * to a close button.
 */
package app.core

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertController
import com.evrizo.chuprin.tageditor.R

class FilePathsDialogFragment : BaseDialogFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so args must be read from one thread only. A null
     * bundle, or a null result from BundleArgs.readParcelable, throws IllegalArgumentException,
     * and a parcelable of another type fails the cast.
     */
    private val args: Lazy<FilePathsArgs> = lazy(LazyThreadSafetyMode.NONE) {
        val bundle = tY8HjlFibSPQSBpSPsg
        val parcelable: Parcelable? = if (bundle != null) {
            BundleArgs.readParcelable(javaClass.name, "_FRAGMENT_ARG_KEY", bundle)
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalArgumentException(
                ClassMessages.describe(FilePathsArgs::class.java, StringBuilder(), " not found in bundle")
            )
        }
        parcelable as FilePathsArgs
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = ArrayAdapter(AVJE0phBinPMQHp(), R.layout.cell_absolute_filepath_in_dialog, args.value.filePaths)

        return AlertDialogBuilderWrapper(AVJE0phBinPMQHp()).apply {

            setButton(R.string.dialog_button_close, null)

            val alertParams: AlertController.uCGyeTchtPtR = params
            alertParams.x6xiCTV6GxJsjvhgZ = adapter
            alertParams.Zsf156fLi3mwueGFTnq = null
            setTitle(R.string.batch_tags_editable_files_dialog_title)

        }.create()
    }
}

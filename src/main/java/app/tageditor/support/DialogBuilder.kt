package app.tageditor.support

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's alert dialog builder.
 */
class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)

/** Shows a dialog with a title, a message and one button. */
fun DialogBuilder.showSuccessDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveButton: Int,
    listener: DialogInterface.OnClickListener?
) {
    setTitle(title).setMessage(message).setPositiveButton(positiveButton, listener).show()
}

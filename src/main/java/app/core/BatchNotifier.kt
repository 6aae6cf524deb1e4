/*
 * Builds and posts Android notifications that report the state of a batch operation. show() splits
 * a BatchUpdate into the operation type and a ConstraintState, picks a status string for that
 * state, and posts the result under one fixed id, so each new update replaces the previous
 * notification instead of stacking. createBuilder() supplies the shared look: color, content
 * intent, icon, a title from titleProvider and expandable text. createProgressNotification() adds
 * detail lines and a progress bar for CompleteState, while build2() returns a started notification
 * without posting it.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.annotation.StringRes
import app.core.ConstraintState.*
import app.tageditor.support.OperationType
import com.evrizo.chuprin.tageditor.R

/**
 * Suppresses lint's API-level warnings for the framework Notification.Builder calls made below.
 */
@SuppressLint("NewApi")
class BatchNotifier(context: Context,
                    val sizeFormatter: SummaryFormatter,
                    val titleProvider: NameFormatter): NotificationHelper(context),
    NotificationPresenter {

    override val notificationId: Int
        get() = NOTIFICATION_ID

    /**
     * The text goes both into the collapsed content line and into BigTextStyle, so the multi-line
     * messages built by show() and createProgressNotification() are fully readable when the
     * notification is expanded.
     */
    fun createBuilder(batch: OperationType, text: String): Notification.Builder {
        return super.createBuilder()
            .setColor(accentColor())
            .setContentIntent(createContentIntent())
            .setSmallIcon(iconResId)
            .setContentTitle(titleProvider.format(batch))
            .setContentText(text)
            .setStyle(Notification.BigTextStyle().bigText(text))
    }

    override fun show(update: BatchUpdate) {
        val (batch, status) = update
        when (status) {
            NoneState -> {
                val text = getString(R.string.batch_operation_status_preparation)
                val notification = createBuilder(batch, text).build()
                notificationManager.notify(notificationId, notification)
            }
            is CompleteState -> {
                // isComplete() only picks the heading text; both branches build the same progress
                // notification.
                if (status.isComplete()) {
                    val text = getString(R.string.batch_operation_status_completed)
                    val notification = createProgressNotification(batch, text, status)
                    notificationManager.notify(notificationId, notification)
                } else {
                    val text = getString(R.string.batch_operation_status_in_progress)
                    val notification = createProgressNotification(batch, text, status)
                    notificationManager.notify(notificationId, notification)
                }
            }
            UnspecifiedState -> {
                val text = getString(R.string.batch_operation_status_error_message)
                val notification = createBuilder(batch, text).build()
                notificationManager.notify(notificationId, notification)
            }
            is ArgumentsState -> {
                val text = getString(R.string.batch_operation_dialog_insufficient_free_space_message)
                // Null entries are dropped before formatting, so the summary covers only known
                // values; the message and the summary go on separate lines.
                val summary = sizeFormatter.format(status.arguments.filterNotNull())
                val notification = createBuilder(batch, "$text\n$summary").build()
                notificationManager.notify(notificationId, notification)
            }
            is BoundState -> {
                val text = getString(R.string.batch_operation_status_waiting_for_sd_card_permission)
                val notification = createBuilder(batch, text).build()
                notificationManager.notify(notificationId, notification)
            }
            is NamesState -> {
                val text = getString(R.string.batch_operation_status_waiting_for_user_consent_permission)
                val notification = createBuilder(batch, text).build()
                notificationManager.notify(notificationId, notification)
            }
        }
    }

    fun createProgressNotification(batch: OperationType, text: String, status: CompleteState): Notification {

        // Returns null for a zero count, so that line is left out of the message entirely rather
        // than shown as 0.
        fun format(n: Int, @StringRes resId: Int): String? {
            return if (n != 0) {
                "${getString(resId)}: $n"
            } else {
                null
            }
        }

        val details = arrayOf(
            format(status.argCount, R.string.batch_operation_status_progress_message_total),
            format(status.countUpperBounds(), R.string.batch_operation_status_progress_message_succeeded),
            format(status.countLowerBounds(), R.string.batch_operation_status_progress_message_failed)
        )
        // Example: with argCount 10, countUpperBounds 7 and countLowerBounds 0, the heading is
        // followed by the total line with 10 and the succeeded line with 7, and the failed line is
        // dropped.
        val fullMessage = "$text\n${details.filterNotNull().joinToString("\n")}"
        // The bar's current value is the sum of both counts, so the example above shows 7 of 10;
        // if argCount is 0, the maximum is 0.
        return createBuilder(batch, fullMessage)
            .setProgress(status.argCount, status.countLowerBounds() + status.countUpperBounds(), false)
            .build()
    }

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    companion object {
        private const val NOTIFICATION_ID = 1200
    }

    /**
     * Only builds the notification and leaves posting to the caller, unlike show(), which notifies
     * directly.
     */
    override fun build2(batch: OperationType): Notification {
        return createBuilder(batch, getString(R.string.batch_operation_status_started)).build()
    }
}

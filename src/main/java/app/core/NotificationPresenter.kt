/*
 * Builds a notification for an operation type and shows batch updates.
 */
package app.core

import android.app.Notification
import app.tageditor.support.OperationType

interface NotificationPresenter : NotificationOps {

    fun build2(batch: OperationType): Notification

    fun show(update: BatchUpdate)
}

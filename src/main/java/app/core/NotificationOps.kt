package app.core

import android.app.Notification

/**
 * A notification the app posts under one id: building its plain form and taking it down.
 */
interface NotificationOps {

    val notificationId: Int

    fun cancel()

    fun buildNotification(): Notification
}

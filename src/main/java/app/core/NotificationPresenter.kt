package app.core

import android.app.Notification

interface NotificationPresenter : NotificationOps {

    /**
     * Only builds the notification; displaying it goes through show.
     */
    fun build(data: NotificationSpec): Notification

    fun show(notification: PendingNotification)
}

/*
 * Notification operations extended with publishing a BatchTagSearchNotification.
 */
package app.core

internal interface NotificationSink : NotificationOps {

    fun publish(notification: BatchTagSearchNotification)
}

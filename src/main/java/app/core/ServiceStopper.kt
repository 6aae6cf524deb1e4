/*
 * Removes the service's foreground notification, then stops the download service itself.
 */
package app.core

class ServiceStopper(
        private val service: BaseDownloadService
) : () -> Unit {
    override fun invoke() {
        service.stopForeground(true)
        service.stopSelf()
    }
}

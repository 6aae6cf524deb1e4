package app.tageditor.support

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.core.BatchNotifier
import app.core.NotificationPresenter
import com.evrizo.chuprin.tageditor.app.batchtagsearch.common.model.service.BatchTagSearchOperationForegroundService

/**
 * What the batch tag search's foreground service needs while a search screen lives: the
 * notification it shows.
 */
class BatchTagSearchComponent(private val notificationProvider: ForegroundNotificationProvider) {

    fun inject(service: BatchTagSearchOperationForegroundService) {
        service.notificationProvider = notificationProvider
    }
}

/**
 * The component of the running batch tag search, set by its view model before it starts the
 * service.
 */
object BatchTagSearchScope {
    object Holder {
        lateinit var component: BatchTagSearchComponent
    }
}

/**
 * The batch operations' notification, titled for the tag search.
 */
class ForegroundNotificationProvider(private val presenter: NotificationPresenter) {

    fun notificationId(): Int = presenter.notificationId

    fun notification(): Notification = presenter.build2(OperationType.TAG_SEARCH)

    /**
     * Shows the search's progress in the notification: [text] and a bar at [progress] of [max].
     */
    fun showProgress(context: Context, text: String, max: Int, progress: Int) {
        val notifier = presenter as? BatchNotifier ?: return
        context.getSystemService(NotificationManager::class.java)?.notify(
            notificationId(),
            notifier.createBuilder(OperationType.TAG_SEARCH, text).setProgress(max, progress, false).build()
        )
    }
}

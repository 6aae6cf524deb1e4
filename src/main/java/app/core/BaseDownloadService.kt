/*
 * Base for foreground services that start one download as soon as they are created. onCreate runs
 * the subclass's preparation hook and goes foreground with the presenter's notification. It then
 * wraps a StartDownloadAction for the subclass's input item in a StopTask and registers that task
 * on the shared callback holder before starting the action. onDestroy stops the presenter.
 */
package app.core

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class BaseDownloadService<D : DownloadItem> : Service() {

    private val stateHolder: CallbackHolder by lazyFast {
        (ServiceProvider.Holder.component as AppComponent).serviceId()
    }
    val presenter: NotificationPresenter by lazyFast {
        (ServiceProvider.Holder.component as AppComponent).presenterProvider.get()
    }

    private val notificationManager by lazyFast {
        (ServiceProvider.Holder.component as AppComponent).subjectProvider.get()
    }

    /**
     * Returning null means clients cannot bind, so the service is only ever started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.treeCount()
        onPrepare()
        startForeground(presenter.id(), presenter.build(getNotificationId()))
        val item = createStateHolder().getValue()
        val action = StartDownloadAction(this, item)
        val holder = stateHolder
        val task = StopTask(action, ServiceStopper(this))
        Logger.treeCount()
        // Registering the task before invoking the action keeps it set for any callback the action
        // triggers.
        holder.callback = task
        action.invoke()
    }

    open protected fun onPrepare() {}

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
        Logger.treeCount()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Logger.treeCount() > 0) {
            intent.toString()
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    abstract fun createStateHolder(): InputDataHolder<D>

    abstract fun getNotificationId(): NotificationId

    abstract fun createNotification(item: D): StateStream<ConstraintState>
}

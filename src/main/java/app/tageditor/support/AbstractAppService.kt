package app.tageditor.support

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.core.BatchUpdate
import app.core.ConstraintState
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Base of the batch operations' foreground services. Each start goes to the foreground with the
 * operation's notification, takes the next request from [storeType] and runs the [Work] that
 * [createRequest] makes of it, publishing each state to the store and to the notification. When
 * the work ends the service leaves the foreground, keeping the result notification, and stops.
 */
abstract class AbstractAppService : Service() {

    abstract val operationType: OperationType

    abstract val storeType: Store<out Request>

    abstract fun createRequest(request: Request): Work

    private val presenter by lazy {
        (AppGraph.component as AppComponent).notificationPresenterProvider.get()
    }

    private val disposables = CompositeDisposable()

    /**
     * Binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(presenter.notificationId, presenter.build2(operationType))
        val request = storeType.take()
        if (request == null) {
            // Started with nothing to do: a later start that brought the request runs it.
            if (disposables.size() == 0) finish(startId)
            return START_NOT_STICKY
        }
        disposables.add(
            createRequest(request).states
                .observeOn(AppSchedulers.mainTask)
                .subscribe(
                    { publish(it) },
                    { error ->
                        Timber.e(error, "An error occurred during %s", operationType)
                        publish(ConstraintState.UnspecifiedState)
                        finish(startId)
                    },
                    { finish(startId) }
                )
        )
        // The system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    private fun publish(state: ConstraintState) {
        storeType.publish(state)
        presenter.show(BatchUpdate(operationType, state))
    }

    /**
     * Leaves the foreground without removing the notification, so the result stays shown.
     */
    @Suppress("DEPRECATION")
    private fun finish(startId: Int) {
        stopForeground(false)
        stopSelf(startId)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}

/*
 * An Android service that, once created, injects its notification provider from the batch tag
 * search component and runs in the foreground with that provider's notification until destroyed.
 * It relies on BatchTagSearchScope.Holder.component already being set, as
 * ManualBatchTagSearchListComputation does. onStartCommand asks the system not to restart it, and
 * onBind returns null, so clients cannot bind.
 */
package com.evrizo.chuprin.tageditor.app.batchtagsearch.common.model.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.tageditor.support.BatchTagSearchScope
import app.tageditor.support.ForegroundNotificationProvider
import timber.log.Timber
import java.util.Objects

class BatchTagSearchOperationForegroundService : Service() {
    override fun onCreate() {
        super.onCreate()
        Timber.treeCount()
        // Any failure in injection or startForeground is caught and not rethrown, so onCreate
        // returns normally without the service being in the foreground.
        try {
            BatchTagSearchScope.Holder.component.inject(this)
            startForeground(
                notificationProvider.notificationId(),
                notificationProvider.notification()
            )
        } catch (th: Throwable) {
            when (th) {
                is NullPointerException -> {
                    Timber.treeCount()
                }
                else -> {
                    Timber.treeCount()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.treeCount()
        // Passing true also removes the foreground notification.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Timber.treeCount() > 0) {
            Objects.toString(intent)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    lateinit var notificationProvider: ForegroundNotificationProvider
}

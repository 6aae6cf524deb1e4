/*
 * Base for notifications posted through the system NotificationManager. Subclasses get a builder
 * tied to a silent, low-importance channel on Android O and later, plus a shared small icon,
 * accent color and tap intent. buildNotification combines these into a bare notification, and
 * cancel removes the one posted under notificationId. The channel is created lazily when a builder
 * is first made on O or later, so older devices never touch the NotificationChannel API.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue

import com.evrizo.chuprin.tageditor.R
import timber.log.Timber

@SuppressLint("NewApi")
abstract class NotificationHelper(protected val context: Context) : NotificationOps {
    protected val notificationManager: NotificationManager =
            context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Lazy so that the channel is built and registered only when createBuilder takes the O branch,
     * and only once per helper instance.
     */
    private val channel by lazy {
        val channel =
                NotificationChannel("channel_id", "Batch operations",
                        NotificationManager.IMPORTANCE_LOW).apply {
                    setSound(null, null)
                    enableLights(false)
                    enableVibration(false)
                }

        notificationManager.createNotificationChannel(channel)
        channel
    }

    // Icon from the manifest meta-data, or the bundled one if the entry can't be read
    protected val iconResId = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .let { appInfo ->
                try {
                    // metaData is null when the manifest declares no entries, so the catch also
                    // covers that case; a missing key simply returns the bundled default.
                    appInfo.metaData.getInt("com.example.tageditor.notification_icon",
                            R.drawable.ic_batch_operation_service_notification)
                } catch (th: Throwable) {
                    Timber.e(th)
                    R.drawable.ic_batch_operation_service_notification
                }
            }

    protected fun createBuilder(): Notification.Builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, channel.id)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(context)
            }

    override fun cancel() {
        // Removes only the notification posted under notificationId.
        notificationManager.cancel(notificationId)
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent for the
     * launcher activity (MainActivity) and refreshes its extras.
     */
    protected fun createContentIntent(): PendingIntent =
            PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

    protected fun accentColor(): Int {
        val typedValue = TypedValue()
        // Uses the resolved attribute's data when colorAccent is in the theme; otherwise it
        // returns -1, which as a color int is opaque white.
        return if (context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)) typedValue.data else -1
    }

    /**
     * Each call creates a new builder, so nothing set by a previous build carries over.
     */
    override fun buildNotification(): Notification {
        val builder = createBuilder()
        builder.apply {
            setColor(accentColor())
            setContentIntent(createContentIntent())
            setSmallIcon(iconResId)
        }

        return builder.build()
    }

}

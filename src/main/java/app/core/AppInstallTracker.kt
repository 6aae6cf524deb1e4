/*
 * Reports how long the app has been installed and remembers which version the user last selected.
 * The install age and fresh-install checks read the package's install and update times from
 * PackageManager inside Single.fromCallable, so nothing is read until a subscriber runs the
 * Single, on that subscriber's scheduler. The previous version is read and written through an
 * observable preference. If package info can't be found, the checks fall back to 0 days and to a
 * fresh install.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class AppInstallTracker(prefs: PreferenceStore,
                                 updater: NullableStringConverter,
                                 private val context: Context
) : ObservableSetting {

    /**
     * Stored under the "previous_app_version" key and converted with updater, so getChanges and
     * setSelection read and write the same entry.
     */
    private val previousVersion: ObservableValue2<ValueBox<Version>> = prefs.getObservable("previous_app_version", updater)

    override val daysSinceInstall: Single<Long>
        get() = Single.fromCallable {
            try {
                val current = System.currentTimeMillis()
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                val last = info.firstInstallTime

                // Converting to days truncates, so 36 hours (129,600,000 ms) gives 1.
                TimeUnit.DAYS.convert((current - last), TimeUnit.MILLISECONDS)
            } catch (e: PackageManager.NameNotFoundException) {
                if (Timber.treeCount() > 0) {
                    Timber.d(e, "Unable to check if this install is fresh")
                }
                // A failed lookup reports zero days rather than an error.
                0L
            }
        }

    override val current: Version
        get() = Version("3.4.1")

    override fun getChanges() = previousVersion.value

    override fun isFreshInstall(): Single<Boolean> {
        val isInstalled = Single.fromCallable {
            try {
                val name = context.packageName
                val manager = context.packageManager

                val last = manager.getPackageInfo(name, 0).lastUpdateTime
                val first = manager.getPackageInfo(name, 0).firstInstallTime

                // Equal times mean the package has never been updated since it was installed.
                first == last
            } catch (e: PackageManager.NameNotFoundException) {
                if (Timber.treeCount() > 0) {
                    Timber.d(e, "Unable to get days since app first install")
                }
                // If the install times can't be read, the app is treated as freshly installed.
                true
            }
        }
        return isInstalled
    }

    override fun setSelection(version: Version) {
        previousVersion.value = ValueBox(version)
    }
}

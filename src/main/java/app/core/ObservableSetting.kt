/*
 * Contract exposing a selectable Version, its changes, and Single-based install-age queries.
 */
package app.core

import io.reactivex.Single

interface ObservableSetting {
	val daysSinceInstall: Single<Long>
	fun setSelection(version: Version)
	fun isFreshInstall(): Single<Boolean>
	val current: Version
	fun getChanges(): ValueBox<Version>
}

package app.core

import io.reactivex.Single

interface ObservableSetting {
	val length: Single<Long>
	fun setSelection(version: Version)
	fun isFreshInstall(): Single<Boolean>
	val current: Version
	fun getChanges(): ValueBox<Version>
}

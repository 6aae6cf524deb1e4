package app.core

interface ObservableSetting {
	val length: ChangelogSource<Long>
	fun setSelection(version: Version)
	val changed: ChangelogSource<Boolean>
	val current: Version
	val changes: ValueBox<Version>
}

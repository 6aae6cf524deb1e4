/*
 * Relays each filter passed to setAdapter to collectors of filterChanges.
 */
package app.core

class FilterSubjectHolder : TrackFilterHolder {

    val subject = Subject<Filter>()

    override val filterChanges: Flow<Filter>
        get() = subject

    override fun setAdapter(f: Filter) {
        subject.onNext(f)
    }
}

/*
 * Tests each item of a list with matches and emits a running snapshot after every item: the
 * matched items, plus a Vocabulary holding the total count and the keys of unmatched and matched
 * items. The same three list instances are passed to every emission and keep growing. onMatched is
 * a per-item hook called before the lists change. partition keeps only the Vocabulary part of each
 * snapshot.
 */
package app.core

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

/**
 * Contains generic logic for splitting *all* objects into two groups using [matches] method
 */
abstract class AbstractPartitioner<T> {

    abstract fun keyOf(item: T): String

    abstract fun matches(item: T): Boolean

    open fun onMatched(matches: Boolean, item: T) = Unit

    fun observe(items: List<T>): Observable<SourcedItems<T>> {
        return Observable.create(object : ObservableOnSubscribe<SourcedItems<T>> {
            override fun subscribe(emitter: ObservableEmitter<SourcedItems<T>>) {
                val total = items.size
                if (total == 0) {
                    emitter.onComplete()
                    return
                }
                val value = mutableListOf<T>()
                val notMatched = mutableListOf<String>()
                val matched = mutableListOf<String>()
                items.forEach { item ->
                    if (emitter.isDisposed) {
                        // Returning here leaves subscribe, so a disposed subscriber gets no
                        // further items and no completion.
                        return
                    }
                    // If matches throws, the item counts as no match, and onMatched then receives
                    // false for it.
                    val doesMatch = try {
                        matches(item)
                    } catch (exception: Throwable) {
                        Timber.treeCount()
                        false
                    }
                    onMatched(doesMatch, item)
                    if (doesMatch) {
                        value.add(item)
                        matched.add(keyOf(item))
                    } else {
                        notMatched.add(keyOf(item))
                    }
                    // Example: for [a, b, c] where only b matches, three snapshots go out; the
                    // last holds items [b], matched [key of b], notMatched [keys of a and c] and
                    // total 3.
                    emitter.onNext(
                        SourcedItems(
                            value,
                            Vocabulary(total, notMatched, matched)
                        )
                    )
                    // This holds only after the last item, since each item adds exactly one key.
                    // An empty list emits nothing and completes at once.
                    if (total == notMatched.size + matched.size) {
                        emitter.onComplete()
                    }
                }
            }
        })
    }

    open fun partition(items: List<T>): Observable<Vocabulary> {
        return this.observe(items).map { it.vocabulary }
    }
}

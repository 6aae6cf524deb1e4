package app.core

/**
 * Contains generic logic for splitting *all* objects into two groups using [matches] method
 */
abstract class AbstractPartitioner<T> : ItemMatcher<T> {

    abstract fun keyOf(item: T): String

    abstract fun matches(item: T): Boolean

    open fun onMatched(matches: Boolean, item: T) = Unit

    /**
     * Emits one result per item, each holding every match so far, and completes after the last
     * item.
     */
    override fun observe(items: List<T>): Flow<SourcedItems<T>> {
        return CreatedFlow(object : FlowSource<SourcedItems<T>> {
            override fun subscribe(observer: FlowEmitter<SourcedItems<T>>) {
                val total = items.size
                val value = mutableListOf<T>()
                val notMatched = mutableListOf<String>()
                val matched = mutableListOf<String>()
                items.forEach { item ->
                    @Suppress("UNCHECKED_CAST")
                    val emitter = observer as CreatedFlow.Emitter<SourcedItems<T>>
                    // Cancellation stops the loop at once, and complete is never called.
                    if (emitter.isCancelled()) {
                        return
                    }
                    // A matches call that throws counts as not matched instead of failing the
                    // flow.
                    val doesMatch = try {
                        matches(item)
                    } catch (exception: Throwable) {
                        Logger.loggerCount()
                        false
                    }
                    onMatched(doesMatch, item)
                    if (doesMatch) {
                        value.add(item)
                        matched.add(keyOf(item))
                    } else {
                        notMatched.add(keyOf(item))
                    }
                    emitter.emit(
                        SourcedItems(
                            value,
                            Vocabulary(total, notMatched, matched)
                        )
                    )
                    // This holds only after the last item, since each item adds exactly one key.
                    // An empty list emits nothing and never completes.
                    if (total == notMatched.size + matched.size) {
                        emitter.complete()
                    }
                }
            }
        })
    }

    open fun partition(items: List<T>): Flow<Vocabulary> {
        return MappedFlow(this.observe(items), IndexedMapper(Mappers.shared, 10))
    }
}

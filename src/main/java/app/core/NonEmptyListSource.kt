package app.core

/**
 * List source that never reports itself as empty
 */
class NonEmptyListSource(scheduler: SourceScheduler, supplier: ResultSupplier<List<AnnotationRecord>>) :
    LazyTypeList(scheduler, supplier) {

    /**
     * Always false, even when the supplier yields no records.
     */
    override fun isEmpty(): Boolean = false
}

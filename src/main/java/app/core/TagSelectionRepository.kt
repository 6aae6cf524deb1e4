/*
 * Keeps a local list of renaming patterns and a single current selection in two value subjects.
 * matches merges them with the source's tag stream into deduplicated BatchRenamingPattern items
 * that flag the selected one. toggle removes a pattern by value from the local list, or else hands
 * it to the source's updateTag. In either case it clears the selection if the selection held that
 * value. select, clear and addIfAbsent only publish to the subjects and complete immediately,
 * while add goes straight to the source.
 */
package app.core

class TagSelectionRepository(@JvmField val source: TagEditRepository) : Pagination {

    /**
     * Patterns held locally, added by addIfAbsent and removed by toggle.
     */
    @JvmField
    val selectedList: ValueSubject<List<RenamingPattern>> =
        ValueSubject.createDefault(CollectionUtils.INSTANCE)

    /**
     * ValueBox2(null) means nothing is selected.
     */
    @JvmField
    val selectionFlow: ValueSubject<ValueBox2<RenamingPattern>> = ValueSubject.createDefault(ValueBox2(null))


    override fun observeSelection(): EventStream<ValueBox2<RenamingPattern>> {
        return selectionFlow
    }

    override fun toggle(pattern: RenamingPattern): Completion {
        val curr = selectedList.currentValue() ?: CollectionUtils.INSTANCE
        val newList = ArrayList(curr)
        // removeAll is true only if some element had an equal value. In that case the shrunk list
        // is published; otherwise the local list is left untouched.
        return if (newList.removeAll { it.value == pattern.value }) {

            selectedList.onNext(
                newList
            )

            ImmediateCompletion.INSTANCE
        } else {
            source.updateTag(pattern)
        }.also {
            // a toggled pattern can no longer stay selected
            val currentlySelected = selectionFlow.currentValue() ?: ValueBox2(null)
            // This runs after both branches and compares by value, not by identity.
            if (pattern.value == currentlySelected.value?.value)
                selectionFlow.onNext(ValueBox2(null))
        }

    }

    override fun select(pattern: RenamingPattern): Completion {
        selectionFlow.onNext(ValueBox2(pattern))
        return ImmediateCompletion.INSTANCE
    }


    /**
     * The list is re-emitted whenever any of the three inputs emits, unless the combined result
     * equals the previous one.
     */
    override val matches: EventStream<List<BatchRenamingPattern>>
        get() = EventStream.combineLatest(
            selectedList,
            selectionFlow,
            source.observeTagsStream(),
            MatchCombiner
        ).distinctUntilChanged()


    object MatchCombiner : TripleCombiner {
        override fun combine(
            first: Any?, second: Any?, third: Any?
        ): Any {
            val selectedPatterns = first as List<RenamingPattern>

            @Suppress("UNCHECKED_CAST") val selectedPattern =
                second as ValueBox2<RenamingPattern?>

            val entries = (third as List<RenamingPattern>)

            val selectedValue = selectedPattern.value

            // Items are flagged by value against the selection. The filter then keeps the first
            // item per value, so a value present in both lists appears once.
            return CollectionCopier.plusAll(
                entries,
                selectedPatterns
            ).map { btPatternModel ->
                BatchRenamingPattern(
                    selectedValue?.value == btPatternModel.value, btPatternModel
                )
            }.run {
                // keeps the first entry for each pattern value
                val seen = HashSet<Any?>()
                filterTo(ArrayList()) {
                    seen.add(it.pattern.value)
                }
            }
        }
    }

    override fun add(pattern: RenamingPattern) = source.insertTag(pattern)

    /**
     * Only the selection is reset; the local list keeps its patterns.
     */
    override fun clear(): Completion {
        selectionFlow.onNext(ValueBox2(null))
        return ImmediateCompletion.INSTANCE
    }

    override fun addIfAbsent(pattern: RenamingPattern): Completion {
        val current = selectedList.currentValue() ?: CollectionUtils.INSTANCE
        // A pattern whose value is already present is ignored, yet the call still completes.
        if (current.firstOrNull { it.value == pattern.value } == null) {
            val list = CollectionCopier.plusElement(current, pattern)
            selectedList.onNext(list)
        }
        return ImmediateCompletion.INSTANCE
    }
}

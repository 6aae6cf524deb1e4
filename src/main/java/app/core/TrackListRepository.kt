/*
 * Wraps a delegate tag source, forwarding its calls while keeping its own tag selection in a state
 * cell. Purchases, tag counts and item rows add matched tags to the selection and bind their
 * tokens as text, while unmatched rows reset their text and leave the selection. observeTags
 * streams that selection, and observeSelected takes only its first value.
 */
package app.core

class TrackListRepository(
        private val cacheStore: CacheStore,
        private val delegate: EmptyStateView,
        private val textBinder: TextBinder,
) : TagCollectionSource, EmptyStateView {

    /**
     * Starts empty and is changed only through the two extension helpers at the end of the class.
     */
    private val selectedTags = StateCell.create<Set<ProductEdition>>(emptySet())

    override fun getAllTags(): ChangelogSource<Map<ProductEdition, BillingInfo>> =
            delegate.getAllTags()

    override fun observeTags(): EventStream<Collection<ProductEdition>> =
            selectedTags.asFlow().map<Collection<ProductEdition>> { it }

    override fun observeSelected(): ChangelogSource<Collection<ProductEdition>> =
            observeTags().take(1).asChangelog()

    override fun getTagState(tag: ProductEdition): EventStream<BillingState> =
            delegate.getTagState(tag)
                .doOnNext {
                    when (it) {
                        is BillingState.Purchased -> {
                            val editionTag = it.amount
                            val purchaseToken = it.orderId
                            // A purchase both selects the tag and binds the order id as that tag's
                            // text.
                            selectedTags.appendToSelection(setOf(editionTag))
                            textBinder.setText(editionTag, purchaseToken)
                        }
                        else -> {}
                    }
                }

    override fun getTagNames(source: List<ProductEdition>): ChangelogSource<Map<ProductEdition, TimedValue>> =
            delegate.getTagNames(source)

    override fun observeItems(): ChangelogSource<Collection<RowState>> {
        return getAllTags()
                .map { map ->
                    val _cache = cacheStore
                    val _auth = map
                            .mapValues { (_, value) ->
                                PurchaseToken(value.purchaseToken)
                            }
                    // Each edition gets one row, whether or not the delegate map has it. A blank
                    // cached title gives Empty, a title equal to the mapped token gives Matched,
                    // and anything else gives Unmatched; for example, title "x" with no token
                    // gives Unmatched.
                    val markers = ProductEdition.ALL_EDITIONS
                    markers.mapTo(mutableSetOf()) { marker ->
                        val auth = _auth[marker]?.value
                        val title = _cache[marker]
                        when {
                            title.isBlank() -> RowState.Empty
                            auth != null && title == auth -> RowState.Matched(marker)
                            else -> RowState.Unmatched(marker)
                        }
                    }
                }.doOnNext { set ->
                    set.forceAppendToSelection()
                    selectedTags.appendToSelection(
                            set.filterIsInstance<RowState.Matched>().mapTo(mutableSetOf(), RowState.Matched::tag)
                    )
                }
    }

    override fun getTagCounts(): ChangelogSource<TagCountsState> {
        return delegate.getTagCounts()
                .doOnNext {
                    when (it) {
                        is TagCountsState.Success -> {
                            val tagInfoMap = it.products
                            // Every product key joins the selection, and each key gets its
                            // purchase token as text.
                            selectedTags.appendToSelection(tagInfoMap.keys)
                            tagInfoMap.forEach { (tag, t) ->
                                textBinder.setText(tag, t.purchaseToken)
                            }
                        }
                        else -> {}
                    }
                }
    }

    override fun getTagSummary(): Completable {
        return delegate.getTagSummary().doOnComplete {
            // Once the delegate summary completes, every edition is treated as unmatched, so all
            // texts are reset and all editions are dropped from the selection.
            ProductEdition.ALL_EDITIONS
                    .map { someTag ->
                        RowState.Unmatched(someTag)
                    }
                    .forceAppendToSelection()
        }
    }

    fun StateCell<Set<ProductEdition>>.appendToSelection(newlyTagged: Collection<ProductEdition>) {
        if (newlyTagged.isEmpty()) {
            return
        }
        // A null value counts as empty; for example, {A} plus [B, A] gives {A, B}.
        value = (value ?: emptySet()) + newlyTagged
    }

    // Resets the text of unmatched tags and removes them from the selection.
    fun Collection<RowState>.forceAppendToSelection() {
        // Only Unmatched rows are taken, and Matched and Empty rows are ignored here.
        val tagToUpdate = filterIsInstance<RowState.Unmatched>().mapTo(mutableSetOf(), RowState.Unmatched::tag)
        tagToUpdate.forEach {
            textBinder.reset(it)
        }
        // For example, selection {A, B} with Unmatched(B) becomes {A}, and removing tags that are
        // not selected has no effect.
        if (tagToUpdate.isNotEmpty()) {
            selectedTags.value = (selectedTags.value ?: emptySet()) - tagToUpdate
        }
    }
}

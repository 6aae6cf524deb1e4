package app.core

import java.util.Collections

/**
 * Base for [TypeConstructor] implementations that compute their supertypes lazily and cache them.
 *
 * If the computed supertypes are empty, [fallbackItem] is used as the single supertype when it is set.
 */
abstract class CachedCollection(
    lock: SourceScheduler
) : TypeConstructor {
    /**
     * The computation is lazy. A recursive request made during it gets a LOOP_NODE marker instead
     * of recursing.
     */
    private val cache = lock.create(
        compute = {
            Holder(source = fetchItems())
        },
        onRecursiveCall = {
            Holder(source = Collections.singletonList(RecursionMarkers.LOOP_NODE))
        },
        onComputationFinished = { addItem ->
            var dispatcher = dispatcher()
            var supertypes =
                dispatcher.dispatch(this, addItem.source, ItemAction(this), ItemCallback(this))

            // ensure that supertypes isn't empty
            if (supertypes.isEmpty()) {
                // An empty result is replaced by the fallback item if there is one. Otherwise
                // CollectionUtils, the same empty default that defaultItems returns, is used.
                val fallbackItem = fallbackItem()
                supertypes =
                    if (fallbackItem != null) Collections.singletonList(fallbackItem) else CollectionUtils
            }

            // pass the final supertypes through the dispatcher once more
            dispatcher = dispatcher()
            dispatcher.dispatch(
                this,
                supertypes,
                ItemMerger(this),
                ItemStore(this)
            )

            addItem.cached = (supertypes as? List<SyntaxNode>)
                ?: CollectionCopier.copy(supertypes)

            UnitValue
        }
    )

    /**
     * Computed method that must return a list of supertypes.
     *
     * [supertypes] relies on result of this method
     */
    abstract fun fetchItems(): Collection<SyntaxNode>

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onItemAdded(item: SyntaxNode) { }

    /**
     * Virtual item which is used as single supertype of the type constructor if the computed supertypes are empty.
     */
    protected open fun fallbackItem(): SyntaxNode? {
        return null
    }

    /**
     * Extra items merged with the cached source in [mergeCollections]; empty by default.
     */
    open fun defaultItems(isTypeAliasExpansion: Boolean): Collection<SyntaxNode> {
        return CollectionUtils
    }

    /**
     * Holds the result of [fetchItems] and the resolved list of supertypes.
     */
    private class Holder(val source: Collection<SyntaxNode>) {
        /**
         * This stays as the loop marker until onComputationFinished stores the final list.
         */
        var cached: List<SyntaxNode> = Collections.singletonList(RecursionMarkers.LOOP_NODE)
    }

    abstract override fun getDeclarationDescriptor(): ClassifierDescriptor

    protected abstract fun dispatcher(): ItemDispatcher

    override fun getSupertypes(): List<SyntaxNode> {
        // The first call triggers the cached computation; later calls reuse its result.
        return cache.invoke().cached
    }

    override fun refine(visitor: MediaVisitor): TypeConstructor {
        // Returns a view whose supertypes are the cached ones passed through the visitor. The
        // receiver itself is not changed.
        return View2(visitor)
    }

    inner class View2(val transform: MediaVisitor) : TypeConstructor by this@CachedCollection {
        /**
         * The mapped list is built on first access from the outer supertypes, keeping their order.
         */
        val items: NonNullMutableTransformer<List<SyntaxNode>> = LazyFactory.create(2) {
            val visitor = transform
            val iterable = this@CachedCollection.supertypes
            iterable.map { visitor.filter(it) }
        }

        override fun refine(visitor: MediaVisitor): TypeConstructor {
            return View2(visitor)
        }

        /**
         * Equality, hashCode and toString all delegate to the outer constructor, so a view
         * compares and hashes exactly as the outer one does.
         */
        override fun equals(other: Any?): Boolean {
            return this@CachedCollection.equals(other)
        }

        override fun hashCode(): Int {
            return this@CachedCollection.hashCode()
        }

        override fun getSupertypes(): List<SyntaxNode> {
            return this.items.value
        }

        override fun toString(): String {
            return this@CachedCollection.toString()
        }
    }

    companion object {
        @JvmStatic
        fun mergeCollections(
            owner: CachedCollection,
            target: TypeConstructor,
            isTypeAliasExpansion: Boolean
        ): Collection<SyntaxNode> {
            return when (target) {
                is CachedCollection -> {
                    // For a CachedCollection target, this uses the raw fetchItems source rather
                    // than the dispatched supertypes, merged with its defaultItems. It forces the
                    // target's cache.
                    return CollectionCopier
                        .merge(
                            target.cache.invoke().source,
                            target.defaultItems(isTypeAliasExpansion)
                        )
                }

                else -> target.supertypes
            }
        }
    }
}

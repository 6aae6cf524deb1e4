/*
 * Builds the stream of item lists by combining three flows: items scanned through the context, the
 * repository's stored items mapped through ItemMapper2, and the source's tags mapped with
 * TagTransforms.DEFAULT.
 */
package app.core

class LoadTask(
    val source: TagSource,
    val dispatcher: PatternCellMapper2,
    val repository: ItemRepository,
    val context: LoadContext
) : ResultSupplier<Flow<List<Item>>> {

    // Combines the loaded items, the stored items and the tag updates into one stream.
    override fun invoke(): Flow<List<Item>> {
        // The scan result passes through a collection mapper and then a premium-features step, and
        // an empty list is used when the chain yields nothing.
        val items = context.scanner.current().dispatch(LoadMode.Identity).map(ArityDispatchFunction(CollectionMapper(context), 20)).flatMap(FlatMapFunction(InitializePremiumFeaturesAction(context), 11)).orElse(emptyList())
        val adapter = StreamAdapter(
            items
        )
        // Errors from the adapted stream go to ErrorConsumer, and the other callbacks do nothing.
        val stream = adapter.toFieldMap(TaskRunner2).collect(Functions.EMPTY_CONSUMER, ErrorConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).build()
        return combine(
            /* flow1 = */ stream,
            /* flow2 = */ repository.findAll().map(ItemMapper2(
                this
            )),
            source.tags.map(TagTransforms.DEFAULT)
        )
    }
}

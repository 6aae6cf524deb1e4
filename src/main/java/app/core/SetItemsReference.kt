/*
 * Binds the adapter's setItems as a one-argument function; invoke passes the list to
 * itemSetter.setItems with null as the second argument.
 */
package app.core

class SetItemsReference(private val adapter: AdapterBuilder<Item>) :
        FunctionReference(1, adapter, AdapterBuilder::class.java, "setItems", "setItems(Ljava/util/List;)V", 0),
        Function1<List<Item>, Unit> {

    override operator fun invoke(data: List<Item>) {
        adapter.itemSetter.setItems(data, null)
    }
}

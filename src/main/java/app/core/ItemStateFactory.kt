/*
 * Builds an ItemWithExtras from a request. request.key fills both of the first two slots, and the
 * info's mode, name and type are packed into a StringTriple.
 */
package app.core

class ItemStateFactory {
    fun createItemState(
        request: ItemRequest,
        selected: Boolean,
        mode: ChipMode
    ) = Item.ItemWithExtras(
        request.key,
        request.key,
        selected,
        StringTriple(request.info.mode, request.info.name, request.info.type),
        mode,
        ChipMode.VALUES
    )
}

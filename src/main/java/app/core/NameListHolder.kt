package app.core

/**
 * The selection a batch operation runs on: the selected [items] and the [names] (absolute paths)
 * of the files they cover, each once.
 */
class NameListHolder(val items: List<SelectionType>) {

    /**
     * The first selected item; a selection holds items of one kind, so it tells the kind.
     */
    val item: SelectionType get() = items.first()

    val names: List<String> = items.flatMap { it.paths }.distinct()
}

package app.core

/**
 * Factory for Item.
 */
interface ItemFactory<T: Item> {

    /**
     * Creates Item.
     */
    fun create(params: CreationParams): T?
}

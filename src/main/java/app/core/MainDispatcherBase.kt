package app.core

public abstract class MainDispatcherBase : BaseDispatcher() {
    public abstract fun getImmediate(): MainDispatcherBase

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = describe() ?: "${javaClass.simpleName}@${hexAddress(this)}"

    /**
     * Returns the name of this dispatcher if it is the main dispatcher or its immediate variant,
     * otherwise null.
     */
    fun describe(): String? {
        val main = MainDispatcherLoader.dispatcher
        // Compared by identity, so a distinct but equal dispatcher is not named.
        if (this === main) return "Dispatchers.Main"
        val immediate = try {
            main.getImmediate()
        } catch (cause: UnsupportedOperationException) {
            // getImmediate is not supported by every main dispatcher
            null
        }
        // Checked only after main fails to match; a null immediate never matches this.
        if (this === immediate) return "Dispatchers.Main.immediate"
        return null
    }
}

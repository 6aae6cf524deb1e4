/*
 * Builds InitCellData either from an entry's key or, with no input, through the CellFactory held
 * by the global factory provider.
 */
package app.core

class SourceFactory : Transform2<CellSource.Entry,
        InitCellData>, ValueSupplier<InitCellData> {
    override fun apply(element: CellSource.Entry): InitCellData {
        return InitCellData(element.key)
    }

    override fun supply(): InitCellData {
        // Throws ClassCastException if the provider returns anything but a CellFactory.
        return (Dependencies.instance.factoryProvider.get() as CellFactory).create()
    }

    companion object {
        @JvmField
        val DEFAULT = SourceFactory()
        @JvmField
        val ALTERNATE = SourceFactory()
    }
}

/*
 * Flattens folder nodes into the data of every file they list, and separately supplies the current
 * value of ConfigKeys.SCHEMA.
 */
package app.core

class ResultMapper : Transform2<List<FileNode.FolderNode>, List<ScanOutcome>>, ValueSupplier<List<Int>> {

    override fun map(inputSet: List<FileNode.FolderNode>): List<ScanOutcome> =
        inputSet
            .flatMap { it.listAllFiles() }
            .map    { it.toData() }

    override fun get(): List<Int> = ConfigKeys.SCHEMA.current().get()

    companion object {
        val PRIMARY   = ResultMapper()
        val SECONDARY = ResultMapper()
    }
}

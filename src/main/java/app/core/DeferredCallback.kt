/*
 * When run, copies the entries and hands them, with the owner's service, scope and timestamp, to
 * SyncRepository.sync.
 */
package app.core

class DeferredCallback(
        val owner : Owner,
        val entries : List<*>
) : Task {

    override fun run() {
        val items = CollectionCopier.copy(entries) as SourcedItems
        owner.run {
            SyncRepository.sync(service, scope, timestamp, items)
        }
    }
}

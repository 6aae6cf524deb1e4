/*
 * Sends every action, effect and setting to all observers in the set; startAll reaches only
 * observers that are themselves Stores.
 */
package app.core

class CompositeStore(val observers: Set<TagEventHandler>) : Store {

    private var state: Attributed? = null

    override fun dispatchAction(action: ActionProvider) {
        observers.forEach {
            it.visitAlbum(action)
        }
    }

    override fun dispatchEffect(record: RecordInfo) {
        observers.forEach {
            it.visitTrack(record)
        }
    }

    override fun dispatchSetting(setting: Setting) {
        observers.forEach {
            it.visitSetting(setting)
        }
    }

    override fun startAll() {
        observers
            .filterIsInstance<Store>()
            .forEach(Store::startAll)
    }

    override fun setState(a: Attributed) {
        // Equal states are dropped, so observers get a playlist visit only when the state changes.
        if(state != a) {
            state = a

            observers.forEach {
                it.visitPlaylist(a)
            }
        }
    }
}

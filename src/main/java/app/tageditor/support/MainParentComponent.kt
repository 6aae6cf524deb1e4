package app.tageditor.support

import app.core.ConstraintState
import io.reactivex.Observable

import android.app.Application

/**
 * What the main screen's component takes from the app-wide [AppComponent] (set in
 * [AppComponent.Holder] by the Application before any activity starts).
 */
class MainParentComponent(private val appComponent: AppComponent?) {

    fun application(): Application = requireNotNull(appComponent) { "AppComponent.Holder.instance is not set" }.application()

    /**
     * The states of the batch operations (deletion, renaming, music scanning, tag editing) from now on; each
     * store's current state, replayed on subscription, is skipped.
     */
    fun batchOperationStates(): Observable<ConstraintState> {
        val component = requireNotNull(appComponent) { "AppComponent.Holder.instance is not set" }
        return Observable.merge(
            component.deletionStoreProvider.get().states.skip(1),
            component.renamingStoreProvider.get().states.skip(1),
            component.scanStoreProvider.get().states.skip(1),
            component.tagEditingStoreProvider.get().states.skip(1)
        )
    }
}

package app.core

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Runs [action] to emit a result, on reselection of a navigation item and to create a model.
 *
 * @param action A function whose result is emitted or returned as the created model.
 */
class BottomNavigationListener(val action: () -> Any?) : ResultSource,
        BottomNavigationView.OnNavigationItemReselectedListener, ModelFactory {

    override fun subscribe(emitter: ResultEmitter) {
        // Any other emitter type throws ClassCastException.
        val sourceEmitter = emitter as EmittingSource.Emitter
        if (!sourceEmitter.isDisposed()) {
            // A failure the emitter refuses goes to ErrorHooks instead.
            runCatching { action.invoke() }.fold(
                    onSuccess = { sourceEmitter.onSuccess(it) },
                    onFailure = { if (!sourceEmitter.tryOnError(it)) ErrorHooks.onError(it) }
            )
        }
    }

    override fun onNavigationItemReselected(menuItem: MenuItem) {
        // The result is discarded, and exceptions reach the caller.
        action.invoke()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ScreenModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a wrong type fails only where T is used.
        return action.invoke() as T
    }
}

/*
 * Drives the restore-purchases screen by mapping a restore chain into FolderSelection values
 * published through state. restorePurchases() runs the interactor's restore on the io scheduler
 * and chains it through MapEntryConsumer. Empty is emitted on subscribe, and a successful status
 * becomes a Directory with title or subtitle text. Failures, whether emitted as a status or
 * thrown, go through handleError.
 */
package app.core

import androidx.lifecycle.LiveData
import com.evrizo.chuprin.tageditor.domain.billing.model.BillingError
import com.evrizo.chuprin.tageditor.domain.common.model.ServerError

class RestorePurchasesViewModel(
    private val messages: ResourceProvider,
    private val interactor: Triple2
) : UnsafeAccessor(2), RestorePurchasesContract {

    private val stateData = MutableState<FolderSelection>()

    override val state: LiveData<FolderSelection>
        get() = stateData.liveData

    private var subscription: EffectResult? = null

    override fun restorePurchases() {
        // Disposing the previous subscription stops an earlier restore from still writing state
        // when the call is repeated.
        subscription?.dispose()
        val disposable = interactor
            .second
            .restore()
            .subscribeOn(AppSchedulers.io)
            .flatMap(MapEntryConsumer(interactor))
            .doOnSubscribe {
                stateData.setValue(FolderSelection.Empty)
            }
            .subscribe(FunctionWrapper({
                when (it) {
                    is PurchaseRestorationStatus.EmptyWrappedConsumer -> {
                        // An empty product list selects the title text, and one or more restored
                        // products selects the subtitle.
                        if (it.products.isEmpty()) {
                            val content = messages.title
                            stateData.setValue(FolderSelection.Directory(content))
                        } else {
                            val content = messages.subtitle
                            stateData.setValue(FolderSelection.Directory(content))
                        }
                    }
                    is PurchaseRestorationStatus.NsdManagerImpl -> handleError(it.error)
                }
            }), FunctionWrapper({
                handleError(it)
            }))
        (store as CompositeDisposable).add(disposable)
        // Kept so the next call can dispose it, while the same disposable is also held by the
        // shared store.
        subscription = disposable
    }

    fun handleError(error: Throwable) {
        // BillingError and network ServerError are expected outcomes, so only other errors are
        // logged, and only when Logger has at least one tree.
        if (error !is BillingError && error !is ServerError.Network) {
            if (Logger.treeCount() > 0) {
                Logger.e(error, "An error occurred during purchase restoration")
            }
        }
        val content = messages.messageFor(error)
        // When messageFor returns null, state is left unchanged and can stay at Empty.
        content?.let {
            stateData.setValue(FolderSelection.Named(it))
        }
    }
}

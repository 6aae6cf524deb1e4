/*
 * When invoked, builds the container's notification stream for the params and subscribes it on the
 * default background scheduler. It then wraps the stream in a ScanStream with the service
 * scheduler and delivers results on the main thread to a ServiceEventHandler.
 */
package app.core

class TrackSortingAction(val container: BaseDownloadService, val params: ValueBoxHolder) :
    ResultSupplier<UnitValue> {

    override fun invoke(): UnitValue {
        val stream = container.createNotification(params)
            .subscribeOn(BackgroundSchedulers.Holder.DEFAULT)
        ScanStream(stream, ServiceScheduler.DEFAULT)
            .observeOn(UiSchedulers.MAIN)
            .subscribe(
                ServiceEventHandler(this),
                StreamCallbacks.DEFAULT_ERROR_HANDLER,
                StreamCallbacks.EMPTY_ACTION,
                StreamCallbacks.EMPTY_SUBSCRIBE_CONSUMER
            )
        // Returns before any event arrives; errors go to the shared default error handler.
        return UnitValue.INSTANCE
    }
}

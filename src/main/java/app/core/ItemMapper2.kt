/*
 * Casts each input to SyncRequest and wraps the dispatcher's result in IntentAction.Sync; other
 * input types throw ClassCastException.
 */
package app.core

class ItemMapper2<T, R>(private val mapper: LoadTask)
	: Transform2 {
	override fun transform(t: Any) = IntentAction.Sync(mapper.dispatcher.dispatch(t as SyncRequest))
}

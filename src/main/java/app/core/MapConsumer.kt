/*
 * When accepted, builds a SelectionState from the stored params and passes it to the data consumer
 * held by the third of the source's request parts; the incoming result plays no part in what is
 * sent.
 */
package app.core

class MapConsumer<T>(
    private val source: SourceHolder,
    private val params: Map<*, *>,
) : Consumer<EffectResult<*>> {
    override fun accept(t: EffectResult<*>?) {
        val requestParts = source.requestParts
        val params = params
        val dataHolder = requestParts.third
        val result = SelectionState(1, null, params)
        dataHolder.data.accept(result)
    }
}

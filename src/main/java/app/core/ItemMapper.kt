/*
 * Maps a ValueBox to a stream: a non-null HeaderModel gives a stream backed by ReduceCallable,
 * while null reports Cancel to the fallback and gives the empty stream.
 */
package app.core

class ItemMapper<T, R>(
    private val source: TransitionReducer,
    private val fallback: Consumer2<Any?>,
) : Transform2<Any?, Any?>
{
    override fun apply(o: Any?): Any?
    {
        val v = o as ValueBox<*>
        val header = v.value as HeaderModel?

        return if (header != null) {
            CallableStream(ReduceCallable(source, header))
        } else {
            fallback.accept(TransitionEvent.Cancel)
            EmptyStream.INSTANCE
        }
    }
}

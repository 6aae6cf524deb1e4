/*
 * Maps each MediaSource in a list to its tag field values, looked up by absolute path and
 * converted in the given mode. A source with no entry gets an empty map converted instead.
 */
package app.core

class MapValuesTransform<T, R>(
        private val converter: TagEditDeps,
        private val serializers: Map<*, *>,
        private val mode: Transform
) : Transform2 {

    override fun invoke(input: Any?): Any? {
        return (input as List<*>).associate {
            it to ((serializers[(it as MediaSource).absolutePath] as FileTagValues?)
                    ?.tagFieldValues ?: emptyMap()).let { tagFieldValueMap ->
                converter.convert(tagFieldValueMap, mode)
            }
        }
    }
}

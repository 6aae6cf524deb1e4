/*
 * Takes the conductor's descriptor stored under the source's key and returns it resolved.
 */
package app.core

class ReaderLookup(val source: PathSegmentHolder) : Function1<Any?, Any?> {

    override fun invoke(conductor: Any?): Any? {
        return ((conductor as Conductor)
            .descriptors()[source.key()] as PathSegmentHolder)
            .resolve()
    }
}

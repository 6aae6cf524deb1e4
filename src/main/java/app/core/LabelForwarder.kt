/*
 * StringResolver whose getString is answered by source alone; value and counter are only exposed
 * as properties.
 */
package app.core

class LabelForwarder(
    val source: LabelSource,
    val value: FontFile,
    val counter: PathSpanFormatter,
) : StringResolver {
    override fun getString(i: Int): String = source.getString(i)
}

/*
 * Single-use holder for batch input: a read returns the stored value and clears it, so reading
 * again before another set throws.
 */
package app.core

class BatchInputDataHolder<D : Any> : InputDataHolder<D> {

    var data: D? = null

    override fun setValue(value: D?) {
        data = value
    }

    override fun getValue(): D {
        val returnedValue = requireNotNull(data) {
            "An attempt to get batch operation's input data failed because no data is stored"
        }
        data = null
        return returnedValue
    }
}

/*
 * Maps a parameter holder to its rendered type string for signature joining.
 */
package app.core

object ReceiverTypeMapper : LambdaBase(1), UnaryFunction {
    override fun invoke(value: Any?): Any? {
        // Any value other than a PathSegmentHolder throws ClassCastException.
        val parameter: Scoped = value as PathSegmentHolder
        return renderType(parameter.type)
    }

}

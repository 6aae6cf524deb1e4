package app.core

/**
 * Binds the value property of the given source, read through getValue().
 */
class ValueProperty(source: ObservableValue3) :
    BoundPropertyReference(source, ObservableValue3::class.java, "value", "getValue()Ljava/lang/Object;", 0)

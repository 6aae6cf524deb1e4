/*
 * Property reference to the value getter of an ObservableValue3 source.
 */
package app.core

class ValueProperty(source: ObservableValue3<*>) :
    kotlin.jvm.internal.PropertyReference0Impl(source, ObservableValue3::class.java, "value", "getValue()Ljava/lang/Object;", 0)

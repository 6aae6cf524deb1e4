/*
 * Function reference to TagName's String constructor: invoke casts the single argument to String
 * and returns a new TagName; the companion holds one shared instance.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class StringConstructorRef : FunctionReferenceImpl(
    1,
    TagName::class.java,
    "<init>",
    "<init>(Ljava/lang/String;)V",
    0
), UnaryFunction<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val str = value as String
        return TagName(str)
    }

    companion object {
        val STRING_CONSTRUCTOR = StringConstructorRef()
    }
}

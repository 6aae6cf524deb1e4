package app.core

class StringConstructorRef : FunctionReference(
    1,
    TagName::class.java,
    "<init>",
    "<init>(Ljava/lang/String;)V",
    0
), UnaryFunction {

    override fun invoke(value: Any?): Any? {
        // Non-String input throws ClassCastException before any TagName is built.
        val str = value as String
        return TagName(str)
    }

    companion object {
        val STRING_CONSTRUCTOR = StringConstructorRef()
    }
}

package app.core

/**
 * Unbound reference to CharSequence.toString; reuse INSTANCE instead of allocating.
 */
class CharSequenceToString : FunctionReference(1, CharSequence::class.java, "toString", "toString()Ljava/lang/String;", 0), UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        return (p1 as CharSequence).toString()
    }

    companion object {
        @JvmField
        val INSTANCE = CharSequenceToString()
    }
}

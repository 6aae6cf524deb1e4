/*
 * Transform2 that casts its input to a nullable Success and always returns Placeholder.DEFAULT;
 * size comes from ConfigKeys.schema.
 */
package app.core

class CountFunction : Transform2, Sized {

    override val size
        get() = ConfigKeys.schema.run { Resources2.ALTERNATE.size.memberScope.toInt() }

    override fun transform(f: Any?): Any? {
        f as Success<*>?
        return Placeholder.DEFAULT
    }

    companion object {

        @JvmField
        val DEFAULT = CountFunction()

        @JvmField
        val ALTERNATE = CountFunction()
    }
}

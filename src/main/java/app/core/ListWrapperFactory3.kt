/*
 * Wraps its single argument, cast to a List, in a LoadResult2.Success.
 */
package app.core

object ListWrapperFactory3 : FunctionReference(1, LoadResult2.Success::class.java, "<init>", "<init>(Ljava/util/List;)V", 0), UnaryFunction {

    override fun invoke(p0: Any?): Any {
        return LoadResult2.Success(p0 as List<Nothing>)
    }
}

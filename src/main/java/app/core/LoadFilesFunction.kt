/*
 * Wraps a list argument in a handle to a file-loading task, and throws for non-list input.
 */
package app.core

class LoadFilesFunction(val loader: FileLoader3) : FunctionBase(1), UnaryFunction {
    override fun invoke(it: Any?): ByteHandle {
        val list = it as List<*>
        return ByteHandle(LoadFilesTask(this, list))
    }
}

/*
 * Supplies one constructor descriptor for the function and suspend-function kinds, and none for
 * any other kind.
 */
package app.core

class FunctionParameterList(storageManager: SourceScheduler, descriptor: FunctionClassDescriptor) : DescriptorScope(storageManager, descriptor) {

    override fun loadDescriptors(): List<Lifecycle> {
        val descriptor = source as FunctionClassDescriptor

        return when (descriptor.functionKind) {
            // The boolean passed to createFromClassifier is true only for SuspendFunction.
            FunctionClassKind.Function -> listOf(ClassConstructorDescriptor.createFromClassifier(descriptor, false))
            FunctionClassKind.SuspendFunction -> listOf(ClassConstructorDescriptor.createFromClassifier(descriptor, true))
            else -> emptyList()
        }
    }
}

/*
 * Reports an error-level problem that names a class by its fully qualified name. Its toString
 * joins this class's simple name with the descriptor's text.
 */
package app.core

class ClassProblem(
    private val classDescriptor: ClassSource,
    incompatibleVersionErrorData: IncompatibleVersionErrorData<BinaryVersion>,
    containingSourceIsInterface: Boolean,
    strict: Boolean
) : Binding {

    override val level = ProblemLevel.ERROR

    override fun describe() = "Class '${classDescriptor.getDescriptor().getFqName().asString()}'"

    override fun toString() = ClassProblem::class.java.simpleName + ": " + classDescriptor
}

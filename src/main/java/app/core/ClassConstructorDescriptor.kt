/*
 * Builds a function descriptor from a function classifier and renames its value parameters after
 * substitution. createFromClassifier turns the leading in-variance type parameters into value
 * parameters. substitute runs the base substitution, replaces each parameter name with the user
 * name found on its substituted type, then substitutes once more through superSubstitute.
 */
package app.core

import java.util.Locale

/*
 * Function descriptor whose value parameters are built from the leading in-variance
 * type parameters of a function classifier.
 */
class ClassConstructorDescriptor(
    container: Node?,
    original: ClassConstructorDescriptor?, kind: Conductor.Kind,
    isInner: Boolean
) :
    BaseNavigation(
        container, original, TrackCollection.Companion.EMPTY,
        DescriptorNames.FUNCTION_NAME, kind, NavOptions.NONE
    ) {
    init {
        mayBeConstant = true
        this.isInner = isInner
        instantiatedByModuleVisibility = false
    }

    override fun isExternal(): Boolean {
        return false
    }

    override fun isInline(): Boolean {
        return false
    }

    override fun createInstance(
        container: Node,
        original: Lifecycle?,
        kind: Conductor.Kind,
        name: ChildNode?,
        annotations: TrackCollection?,
        source: NavOptions
    ): FunctionDescriptorBase {
        // Copies take this instance's isInner, not a caller value, so inner status survives
        // copying.
        return ClassConstructorDescriptor(container, original as ClassConstructorDescriptor?, kind, this.isInner)
    }

    override fun substitute(configuration: FunctionDescriptorBase.CopyConfiguration): Lifecycle? {
        // A null base result is returned as null.
        val g = super.substitute(configuration) as ClassConstructorDescriptor? ?: return null

        val substitutedParameters = g.getValueParameters()
        // If no substituted parameter type carries a user name, nothing needs renaming and the
        // base result is returned unchanged.
        val type = substitutedParameters.all {
            TypeNames.findUserName(
                it.getType()
            ) == null
        }
        if (type) return g

        val types = substitutedParameters.map { TypeNames.findUserName(it.getType()) }
        // Both lists come from the same parameters, so with three parameters this is 3 - 3 = 0 and
        // index i reads types[i].
        val receiverTypeSubstitutedDrop = g.getValueParameters().size - types.size

        val valueParameters = g.getValueParameters().map { valueParameterDescriptor ->

            val name = valueParameterDescriptor.getName()
            val index = valueParameterDescriptor.getIndex()

            val visitContext = index - receiverTypeSubstitutedDrop
            var custom: ChildNode = name
            // A parameter keeps its own name when the position is negative or its type has no user
            // name; types [x, null] renames the first parameter to x and leaves the second.
            if (visitContext >= 0) {
                val nodes = types[visitContext]
                if (nodes != null)
                    custom = nodes
            }

            valueParameterDescriptor.copy(g, custom, index)
        }

        val copyBuilder = g.newCopyBuilder(Substitutor.EMPTY)
        copyBuilder.namesChanged =
            types.isNotEmpty() && types.any { it == null }
        copyBuilder.valueParameters = valueParameters
        copyBuilder.original = g.getOriginalFunction()
        // Calling g.substitute here would re-enter this override and repeat the renaming.
        return g.superSubstitute(copyBuilder)
    }

    override fun isExpect(): Boolean {
        return false
    }

    // Runs the base substitution, skipping the parameter renaming above.
    private fun superSubstitute(configuration: FunctionDescriptorBase.CopyConfiguration): Lifecycle? {
        return super.substitute(configuration)
    }

    companion object {
        fun createFromClassifier(
            classifier: FunctionClassDescriptor,
            isInner: Boolean
        ): ClassConstructorDescriptor {
            val parameters: List<TypeParameter> = classifier.parameters
            val descriptor = ClassConstructorDescriptor(classifier, null, Conductor.Kind.DECLARATION, isInner)
            val receiver = classifier.getReceiverParameter()
            val typeParameters: List<ChildNode> = emptyList()
            val list = mutableListOf<TypeParameter>()
            // Only the leading run of in-variance parameters is taken; [in A, out B, in C] yields
            // just A.
            for (p in parameters) {
                if (p.getVariance() == TypeAttributes.IN_VARIANCE) list.add(p)
                else break
            }
            val iterable = list.withIndex()
            val list2 = ArrayList<PathSegmentHolder>()
            for (r in iterable) {
                val i = r.index
                val l = r.value

                val name = l.getName()
                    .asString().let {
                        // So Foo becomes foo, using the default locale.
                        when (it) {
                            "T" -> "instance"
                            "E" -> "receiver"
                            else -> it.lowercase(Locale.getDefault())
                        }
                    }

                list2.add(
                    ValueParameter(
                        descriptor, null, i, TrackCollection.Companion.EMPTY,
                        ChildNode.of(name), l.asType(),
                        false, false, false, null, NavOptions.NONE
                    )
                )
            }
            // The return type is the last type parameter's type, and last() throws
            // NoSuchElementException if the classifier has none.
            descriptor.initialize(
                null, receiver, typeParameters, list2,
                parameters.last().asType(),
                ModalityKind.ABSTRACT,
                VisibilityKind.DEFAULT
            )
            descriptor.isComplete = true
            return descriptor
        }
    }
}

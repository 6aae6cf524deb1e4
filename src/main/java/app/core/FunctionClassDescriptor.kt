/*
 * Describes a synthetic function class for one kind and arity, named from the kind's prefix
 * followed by the arity. Its type parameters are built once at construction as arity contravariant
 * inputs followed by one covariant result, and the declared-parameter count and the inner member
 * scope both read that list. The inner scope computes supertypes through the containing package's
 * module, mapping each kind to one or two built-in class ids and passing trailing type parameters
 * as arguments. The other overrides return fixed empty, null or false values.
 */
package app.core

class FunctionClassDescriptor(
    @JvmField val storageManager: SourceScheduler,
    @JvmField val containingPackage: ValueParameter,
    @JvmField val functionKind: FunctionKind,
    @JvmField val arity: Int
) : BaseClassDescriptor(
    storageManager, functionKind.classNameWithArity(arity)
) {

    /**
     * Each kind pairs a package name with a class-name prefix, and classNameWithArity appends the
     * arity, so KFunction with arity 2 yields the identifier KFunction2.
     */
    enum class FunctionKind(
        val packageFqName: Key,
        val classNamePrefix: String
    ) {
        Function(AbstractDescriptor.packageName, "Function"),
        SuspendFunction(ValueProvider.packageName, "SuspendFunction"),
        KFunction(ReflectNames.packageName, "KFunction"),
        KSuspendFunction(ReflectNames.packageName, "KSuspendFunction");

        fun classNameWithArity(arity: Int): ChildNode {
            return ChildNode.identifier("$classNamePrefix$arity")
        }

        companion object
    }

    @JvmField
    val innerScope = FunctionInnerScope()

    @JvmField
    val constructors: FunctionClassScope = FunctionClassScope(storageManager, this)

    @JvmField
    val parameters: List<TypeParameter> = run {
        val result = mutableListOf<TypeParameter>()

        fun add(variance: TypeAttributes, name: String) {
            val parameter = ChildNode.identifier(name)
            result.add(
                TypeParameterFactory.create(
                    this, Annotations.Defaults.EMPTY, false, variance, parameter, result.size, storageManager
                )
            )
        }

        for (i in 1..arity) {
            add(TypeAttributes.IN_VARIANCE, "P$i")
        }
        add(TypeAttributes.OUT_VARIANCE, "R")

        result.toList()
    }

    override fun getAnnotations(): Collection<*> =
        EmptyLists.INSTANCE

    override fun getKind(): Visibility =
        Visibilities.DEFAULT

    override fun isInner(): Boolean = false

    override fun isData(): Boolean = false

    override fun getModality(): ItemParams =
        ItemParams.DEFAULT

    /**
     * Matches parameters.size, because the list holds one entry per input plus R.
     */
    override fun getDeclaredTypeParameterCount(): Int = arity + 1

    override fun getContainingPackage(): DeclarationContainer =
        containingPackage

    override fun getConstructors(term: SearchTerm): MemberScope2 =
        constructors

    override fun isCompanionObject(): Boolean = false

    override fun isExpect(): Boolean = false

    override fun getCompanionObjectDescriptor(): ActionChain? =
        null

    override fun isActual(): Boolean = false

    override fun getSubclasses(): Collection<*> =
        EmptyLists.INSTANCE

    override fun isExternal(): Boolean = false

    override fun isInline(): Boolean = false

    override fun getDeclaredParameters(): List<TypeParameter> =
        parameters

    override fun getUnsubstitutedMemberScope(): TypeConstructor =
        innerScope

    override fun getStaticMemberScope(): MemberScope2 =
        MemberScope2.Empty.INSTANCE

    override fun isFun(): Boolean = false

    override fun getVisibility(): DeclarationRef? =
        null

    override fun getTypeAnnotations(): Annotations =
        Annotations.Defaults.EMPTY

    override fun toString(): String =
        classId().asString()

    override fun getKindName(): ValuePair3 =
        ValuePair3.ABSTRACT

    inner class FunctionInnerScope
        : FunctionScope(storageManager) {

        override fun getClassifier(): ClassifierDescriptor {
            // Both classifier accessors return the outer descriptor, so the scope always resolves
            // back to its owning class.
            return this@FunctionClassDescriptor
        }

        override fun getClassDescriptor(): DeclarationRef {
            return this@FunctionClassDescriptor
        }

        override fun getLoopChecker(): LoopChecker {
            return LoopChecker.Default.INSTANCE
        }

        override fun getParameters(): List<TypeParameter> {
            return this@FunctionClassDescriptor.parameters
        }

        override fun computeSupertypes(): Collection<KotlinType> {
            // Plain and suspend kinds get only the base Function class, while reflective kinds
            // also get the non-reflective class of the same arity; for example, KSuspendFunction3
            // gets KFunction and SuspendFunction3.
            val supertypeIds = when (functionKind) {
                FunctionKind.Function -> listOf(FUNCTION_CLASS_ID)
                FunctionKind.SuspendFunction -> listOf(FUNCTION_CLASS_ID)
                FunctionKind.KFunction -> listOf(
                    K_FUNCTION_CLASS_ID,
                    ClassId(AbstractDescriptor.packageName, FunctionKind.Function.classNameWithArity(arity))
                )
                FunctionKind.KSuspendFunction -> listOf(
                    K_FUNCTION_CLASS_ID,
                    ClassId(ValueProvider.packageName, FunctionKind.SuspendFunction.classNameWithArity(arity))
                )
            }
            val module = containingPackage.getModule()
            // Each id must resolve in the package's module, otherwise the whole computation fails
            // with IllegalStateException rather than skipping that supertype.
            return supertypeIds.map { id ->
                val cd = findClassOrNull(module, id)
                    ?: throw IllegalStateException("Built-in class $id not found")

                // The supertype takes as many of this class's trailing type parameters as it declares
                val tArguments = this@FunctionClassDescriptor.parameters
                    .takeLast(cd.getUnsubstitutedMemberScope().getParameters().size)

                // Each argument is the default type of one of this class's own parameters, so a
                // supertype that declares a single parameter receives only R.
                TypeFactory.simpleType(
                    Annotations.Defaults.EMPTY,
                    cd,
                    tArguments.map { TypeArgument(it.getDefaultType()) }
                )
            }.toList()
        }

        override fun toString(): String =
            this@FunctionClassDescriptor.toString()

        override fun isFinal(): Boolean = true
    }

    companion object {
        @JvmField
        val FUNCTION_CLASS_ID: ClassId =
            ClassId(AbstractDescriptor.packageName, ChildNode.identifier("Function"))

        @JvmField
        val K_FUNCTION_CLASS_ID: ClassId =
            ClassId(ReflectNames.packageName, ChildNode.identifier("KFunction"))
    }
}

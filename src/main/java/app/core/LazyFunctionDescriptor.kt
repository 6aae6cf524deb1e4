/*
 * Describes a declaration with an underlying type and an expanded type. Most of its state is
 * filled in after construction. The constructor only stores context and tables, so initialize must
 * run before any lateinit-backed accessor is read. initialize records both types, derives the
 * default type from the expanded class's member scope and builds one constructor per constructor
 * of that class. substitute returns this unchanged, or a new instance that it re-initializes with
 * substituted types.
 */
package app.core

class LazyFunctionDescriptor(val storageManager: StorageRepository, parent: Declaration, annotationSet: AnnotationSet, name: DeclarationName, declaredVisibility: VisibilityLevel, val module: AliasDefinition, val containingDeclaration: NameTable, val sourceElement: TypeTable, val annotations: RequirementTable, val visibility: ContainerSource) : DescriptorBase(parent, annotationSet, name, SourceMarker.NONE, declaredVisibility), DeserializedMember {
    lateinit var receiverType: SimpleType
    lateinit var constructorParameters: List<TypeParameter>
    lateinit var substitutedMembers: Collection<AliasedConstructor>
    lateinit var returnType: SimpleType
    lateinit var baseType: SimpleType
    /**
     * Holds only until initialize runs, which overwrites it with the mode passed in.
     */
    var overridability: DeserializedMember.CompatibilityMode = DeserializedMember.CompatibilityMode.COMPATIBLE

    override fun expandedType(): SimpleType {
        return this.baseType
    }

    /**
     * The order of steps matters: baseType must be assigned before classModel() is called, because
     * classModel reads it.
     */
    fun initialize(parameters: List<TypeParameter>, receiverType: SimpleType, baseType: SimpleType, mode: DeserializedMember.CompatibilityMode) {
        this.valueParameters = parameters
        this.receiverType = receiverType
        this.baseType = baseType
        // Runs only after valueParameters, receiverType and baseType are assigned, since it
        // receives the whole descriptor.
        this.constructorParameters = ParameterCollector.collectTags(this)
        val declaredClass = this.classModel()
        // If the expanded type is an error type or its classifier is not a ClassModel, the default
        // type is built over an empty member scope.
        this.returnType = TypeUtils.createDefaultType(this, declaredClass?.scope() ?: MemberScope.Empty, DefaultTypeProvider(this))
        val classForConstructors = this.classModel()
        // One alias constructor for every constructor of the expanded class that survives substitution.
        this.substitutedMembers = if (classForConstructors != null) {
            val members = ArrayList<AliasedConstructor>()
            for (classConstructor in classForConstructors.constructors()) {
                // baseType does not change inside this loop, so classModel() stays non-null here.
                // The substitutor is therefore always created, once per constructor.
                val substitutor = if (this.classModel() == null) null else TypeSubstitutor.create(this.expandedType())
                var created: AliasConstructorImpl? = null
                if (substitutor != null) {
                    // A constructor is left out when substituteWith returns null or when
                    // substituting its value parameters returns null.
                    val substituted = classConstructor.substituteWith(substitutor)
                    if (substituted != null) {
                        val aliasConstructor = AliasConstructorImpl(this.storageManager, this, substituted, null, classConstructor.annotationList(), classConstructor.kind(), this.declaredParameters())
                        val substitutedParameters = FunctionImpl.substituteParameters(aliasConstructor, classConstructor.valueParameterList(), substitutor, false, false, null)
                        if (substitutedParameters != null) {
                            // Takes the lower bound of the constructed class's type and attaches
                            // this descriptor's default type as its abbreviation.
                            val constructorType = TypeHelpers.withAbbreviation(TypeHelpers.lowerBound(substituted.constructedClass().classType()), this.defaultType())
                            var receiver: ReceiverModel? = null
                            val dispatchReceiver = classConstructor.dispatchReceiver()
                            // Only constructors that have a dispatch receiver get a receiver. Its
                            // type is substituted invariantly, with empty annotations.
                            if (dispatchReceiver != null) {
                                val receiverKotlinType = substitutor.substituteType(dispatchReceiver.type(), Variance.INVARIANT)
                                receiver = ReceiverFactory.createReceiver(aliasConstructor, receiverKotlinType, AnnotationSet.Constants.EMPTY)
                            }
                            // Each resulting constructor is final and takes this descriptor's own
                            // type parameters and visibility level.
                            aliasConstructor.setup(receiver, null, this.ownTypeParameters(), substitutedParameters, constructorType, Modality.FINAL, this.visibilityLevel())
                            created = aliasConstructor
                        }
                    }
                }
                if (created != null) {
                    members.add(created)
                }
            }
            members
        } else {
            // With no class model, for example when the expanded type is an error type, no
            // constructors are produced.
            emptyList()
        }
        this.overridability = mode
    }

    override fun requirementTable(): RequirementTable {
        return this.annotations
    }

    /**
     * The copy is built from the same constructor arguments and keeps the original value
     * parameters and overridability. Only receiverType and baseType are substituted, invariantly.
     * Its default type and constructors are then recomputed by initialize.
     */
    override fun substitute(substitutor: TypeSubstitutor): Substitutable {
        if (substitutor.isEmpty())
            return this

        val copy = LazyFunctionDescriptor(this.storageManager, this.parentDeclaration(), this.annotationSet(), this.declarationName(), this.declaredVisibility, this.module, this.containingDeclaration, this.sourceElement, this.annotations, this.visibility)
        copy.initialize(this.valueParameters, TypeChecks.asSimpleType(substitutor.substituteType(this.receiverType, Variance.INVARIANT)), TypeChecks.asSimpleType(substitutor.substituteType(this.baseType, Variance.INVARIANT)), this.overridability)
        return copy
    }

    override fun typeTable(): TypeTable {
        return this.sourceElement
    }

    override fun defaultType(): SimpleType {
        return this.returnType
    }

    override fun nameTable(): NameTable {
        return this.containingDeclaration
    }

    override fun containerSource(): ContainerSource {
        return this.visibility
    }

    override fun versionRequirements(): List<VersionRequirement> {
        return DeserializedMember.Helpers.requirementsOf(this)
    }

    override fun classModel(): ClassModel? {
        // Returns null when the expanded type is an error type or its classifier is not a
        // ClassModel. initialize relies on this to choose the empty scope and the empty
        // constructor list.
        return if (TypeChecks.isError(this.baseType)) null else this.baseType.typeConstructor().classifier() as? ClassModel
    }

    override fun proto(): ProtoMessage {
        return this.module
    }

    override fun underlyingType(): SimpleType {
        return this.receiverType
    }
}

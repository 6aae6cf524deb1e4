/*
 * Exposes a loaded JVM Class through ClassSource using runtime reflection, and never reads the
 * ByteArray arguments. fromClass replays the class's declared annotations into a MetadataBuilder
 * and returns an instance only when they yield a metadata kind and version. visitClassAnnotations
 * and visitMembers then report the declared annotations of the class, its methods, constructors
 * and fields to the given visitors. Each annotation goes through AnnotationTypes.getClassId, is
 * wrapped in AnnotationWrapper, and is passed to AnnotationCollector only when matching returns a
 * visitor. Equality and hashing depend only on the wrapped Class.
 */
package app.core

/**
 * The constructor is private, so instances come only from fromClass and always carry non-null
 * metadata.
 */
class ReflectedClass private constructor(val clazz: Class<*>, val metadata: ClassMetadata) : ClassSource
{
    override fun hashCode(): Int
    {
        // This hashes the same field that equals compares, so equal instances share a hash.
        return clazz.hashCode()
    }

    override val classMetadata: ClassMetadata?
        get() = metadata

    override fun getClassId(): ClassId
    {
        return AnnotationTypes.getClassId(clazz)
    }

    override fun visitClassAnnotations(annotatableTarget: ClassSource.AnnotatableTarget, bs: ByteArray)
    {
        val annotations = clazz.declaredAnnotations
        if (annotations.isNotEmpty())
        {
            // The cast requires an AnnotationMatcher.Target, and any other implementation throws
            // ClassCastException.
            val matcherTarget = annotatableTarget as AnnotationMatcher.Target
            for (annotation in annotations)
            {
                val annotationClazz = annotation.annotationClass.java
                val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                val wrappedAnnotation = AnnotationWrapper(annotation)
                // A null visitor means the annotation is not wanted, and it is skipped.
                val visitor = AnnotationMatcher.match(matcherTarget.outer, annotationClassId, wrappedAnnotation, matcherTarget.capturedName)
                if (visitor != null)
                {
                    AnnotationCollector.collect(visitor, annotation, annotationClazz)
                }
            }
        }
    }

    override fun visitMembers(av: ClassSource.MembersVisitor, bs: ByteArray)
    {
        // This cast also throws ClassCastException if the visitor is not a MemberVisitor.
        val memberApi = av as MemberVisitor
        for (method in clazz.declaredMethods)
        {
            val id = XmlElement.fromName(method.name)
            val descBuilder = StringBuilder("(")
            for (parameterType in method.parameterTypes)
            {
                descBuilder.append(AnnotationTypes.getTypeName(parameterType))
            }
            // The descriptor is "(" plus each parameter's type name plus ")" plus the return type
            // name, so parameters A and B returning R give "(" + name(A) + name(B) + ")" +
            // name(R).
            val desc: String = descBuilder.append(")").append(AnnotationTypes.getTypeName(method.returnType)).toString()
            // Each member gets its own entry, and the entry's visitEnd is called only after all of
            // that member's annotations and parameters have been reported.
            val entry = memberApi.visitMethod(id, desc)
            val annotations = method.declaredAnnotations
            if (annotations.isNotEmpty())
            {
                for (annotation in annotations)
                {
                    val annotationClazz = annotation.annotationClass.java
                    val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                    val wrapped = AnnotationWrapper(annotation)
                    // Member annotations are matched against the entry's registry and descriptor,
                    // not the class-level target.
                    val vis = AnnotationMatcher.match(entry.outer.registry, annotationClassId, wrapped, entry.descriptor)
                    if (vis != null)
                    {
                        AnnotationCollector.collect(vis, annotation, annotationClazz)
                    }
                }
            }
            val paramAnnotations = method.parameterAnnotations
            // paramIndex advances once per parameter even when that parameter has no annotations,
            // so index k always means the k-th parameter.
            var paramIndex = 0
            for (annotations1 in paramAnnotations)
            {
                for (annotation in annotations1)
                {
                    val annotationClazz = annotation.annotationClass.java
                    val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                    val wrapped = AnnotationWrapper(annotation)
                    val vis = entry.visitParameter(paramIndex, annotationClassId, wrapped)
                    if (vis != null)
                    {
                        AnnotationCollector.collect(vis, annotation, annotationClazz)
                    }
                }
                paramIndex++
            }
            entry.visitEnd()
        }
        for (constructor in clazz.declaredConstructors)
        {
            // Constructors are reported under the special name "<init>".
            val id = XmlElement.fromSpecialName("<init>")
            val descBuilder = StringBuilder("(")
            for (parameterType in constructor.parameterTypes)
            {
                descBuilder.append(AnnotationTypes.getTypeName(parameterType))
            }
            // The constructor descriptor always ends in ")V", because constructors have no return
            // type from reflection.
            val desc: String = descBuilder.append(")V").toString()
            val entry = memberApi.visitMethod(id, desc)
            val annotations = constructor.declaredAnnotations
            if (annotations.isNotEmpty())
            {
                for (annotation in annotations)
                {
                    val annotationClazz = annotation.annotationClass.java
                    val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                    val wrapped = AnnotationWrapper(annotation)
                    val vis = AnnotationMatcher.match(entry.outer.registry, annotationClassId, wrapped, entry.descriptor)
                    if (vis != null)
                    {
                        AnnotationCollector.collect(vis, annotation, annotationClazz)
                    }
                }
            }
            val paramAnnotations = constructor.parameterAnnotations
            // With no parameter annotation arrays, no parameters are visited.
            if (paramAnnotations.isNotEmpty())
            {
                // Synthetic leading parameters carry no annotations, so indices are shifted by the difference
                val paramTypes = constructor.parameterTypes
                // For example, 3 parameter types but 2 annotation arrays give diff 1, so the first
                // annotation array is reported as parameter 1.
                val diff = paramTypes.size - paramAnnotations.size
                var paramIndex = 0
                for (annotations1 in paramAnnotations)
                {
                    for (annotation in annotations1)
                    {
                        val annotationClazz = annotation.annotationClass.java
                        val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                        val wrapped = AnnotationWrapper(annotation)
                        val vis = entry.visitParameter(paramIndex + diff, annotationClassId, wrapped)
                        if (vis != null)
                        {
                            AnnotationCollector.collect(vis, annotation, annotationClazz)
                        }
                    }
                    paramIndex++
                }
            }
            entry.visitEnd()
        }
        for (field in clazz.declaredFields)
        {
            // Fields use the bare type name as their descriptor, and visitField gets null as its
            // third argument.
            val id = XmlElement.fromName(field.name)
            val desc = AnnotationTypes.getTypeName(field.type)
            val entry = memberApi.visitField(id, desc, null)
            val annotations = field.declaredAnnotations
            if (annotations.isNotEmpty())
            {
                for (annotation in annotations)
                {
                    val annotationClazz = annotation.annotationClass.java
                    val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                    val wrapped = AnnotationWrapper(annotation)
                    val vis = AnnotationMatcher.match(entry.outer.registry, annotationClassId, wrapped, entry.descriptor)
                    if (vis != null)
                    {
                        AnnotationCollector.collect(vis, annotation, annotationClazz)
                    }
                }
            }
            entry.visitEnd()
        }
    }

    override fun getFilePath(): String
    {
        // The binary name keeps '$' for nested classes, so a.b.Outer$Inner maps to
        // a/b/Outer$Inner.class once '.' becomes '/'.
        return clazz.name.replaceChars('.', '/') + ".class"
    }

    override fun toString(): String
    {
        // The output combines this wrapper's class name and the wrapped Class, for example
        // "app.core.ReflectedClass: class a.B".
        return ReflectedClass::class.java.name + ": " + clazz
    }

    override fun equals(other: Any?): Boolean
    {
        // Two wrappers of the same Class are equal even if their metadata objects differ.
        return other is ReflectedClass && clazz == other.clazz
    }

    companion object
    {
        // Returns null when the annotations give no kind or version, or when a compatible
        // class-like kind lacks data.
        fun fromClass(clazz: Class<*>): ReflectedClass?
        {
            val metadataBuilder = MetadataBuilder()
            val annotations = clazz.declaredAnnotations
            for (annotation in annotations)
            {
                val annotationClazz = annotation.annotationClass.java
                val annotationClassId = AnnotationTypes.getClassId(annotationClazz)
                // The builder decides which annotations it reads, and a null visitor means it
                // ignores that annotation.
                val targetVisitor = metadataBuilder.visitAnnotation(annotationClassId, AnnotationWrapper(annotation))
                if (targetVisitor != null)
                {
                    AnnotationCollector.collect(targetVisitor, annotation, annotationClazz)
                }
            }
            val kind = metadataBuilder.kind
            val version = metadataBuilder.version
            // Both kind and version are required, and if either is null then m is null and the
            // method returns null.
            val m: ClassMetadata? = if (kind != null && version != null)
            {
                // Only the flag bit with value 8 feeds the second HeaderVersion argument, so flags
                // 9 give true and flags 4 give false.
                val metadataVersion = HeaderVersion(version, (metadataBuilder.flags and 8) != 0)
                if (!metadataVersion.isCompatible)
                {
                    // For an incompatible version, data is moved to extraData instead of failing,
                    // and the else-if branch is skipped, so an instance is still built with null
                    // data.
                    metadataBuilder.extraData = metadataBuilder.data
                    metadataBuilder.data = null
                }
                else if ((kind == ClassMetadata.Kind.CLASS
                                || kind == ClassMetadata.Kind.FILE_FACADE
                                || kind == ClassMetadata.Kind.MULTIFILE_CLASS_PART) && metadataBuilder.data == null)
                {
                    return null
                }
                // If the annotations supplied no version info, VersionInfo.VERSION is used.
                val versionInfo = metadataBuilder.versionInfo ?: VersionInfo.VERSION
                ClassMetadata(
                        kind = kind,
                        version = metadataVersion,
                        versionInfo = versionInfo,
                        data = metadataBuilder.data,
                        extraData = metadataBuilder.extraData,
                        features = metadataBuilder.strings,
                        packageName = metadataBuilder.packageName,
                        flags = metadataBuilder.flags,
                        relocated = metadataBuilder.extra
                                     )
            }
            else
            {
                null
            }
            return if (m == null) null else ReflectedClass(clazz, m)
        }
    }
}

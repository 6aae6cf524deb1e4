/*
 * Turns a ClassSource's metadata header into decoded structures. readClass yields an
 * ArtistsListLoader scope for file-facade or multifile-part metadata, and readPackage yields
 * ClassData for class-kind metadata. Both first select the data strings for a matching kind and
 * decode them with the header's string table. They then build a settings object from the version
 * check, the package-format flags and the pre-release flags. A decoding failure becomes null only
 * when the version check is active and the version is incompatible; otherwise it propagates.
 * components must be assigned before either read runs, because every flag check reads its
 * configuration.
 */
package app.core

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException

class KotlinClassReader {
    /**
     * Must be assigned before any read, since every helper goes through components.configuration;
     * an earlier access throws because the property is still uninitialized.
     */
    internal lateinit var components: ViewModelDependencies

    companion object {
        private val facadeKinds = setOf(
            ClassMetadata.Kind.FILE_FACADE,
            ClassMetadata.Kind.MULTIFILE_CLASS_PART
        )
        private val classKinds = setOf(ClassMetadata.Kind.CLASS)

        private val metadataVersion1_1_2 = BinaryVersion(intArrayOf(1, 1, 2), false)
        private val metadataVersion1_1_11 = BinaryVersion(intArrayOf(1, 1, 11), false)
        private val metadataVersion1_1_13 = BinaryVersion(intArrayOf(1, 1, 13), false)
    }

    /**
     * Pairs the file's version with BinaryVersion.CURRENT_VERSION only when checking is enabled
     * and the version is incompatible; it is null when skipMetadataVersionCheck is set or the
     * version is compatible.
     */
    private fun getVersionRequirement(classSource: ClassSource): IncompatibleVersionErrorData<*>? {
        if (!components.configuration.skipMetadataVersionCheck && !classSource.metadata.version.isCompatible()) {
            return IncompatibleVersionErrorData(
                classSource.metadata.version,
                BinaryVersion.CURRENT_VERSION,
                classSource.location,
                classSource.isMultifile
            )
        }
        return null
    }

    private fun isPreRelease(classSource: ClassSource): Boolean {
        // True only when pre-release is allowed, bit 0x10 is set and bit 0x20 is clear; for
        // example, flags 0x12 give true and flags 0x32 give false.
        return components.configuration.preReleaseAllowed &&
                (classSource.metadata.flags and 0x10) != 0 && (classSource.metadata.flags and 0x20) == 0
    }

    private fun isNewPackageFormat(classSource: ClassSource): Boolean {
        val flags = classSource.metadata.flags
        val version = classSource.metadata.version
        // True under strict semantics when flag bit 2 is set or the version equals 1.1.2. It is
        // also true, independently, when legacy flags are not ignored, bit 2 is set and the
        // version equals exactly 1.1.11. For example, flags 2 with version 1.1.11 and both options
        // off give true.
        return components.configuration.strictSemantics && ((flags and 2) != 0 || version == metadataVersion1_1_2) ||
                !components.configuration.ignoreLegacyFlags && (flags and 2) != 0 && version == metadataVersion1_1_11
    }

    fun readClass(parent: ValueParameter, classSource: ClassSource): MemberScope? {
        val data = selectDataStrings(
            classSource,
            facadeKinds
        ) ?: return null

        val strings = classSource.metadata.strings ?: return null

        // The inner catch rewraps protobuf errors with the file location. The outer catch turns
        // any failure into null only for an incompatible version under an active check, so an
        // unreadable incompatible file is skipped while an unreadable compatible one still throws.
        val (nameResolver, classProto) = try {
            try {
                MetadataDecoder.readClass(data, strings)
            } catch (e: InvalidProtocolBufferException) {
                throw IllegalStateException("Could not read data from " + classSource.location, e)
            }
        } catch (th: Throwable) {
            if (!components.configuration.skipMetadataVersionCheck && !classSource.metadata.version.isCompatible()) {
                null
            } else throw th
        } ?: return null

        val setting = ClassDescriptor(
            classSource, classProto, nameResolver, getVersionRequirement(classSource),
            isNewPackageFormat(classSource),
            isPreRelease(classSource)
        )

        return ArtistsListLoader(
            parent,
            classProto,
            nameResolver,
            classSource.metadata.version,
            setting,
            components
        ) { emptyList() }
    }

    fun readPackage(packageData: ClassSource): ClassData? {
        val data = selectDataStrings(
            packageData,
            classKinds
        ) ?: return null

        val strings = packageData.metadata.strings ?: return null

        // Same failure handling as readClass, but the strings are decoded through readFunction and
        // the result ends up in ClassData.
        val (nameResolver, proto) = try {
            try {
                MetadataDecoder.readFunction(data, strings)
            } catch (e: InvalidProtocolBufferException) {
                throw IllegalStateException("Could not read data from " + packageData.location, e)
            }
        } catch (th: Throwable) {
            if (!components.configuration.skipMetadataVersionCheck && !packageData.metadata.version.isCompatible()) {
                null
            } else throw th
        } ?: return null

        val setting =
            ClassProblem(
                packageData, getVersionRequirement(packageData),
                isNewPackageFormat(packageData),
                isPreRelease(packageData)
            )
        return ClassData(nameResolver, proto, packageData.metadata.version, setting)
    }

    /**
     * @param classSource source element of the class file or corresponding metadata
     * @param expectedKinds kinds of the corresponding metadata
     *
     * @return strings read from the metadata header of given class, or null if they cannot be found or the metadata is of incorrect kind
     */
    private fun selectDataStrings(
        classSource: ClassSource,
        expectedKinds: Set<ClassMetadata.Kind>
    ): Array<String>? {
        val metadata = classSource.metadata
        // Prefers data over fallbackData. The result is null when both are null or when the kind
        // is not expected, as with a CLASS header passed facadeKinds.
        return (metadata.data ?: metadata.fallbackData)?.takeIf { metadata.kind in expectedKinds }
    }
}

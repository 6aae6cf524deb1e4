/*
 * Value record pairing a class proto with its name table, metadata version and optional source.
 */
package app.core

data class ClassData(
    val nameResolver: IndexedStringTable,
    val classProto: ClassProto,
    val metadataVersion: MetadataVersionInfo,
    val sourceElement: ClassSource?
)

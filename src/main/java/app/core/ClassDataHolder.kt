/*
 * Holds four non-null values under class-data names, without data-class equality or copy.
 */
package app.core

class ClassDataHolder(
    val nameResolver: NameLookup,
    val classProto: SubtitleBuilder,
    val metadataVersion: VersionFormat,
    val sourceElement: Genre
)

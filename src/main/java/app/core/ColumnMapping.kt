/*
 * Maps one of several enums to the strings stored for its constants and gives that enum's default.
 * The type code picks the enum in one when, which also sets value as it goes. defaultValue and
 * mapping hand these out through BasicValueProvider.
 */
package app.core

import app.core.TagValueTransformingOptions.CaseTransform

// type selects which preference enum is mapped to its stored string values
class ColumnMapping constructor(val type: Int): BasicValueProvider() {
    /**
     * Assigned inside each branch of the names initializer below, so it is always set exactly once
     * when the object is built.
     */
    val value: Any
    /**
     * Type codes 1 to 5 each pick an enum, and any other code, such as 0 or 7, falls to
     * CoverArtLoadingSource. Each inner when has no else, so it compiles only while every listed
     * constant has a string.
     */
    val names: Map<*, String> =  when (type) {
        1 -> {
            value = CaseTransform.NO_TRANSFORM
            CaseTransform.VALUES.associateWith {
                when (it) {
                    CaseTransform.NO_TRANSFORM -> "normal"
                    CaseTransform.LOWER -> "lower"
                    CaseTransform.UPPER -> "upper"
                    CaseTransform.CAPITALIZE_EACH_WORD -> "capitalize_each_word"
                    CaseTransform.CAPITALIZE_FIRST_LETTER -> "capitalize_first_letter"
                }
            }
        }
        2 -> {
            value = ApiLevel.V23
            ApiLevel.values().associateWith {
                when (it) {
                    ApiLevel.V22 -> "v22"
                    ApiLevel.V23 -> "v23"
                    ApiLevel.V24 -> "v24"
                }
            }
        }
        3 -> {
            value = FingerprintMode.FINGERPRINT_DISABLED
            FingerprintMode.values().associateWith {
                when (it) {
                    FingerprintMode.FINGERPRINT_DISABLED -> "fingerprint_disabled"
                    FingerprintMode.FINGERPRINT_ONLY -> "fingerprint_only"
                    FingerprintMode.USE_FINGERPRINT_IF_NO_MATCHES -> "use_fingerprint_if_no_matches"
                    FingerprintMode.USE_FINGERPRINT_TOGETHER -> "use_fingerprint_together"
                }
            }
        }
        4 -> {
            value = ResultKey.ARTIST_NAME
            ResultKey.allKeys.associateWith {
                when (it) {
                    ResultKey.ARTIST_NAME -> "artist_name"
                }
            }
        }
        5 -> {
            value = SortKey.FILENAME
            SortKey.allValues.associateWith {
                when (it) {
                    SortKey.FILENAME -> "filename"
                    SortKey.FILE_SIZE -> "file_size"
                    SortKey.DATE_MODIFIED -> "date_modified"
                }
            }
        }
        else -> {
            value = CoverArtLoadingSource.FILE
            CoverArtLoadingSource.values().associateWith {
                when (it) {
                    CoverArtLoadingSource.MEDIA_STORE -> "media_store"
                    CoverArtLoadingSource.FILE -> "file"
                }
            }
        }
    }

    /**
     * Returns the branch's default, for example ApiLevel.V23 when type is 2.
     */
    override fun defaultValue():Any = value

    @Suppress("UNCHECKED_CAST")
    override fun mapping():Map<Any, String> = names as Map<Any, String>
}

/*
 * Creates the default settings and rebuilds a Settings object from a positional array of values.
 */
package app.core

class SettingsSerializer : Transform2, ValueSerializer {
    override fun createDefault(): Any {
        // Reads ConfigKeys.DEFAULT, which loads ConfigKeys first.
        ConfigKeys.DEFAULT
        return SettingsHolder.INSTANCE.getStore().getDefaultValues()
    }

    override fun fromArray(obj: Any): Any {
        val arr = obj as Array<*>
        // Array positions do not follow the constructor order: arr[4] is the fourth argument and
        // arr[13] the fifth. The indexes must match the layout of the array passed in, and a value
        // of the wrong type at any index makes its cast throw.
        return Settings(
            arr[0] as TextEncoding,
            arr[1] as DarkThemeMode,
            arr[2] as StartScreen,
            arr[4] as Boolean,
            arr[13] as Boolean,
            arr[3] as Boolean,
            arr[5] as Boolean,
            arr[6] as ID3TagsVersionMode,
            arr[7] as TagMatchesSearchMode,
            arr[8] as AutoRenamingParams,
            arr[9] as CoverArtLoadingSource,
            arr[11] as EmbeddableCoverArtSize,
            arr[10] as SdCardPermissionStatus,
            arr[12] as LeadingZeroStatus,
            arr[14] as Boolean,
            arr[15] as Boolean,
        )
    }

    companion object {
        @JvmField
        val INSTANCE: SettingsSerializer = SettingsSerializer()

        @JvmField
        val ALT_INSTANCE: SettingsSerializer = SettingsSerializer()
    }
}

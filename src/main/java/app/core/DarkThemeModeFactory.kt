/*
 * Acts as a one-argument function reference to the DarkThemeSetting constructor, wrapping a
 * DarkThemeMode in a new setting.
 */
package app.core

object DarkThemeModeFactory : Function1<Any?, DarkThemeSetting>, FunctionReference(
    arity = 1,
    type = DarkThemeSetting::class.java,
    name = "<init>",
    signature = "<init>(Lcom/evrizo/chuprin/tageditor/domain/settings/model/DarkThemeMode;)V",
    flags = 0
) {

    override fun invoke(mode: Any?): DarkThemeSetting {
        // A null or non-DarkThemeMode argument makes this cast throw.
        return DarkThemeSetting(mode as DarkThemeMode)
    }
}

/*
 * Singleton provider set built from a registry holding twelve BuiltInsExtensions entries, with the
 * same twelve also passed as constructor arguments in a slightly different order.
 */
package app.core

object BuiltInsLoader : ProviderSet(ExtensionRegistry().apply {
    add(BuiltInsExtensions.packageFqName)
    add(BuiltInsExtensions.classAnnotation)
    add(BuiltInsExtensions.constructorAnnotation)
    add(BuiltInsExtensions.functionAnnotation)
    add(BuiltInsExtensions.propertyAnnotation)
    add(BuiltInsExtensions.propertyGetterAnnotation)
    add(BuiltInsExtensions.propertySetterAnnotation)
    add(BuiltInsExtensions.compileTimeValue)
    add(BuiltInsExtensions.enumEntryAnnotation)
    add(BuiltInsExtensions.parameterAnnotation)
    add(BuiltInsExtensions.typeAnnotation)
    add(BuiltInsExtensions.typeParameterAnnotation)
}, BuiltInsExtensions.packageFqName,
        BuiltInsExtensions.constructorAnnotation,
        BuiltInsExtensions.classAnnotation,
        BuiltInsExtensions.functionAnnotation,
        BuiltInsExtensions.propertyAnnotation,
        BuiltInsExtensions.propertyGetterAnnotation,
        BuiltInsExtensions.propertySetterAnnotation,
        BuiltInsExtensions.enumEntryAnnotation,
        BuiltInsExtensions.compileTimeValue,
        BuiltInsExtensions.parameterAnnotation,
        BuiltInsExtensions.typeAnnotation,
        BuiltInsExtensions.typeParameterAnnotation) {

    // Replaces dots with slashes to form the directory, then names the file after the short name;
    // for example a key whose string is a.b and short name b gives a/b/b.kotlin_builtins, while
    // the root key uses default-package as the file name.
    fun getBuiltInsPath(k: Key): String = "${k.asString().replace('.', '/')}/${when {
        k.isRoot() -> "default-package"
        else -> k.shortName().identifier()
    }}.kotlin_builtins"
}

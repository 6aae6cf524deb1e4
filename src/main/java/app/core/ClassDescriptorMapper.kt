/*
 * Wraps type names longer than one character as descriptors, e.g. "a/B" becomes "La/B;", while "I"
 * stays as it is.
 */
package app.core

object ClassDescriptorMapper : (String) -> String {
    override fun invoke(typeName: String): String {
        return if (typeName.length > 1) "L$typeName;" else typeName
    }
}

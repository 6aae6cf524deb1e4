/*
 * Maps a member's java.lang.reflect modifier bits to a DescriptorVisibility.
 */
package app.core

import java.lang.reflect.Modifier

interface ReflectMember : ScreenState {
    val modifiers: Int

    fun visibility(): DescriptorVisibility {
        val modifiers = modifiers

        // Checks run public, then private, then protected. Protected static gets its own value,
        // and no access flag means package visibility, so modifiers 0 gives PACKAGE.
        return when {
            Modifier.isPublic(modifiers) -> Visibilities.PUBLIC
            Modifier.isPrivate(modifiers) -> Visibilities.PRIVATE
            Modifier.isProtected(modifiers) -> {
                when {
                    Modifier.isStatic(modifiers) -> ProtectedVisibilities.STATIC

                    else -> ProtectedVisibilities.PROTECTED
                }
            }

            else -> ProtectedVisibilities.PACKAGE
        }
    }
}

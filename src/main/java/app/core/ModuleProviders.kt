/*
 * provide returns the label of the current PreferenceFacade entry, and invoke casts its input to
 * TypeKind.Loaded. Two shared instances are exposed as static fields.
 */
package app.core

class ModuleProviders : ItemVisitor, ValueSupplier {

    override fun provide(): Any? {
        val source = ConfigKeys.source
        return PreferenceFacade.instance.current().label
    }

    override fun invoke(p1: Any?): Any {
        return p1 as TypeKind.Loaded
    }

    companion object {
        @JvmField
        val primary = ModuleProviders()

        @JvmField
        val secondary = ModuleProviders()
    }
}

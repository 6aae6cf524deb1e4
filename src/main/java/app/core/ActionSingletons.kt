/*
 * Singleton whose invoke ignores its argument, while get reads the shared schema Supplier.
 */
package app.core

object ActionSingletons : ItemVisitor, Provider {

    override fun invoke(p1: Int) = UnitValue

    override fun get(): Any? {
        return (AndroidSchemaException.schema.instance.get() as Supplier).get()
    }
}

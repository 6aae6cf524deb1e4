/*
 * Singleton whose invoke ignores its argument, while get reads an IntProvider as Int.
 */
package app.core

object IntSingletons : ItemVisitor, Provider {

    override fun invoke(p1: UnitValue) = UnitProvider.instance

    override fun get(): Int {
        return (IntProviderHolder.instance.source.get() as IntProvider).get().toInt()
    }
}

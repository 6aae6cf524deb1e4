/*
 * Function reference to the BooleanArg constructor, shared through one INSTANCE, that wraps a
 * Boolean in a BooleanArg.
 */
package app.core

class BooleanArgFactory : FunctionRef(1, BooleanArg::class.java, "<init>", "<init>(Z)V", 0), Function1<Boolean, BooleanArg> {

    override fun invoke(p1: Boolean): BooleanArg {
        return BooleanArg(p1)
    }

    companion object {
        @JvmField
        val INSTANCE: BooleanArgFactory = BooleanArgFactory()
    }
}

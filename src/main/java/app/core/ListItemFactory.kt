/*
 * Function object that builds a ChoiceSource.ListChoice from a list, used where a constructor
 * reference is expected.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ListItemFactory : FunctionReferenceImpl(
    1,
    ChoiceSource.ListChoice::class.java,
    "<init>",
    "<init>(Ljava/util/List;)V",
    0
), Function1<List<Any>, ChoiceSource> {
    override fun invoke(p1: List<Any>): ChoiceSource {
        return ChoiceSource.ListChoice(p1)
    }
}

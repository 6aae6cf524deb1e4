/*
 * Callable constructor reference that wraps a list in a TagFieldKey through a shared instance.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

// Constructor reference to TagFieldKey(List)
class ListWrapperFactory2 : FunctionReferenceImpl(1,
    TagFieldKey::class.java, "<init>", "<init>(Ljava/util/List;)V", 0), Function1<Any?, Any?> {

    companion object {
        @JvmField
        val INSTANCE = ListWrapperFactory2()
    }

    override fun invoke(p1: Any?): Any? {
        // A non-list argument throws ClassCastException; element types are not checked at runtime.
        val list: List<TaggedName> = p1 as List<TaggedName>
        return TagFieldKey(list)
    }
}

/*
 * Acts as a three-argument reference to Triple's constructor. It casts each argument and builds a
 * Triple of tag update data and two album boxes.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

object ItemFactoryFunction :
    FunctionReferenceImpl(3, Triple::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", 0),
    ActionFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Triple<TagsUpdatingData, ValueBox<Album?>, ValueBox<Album>> {
        return Triple(p1 as TagsUpdatingData, p2 as ValueBox<Album?>, p3 as ValueBox<Album>)
    }
}

/*
 * Callable reference to setItems bound to a single AlbumInfoAdapter, reporting its owner class,
 * name and JVM signature for reflection and passing each list to that adapter.
 */
package com.evrizo.chuprin.tageditor.app.albums.info.view

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection
import unnamed.AlbumInfoAdapter

class SetItemsReference(
    receiver: AlbumInfoAdapter,
) : FunctionReference(1, receiver), (List<Any>) -> Unit {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AlbumInfoAdapter::class.java)
    override val name: String
        get() = "setItems"
    /**
     * A method that takes a java.util.List and returns void.
     */
    override fun getSignature(): String = "setItems(Ljava/util/List;)V"

    override fun invoke(p1: List<Any>) {
        (receiver as AlbumInfoAdapter).setItems(p1)
    }
}

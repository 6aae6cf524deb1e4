/*
 * Adapts an RxJava Observer into a Function1 whose call pushes its argument to that observer's
 * onNext.
 */
package app.core

import io.reactivex.Observer
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnNextReference(receiver: Observer<Any>) :
    FunctionReferenceImpl(1, receiver, Observer::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0),
    Function1<Any, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        (this.receiver as Observer<Any>).onNext(p1)
    }
}

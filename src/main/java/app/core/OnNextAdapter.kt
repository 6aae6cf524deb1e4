/*
 * Wraps a NextReceiver as a one-argument function that forwards each value to its onNext.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class OnNextAdapter(target: NextReceiver):
    Function1<Any?, Unit>, FunctionReferenceImpl(1, target, NextReceiver::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0) {
  override fun invoke(p1: Any?) = (receiver as NextReceiver).onNext(p1)
}

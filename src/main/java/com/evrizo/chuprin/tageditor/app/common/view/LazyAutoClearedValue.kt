/*
 * Property delegate that builds a value with the supplied initializer on first read and drops it
 * when the fragment's lifecycle reaches onDestroy. The constructor registers the lifecycle
 * observer. getValue performs double-checked initialization under a lock on the delegate. Both
 * share the volatile value field, whose sentinel marks the not-yet-built state.
 */
package com.evrizo.chuprin.tageditor.app.common.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

class LazyAutoClearedValue<T : Any>(fragment: Fragment, initializer: () -> T) {
    private var initializer: (() -> T)? = initializer

    // Uninitialized until first access; set to null once the fragment is destroyed
    @Volatile
    private var value: Any? = Uninitialized

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = Unit

            override fun onStart(owner: LifecycleOwner) = Unit

            override fun onResume(owner: LifecycleOwner) = Unit

            override fun onPause(owner: LifecycleOwner) = Unit

            override fun onStop(owner: LifecycleOwner) = Unit

            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(fragment: Fragment, property: KProperty<*>): T {
        val current = value
        // Lock-free fast path: the volatile read makes a value written by another thread visible
        // here once it has been stored.
        if (current !== Uninitialized) return current as T

        // Checking again under the lock means two threads racing past the fast path run the
        // initializer at most once.
        synchronized(this) {
            var result = value
            return if (result !== Uninitialized) {
                result as T
            } else {
                result = initializer!!.invoke()
                value = result
                // The initializer is needed only once, so clearing it lets the lambda and anything
                // it captures be garbage collected.
                initializer = null
                result
            }
        }
    }

    /**
     * Sentinel kept separate from null, because null is the cleared state after destruction.
     */
    private object Uninitialized
}

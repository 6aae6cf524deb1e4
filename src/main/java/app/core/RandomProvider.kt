/*
 * Supplies a Random per thread. A thread's first read creates its own instance, and later reads on
 * that thread reuse it.
 */
package app.core

import java.util.Random

class RandomProvider : RandomIntSource() {

    private val threadLocal = RandomThreadLocal()

    override val random: Random
        get() {
            return threadLocal.get()
        }

    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}

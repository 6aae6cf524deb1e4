/*
 * Backs both outputs with the subclass Random: resolve draws from zero up to range, value draws
 * any Int.
 */
package app.core

import java.util.Random

abstract class RandomIntSource : IntResolver() {
    override fun resolve(range: Int): Int {
        return random.nextInt(range)
    }

    abstract val random: Random

    override val value: Int
        get() {
            return random.nextInt()
        }
}

/*
 * Singleton function mapping a Conductor to the key of its descriptor.
 */
package app.core

object ResultSelector : Function1<Conductor, Key> {
    override fun invoke(conductor: Conductor): Key {
        return conductor.descriptor().key()
    }
}

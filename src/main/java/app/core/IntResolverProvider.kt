/*
 * Makes a DefaultIntResolver each time a model is requested.
 */
package app.core

open class IntResolverProvider : ModelFactory<IntResolver>(){
    override fun createModel(): IntResolver = DefaultIntResolver()
}

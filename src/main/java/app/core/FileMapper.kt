/*
 * Adapts a KotlinTypeMapper to a UnaryFunction by passing each KotlinType to the delegate's
 * mapType.
 */
package app.core

class FileMapper(val delegate: KotlinTypeMapper):
    UnaryFunction<KotlinType, SignatureReference> {
    override fun invoke(kotlinType: KotlinType)
            = delegate.mapType(kotlinType)
}

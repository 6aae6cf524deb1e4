/*
 * Maps a KotlinType to its toString text as a one-argument function.
 */
package app.core

object ToStringMapper : LambdaBase(1), UnaryFunction<KotlinType, String> {
  override operator fun invoke(value: KotlinType): String = value.toString()
}

/*
 * Names the kotlin.reflect package and four of its property and function interfaces.
 */
package app.core

object ReflectNames {
  val reflectPackage = Key("kotlin.reflect")
  val reflectTypeNames = listOf("KProperty", "KMutableProperty", "KFunction", "KSuspendFunction")
}

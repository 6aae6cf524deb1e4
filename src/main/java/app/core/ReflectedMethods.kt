/*
 * Holds three reflection Method objects given at construction, each exposed as a read-only
 * property.
 */
package app.core

import java.lang.reflect.Method

class ReflectedMethods(firstMethod: Method, secondMethod: Method, thirdMethod: Method) {
    val firstMethod: Method = firstMethod
    val secondMethod: Method = secondMethod
    val thirdMethod: Method = thirdMethod
}

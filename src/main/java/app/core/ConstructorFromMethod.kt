/*
 * Wraps a reflected Java method in a JavaMethodDescriptor as a one-argument function object.
 */
package app.core

import java.lang.reflect.Method

internal object ConstructorFromMethod : UnaryFunction<Method, JavaMethodDescriptor>(1) {

  override operator fun invoke(method: Method): JavaMethodDescriptor {
    return JavaMethodDescriptor(method)
  }
}

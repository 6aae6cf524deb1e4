/*
 * Looks up Typeface's createFromFamiliesWithDefault by reflection and calls it with a single
 * family object.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceFallbackReflector extends FontReflectionBase {
  @Override
  public Method findCreateMethod(Class<?> clazz) throws NoSuchMethodException {
    // A one-element array exists only to obtain the array class for the parameter lookup.
    Object array = Array.newInstance(clazz, 1);
    Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
            array.getClass(), String.class, int.class, int.class);

    method.setAccessible(true);
    return method;
  }

  @Override
  public Typeface createTypeface(Object arg) {
    try {
      Object array = Array.newInstance(familyClass, 1);
      Array.set(array, 0, arg);
      // Static method, so the receiver is null; the family is wrapped in a one-element array.
      return (Typeface) createMethod.invoke(null, array, "sans-serif", -1, -1);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }
}

/*
 * Function object that runs onNull for a null drawable and onPresent otherwise, without passing
 * the drawable on.
 */
package app.core

import android.graphics.drawable.Drawable

class DrawableCallback(val onNull: () -> Unit,
                       val onPresent: () -> Unit) : (Drawable?) -> Unit {
	override operator fun invoke(drawable: Drawable?) = if (drawable == null) onNull() else onPresent()
}

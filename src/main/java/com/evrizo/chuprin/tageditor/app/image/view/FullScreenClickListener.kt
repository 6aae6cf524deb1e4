/*
 * Click handler that hides a stored view, then has the image fragment show its content.
 */
package com.evrizo.chuprin.tageditor.app.image.view

import android.view.View
import app.tageditor.support.ViewHelper

class FullScreenClickListener(
  @JvmField val view: View,
  @JvmField val fragment: FullScreenImageFragment
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Hides the view given at construction, not the clicked view passed in.
    ViewHelper.hide(this.view)
    fragment.showContent()
  }
}

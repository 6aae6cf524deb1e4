/*
 * Callback that hides the given progress bar through ViewHelper.makeGone when invoked.
 */
package com.evrizo.chuprin.tageditor.app.image.view

import android.widget.ProgressBar
import app.tageditor.support.ViewHelper

class HideProgressAction(
  private val bar: ProgressBar
) : () -> Unit {
  override fun invoke(): Unit = ViewHelper.makeGone(bar)
}

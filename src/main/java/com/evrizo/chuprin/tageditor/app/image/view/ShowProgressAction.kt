/*
 * Callback that shows the given progress bar through ViewHelper.makeVisible when invoked.
 */
package com.evrizo.chuprin.tageditor.app.image.view

import android.widget.ProgressBar
import app.tageditor.support.ViewHelper

class ShowProgressAction(
  private val bar: ProgressBar
) : () -> Unit {
  override fun invoke(): Unit = ViewHelper.makeVisible(bar)
}

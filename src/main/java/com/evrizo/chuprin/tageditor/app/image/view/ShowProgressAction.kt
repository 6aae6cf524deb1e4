package com.evrizo.chuprin.tageditor.app.image.view

import android.widget.ProgressBar
import app.tageditor.support.ViewHelper
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference: the progress bar is the receiver, so invoke takes no arguments.
 */
class ShowProgressAction(
  bar: ProgressBar
) : FunctionReferenceImpl(0, bar, ViewHelper::class.java, "makeVisible", "makeVisible(Landroid/view/View;)V", 1), () -> Unit {
  override fun invoke(): Unit = ViewHelper.makeVisible(
      receiver as ProgressBar
  )
}

package com.evrizo.chuprin.tageditor.app.image.view

import android.widget.ProgressBar
import app.tageditor.support.ViewHelper
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound to the given bar; each invocation calls makeGone on that bar.
 */
class HideProgressAction(
  bar: ProgressBar
) : FunctionReferenceImpl(0, bar, ViewHelper::class.java, "makeGone", "makeGone(Landroid/view/View;)V", 1), () -> Unit {
  override fun invoke(): Unit = ViewHelper.makeGone(
      receiver as ProgressBar
  )
}

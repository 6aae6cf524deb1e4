package com.evrizo.chuprin.tageditor.app.image.view

import android.widget.ProgressBar
import app.tageditor.support.ViewHelper
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Each invocation hides the bar captured at construction through makeGone.
 */
class HideProgressCallback(
  bar: ProgressBar
) : FunctionReferenceImpl(0, bar, ViewHelper::class.java, "makeGone", "makeGone(Landroid/view/View;)V", 1), () -> Unit {
  override fun invoke(): Unit = ViewHelper.makeGone(
      receiver as ProgressBar
  )
}

package com.evrizo.chuprin.tageditor.app.common.view.widget

import android.content.Context
import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * Slides a bottom bar out while the content scrolls down and back in when it scrolls up.
 */
class ScrollableViewBehavior<V : View>(context: Context) : HideBottomViewOnScrollBehavior<V>(context, null)

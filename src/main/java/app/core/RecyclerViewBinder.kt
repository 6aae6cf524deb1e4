/*
 * Base holding a RecyclerView; subclasses supply bindView and refresh.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewBinder(val recyclerView: RecyclerView) {
    abstract fun bindView(view: View)

    abstract fun refresh()

}

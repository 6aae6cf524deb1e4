package app.core

import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrizo.chuprin.tageditor.R

/**
 * An onboarding step that pointing to one of the search results.
 */
class TagSearchOnboardingStep(
    val host: TagSearchResultsHost
) : (ButtonBinding.Builder) -> Unit {

    /**
     * Highlights the span from the item at host.sort.position down to the last completely visible
     * item, then offers a "got it" button.
     */
    override fun invoke(builder: ButtonBinding.Builder) {
        builder.setTitleRes(
            titleRes = R.string.onboarding_tag_search_result_explanation_second_step_title
        )
        val recyclerView = host.recyclerView
        // host.sort.position is an adapter position, resolved to its view through the layout
        // manager; without one the first attached item is used.
        val childAt: View = recyclerView.layoutManager!!.findViewByPosition(host.sort.position)
            ?: recyclerView.getChildAt(0)
        val point = IntArray(2)
        // Window coordinates, so the highlight rectangle is in window space.
        childAt.getLocationInWindow(point)
        val layoutManager: LinearLayoutManager =
            recyclerView.layoutManager as LinearLayoutManager
        // findLastCompletelyVisibleItemPosition returns an adapter position, which is resolved
        // to its view through the layout manager; without one the first item is used.
        val childAt2: View = layoutManager.findViewByPosition(
            layoutManager.findLastCompletelyVisibleItemPosition()
        ) ?: childAt
        val point2 = IntArray(2)
        childAt2.getLocationInWindow(point2)

        // Spans from the item at the stored position down to the last completely visible item
        val rectF = RectF(
            point[0].toFloat(),
            point[1].toFloat(),
            (point[0] + childAt2.getWidth()).toFloat(),
            (point2[1] + childAt2.getHeight()).toFloat()
        )

        // Center is derived from the whole rectangle, not from either item.
        val center: PointF = RectHighlight.Factory(rectF).center

        builder.highlight = RectHighlight(rectF, center, null)
        builder.setStateWithAction(
            titleRes = R.string.onboarding_button_got_it,
            action = GotItAction(this)
        )
    }
}

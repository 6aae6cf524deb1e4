/*
 * Builds the floating batch-mode card: it inflates its layout, wires handlers for the close
 * button, the select-all button and each operation label, and styles itself. Each label stands for
 * one feature type, which lets the host show or hide operations by type. Host callbacks arrive
 * through setters and are dropped once the view leaves the window.
 */
package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import kotlin.Pair
import kotlin.collections.mapOf
import com.google.android.material.color.MaterialColors
import com.google.android.material.card.MaterialCardView
import com.evrizo.chuprin.tageditor.R

class BatchModeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Fixed pairing of each operation label to its feature type; it drives click wiring, icon
     * sizing and visibility filtering.
     */
    val operationViews: Map<TextView, FeatureType>

    var batchOperationTypeListener: UnaryFunction<in FeatureType, Unit>? = null
    var selectAllListener: ResultSupplier<Unit>? = null
    var closeListener: ResultSupplier<Unit>? = null

    init {
        inflate(context, R.layout.view_floating_batch_mode_bar, this)

        findViewById<AppCompatImageView>(R.id.closeButton).apply {
            setOnClickListener(CloseClickListener(this, this@BatchModeBar))
        }
        findViewById<AppCompatImageView>(R.id.selectAllButton).apply {
            setOnClickListener(ClickHandler(this, this@BatchModeBar))
        }

        // Built in init after inflation, since findViewById needs the inflated layout; seven
        // labels map to seven distinct types.
        operationViews = mapOf(
            Pair(
                findViewById(R.id.renameTextView),
                FeatureType.RENAMING
            ),
            Pair(
                findViewById(R.id.deleteTextView),
                FeatureType.DELETION
            ),
            Pair(
                findViewById(R.id.infoTextView),
                FeatureType.INFO_VIEWING
            ),
            Pair(
                findViewById(R.id.editTagsTextView),
                FeatureType.TAG_EDITING
            ),
            Pair(
                findViewById(R.id.searchTagsTextView),
                FeatureType.TAG_SEARCH
            ),
            Pair(
                findViewById(R.id.tracksNumerationTextView),
                FeatureType.TRACKS_NUMERATION
            ),
            Pair(
                findViewById(R.id.filenameTagExtractingTextView),
                FeatureType.FILENAME_TAG_EXTRACTING
            ),
        )
        for ((view, type) in operationViews) {
            view.setOnClickListener(ItemClickListener(view, type, this@BatchModeBar))
            view.setOnLongClickListener(CopyTextOnLongClick(view))

            // Index 1 is the top compound drawable. It is resized to a square of the icon
            // dimension and set back, because setCompoundDrawables uses the bounds as given.
            // Labels without a top icon are skipped.
            view.compoundDrawables[1]?.apply {
                val iconSize = view.resources.getDimensionPixelSize(
                    R.dimen.size_height_floating_batch_icon_size
                )
                setBounds(0, 0, iconSize, iconSize)
                view.setCompoundDrawables(null, this, null, null)
            }
        }

        // Card styling is applied in code: radius and elevation come from dimension resources, and
        // the background comes from the theme's surface colour.
        radius = AndroidUtils.dimenToPixels(context, R.dimen.radius_big).toFloat()
        cardElevation = AndroidUtils.dimenToPixels(
            context, R.dimen.elevation_above_card
        ).toFloat()
        setCardBackgroundColor(MaterialColors.getColor(this, R.attr.colorSurface))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Releases references to host objects so a detached bar does not keep them; the host must
        // set its callbacks again after reattaching.
        closeListener = null
        selectAllListener = null
        batchOperationTypeListener = null
    }

    fun setCloseButtonClickListener(listener: ResultSupplier<Unit>?) {
        closeListener = listener
    }

    fun setOnBatchOperationTypeClickListener(listener: UnaryFunction<in FeatureType, Unit>?) {
        batchOperationTypeListener = listener
    }

    fun setSelectAllButtonClickListener(listener: ResultSupplier<Unit>?) {
        selectAllListener = listener
    }

    fun setSelectionCountText(text: String) {
        // Looks up the count view on each call rather than caching it.
        findViewById<AppCompatTextView>(R.id.selectionCountTextView).text = text
    }

    /**
     * Views whose type is not in the list are hidden; an empty list hides every operation.
     */
    fun setupVisibleBatchOperations(operations: List<FeatureType>) {
        // Membership is tested with contains, so duplicates in operations change nothing, and
        // listed types that have no label are ignored.
        operationViews.forEach { (view, type) ->
            view.isVisible = operations.contains(type)
        }
    }
}

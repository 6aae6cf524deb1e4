/*
 * A layout listener that, on the first layout change it sees, moves the view's textLayout child
 * vertically against the owner's icon bounds, according to the position derived from the owner's
 * style.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.evrizo.chuprin.tageditor.R

class TextLayoutPositionListener(private val owner: ButtonBinding) :
	View.OnLayoutChangeListener {
	override fun onLayoutChange(
		v: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		// It unregisters itself first, so each registration positions the text once.
		v.removeOnLayoutChangeListener(this)
		
		// 0 places the text above the icon bounds, 1 below them
		when (Strings.positionOf(owner.style)) {
			0 -> {
				// For example, with an icon top of 100 and a text height of 40, y is 60, so the
				// text's bottom edge meets the icon's top edge.
				v.findViewById<LinearLayoutCompat>(R.id.textLayout).y =
					(owner.icon.bounds.top - v.findViewById<LinearLayoutCompat>(
						R.id.textLayout
					).height).toFloat()
			}
			
			1 -> {
				v.findViewById<LinearLayoutCompat>(R.id.textLayout).y =
					owner.icon.bounds.bottom.toFloat()
			}
			
			else -> {}
		}
	}
	
}

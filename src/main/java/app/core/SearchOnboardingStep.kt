/*
 * Configures an onboarding builder for the search floating action button. It sets the title and
 * description, builds a circular highlight around the button, and attaches a follow-up action that
 * holds this step.
 */
package app.core

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrizo.chuprin.tageditor.R

class SearchOnboardingStep(val screen: FragmentCallback) : Function1<ButtonBinding.Builder, Unit> {
    override fun invoke(builder: ButtonBinding.Builder) {
        builder.apply {
            setTitleRes(R.string.onboarding_tags_search_title)
            supportAction = context.getString(R.string.onboarding_tags_search_description)

            val searchFab = screen.fragment.findCachedViewById(R.id.searchFab) as FloatingActionButton
            val halfWidth = (screen.fragment.findCachedViewById(R.id.searchFab) as FloatingActionButton).width / 2f
            // For example, 12 dp at 3x density is 36 px, and a 56 px wide button adds 28, which
            // gives 64.
            val targetX = AppUtils2.dpToPx(screen.fragment, 12f) + halfWidth
            val shapeBuilder = CircleShape.Builder(searchFab, targetX)
            objectVariable = CircleShape(shapeBuilder.view, shapeBuilder.radius, shapeBuilder.padding, null)
            iconVectorId = TrackEditingInitializer(this@SearchOnboardingStep)
        }
    }
}

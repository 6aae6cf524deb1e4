/*
 * Fills an onboarding button binding for the music editing tip. It sets the title and message, a
 * highlight rectangle over one track row, a got-it action, a skip button and a click action. Each
 * action is built around this configurer.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.FastScrollRecyclerView

class OnboardingConfigurer(
    val mHost: HomeTracksListAction
) : (ButtonBinding.Builder) -> Unit {
    override fun invoke(binding: ButtonBinding.Builder) {
        binding.setTitleRes(R.string.onboarding_music_editing_title)
        binding.message = binding.context
            .getString(R.string.onboarding_music_editing_description)
        binding.style = 2
        val host = mHost
        // The highlighted row is the view the layout manager holds for the host's adapter position,
        // shifted past the header items as the scroll to it is.
        val parentView = host.fragment.findCachedViewById(R.id.recyclerView) as FastScrollRecyclerView
        // For example, with two header items and host position 3, the view at layout position 5 is
        // outlined. If the layout manager holds no view there, the !! throws, so the row must
        // already be laid out.
        val target: HighlightShape.Factory = RectHighlight.Factory(
            parentView
                .layoutManager?.findViewByPosition(host.position + host.fragment.getAudioHeaderView().itemCount)!!
        )
        binding.highlight = RectHighlight(target.location, target.size, null)
        binding.setStateWithAction(
            stateText = R.string.onboarding_button_got_it,
            action = ClearAction(this)
        )
        val skipAction = ResetAction(this)
        binding.secondaryButton = ButtonConfig.Labeled(
            binding.context.getString(R.string.onboarding_button_skip),
            skipAction
        )
        binding.onClick = RefreshAction(this)
    }
}

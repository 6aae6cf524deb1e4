package app.core

abstract class BaseFragment<I, VM : EditorState<I>> : BaseBottomSheetFragment() {
    override fun releaseResources() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the default body does nothing unless a subclass overrides it.
        releaseResources()
    }
}

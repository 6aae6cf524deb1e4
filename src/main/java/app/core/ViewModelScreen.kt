/*
 * A view-model holder of screen items that also exposes its super types. The companion's START is
 * always zero.
 */
package app.core

interface ViewModelScreen : ViewModelHolder<ScreenItem> {
    companion object {
        val START = ViewModelScreen.begin()

        fun begin(): Int {
            return 0
        }
    }

    fun getSuperTypes(): SuperTypeList

}

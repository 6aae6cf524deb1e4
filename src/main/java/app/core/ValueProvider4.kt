package app.core

interface ValueProvider4 : AppComponent3 {
    companion object {
        private fun begin(): Int {
            return 0
        }

        val defaultValue: Int = begin()
    }

    object Holder {
        /**
         * Shared slot, null until assigned; nothing here synchronises access.
         */
        var instance: ValueProvider4? = null
    }
}

package app.core

object ClassAvailability {

    object ClassPresenceCheck : () -> Boolean {

        /**
         * Catches Throwable so class-loading errors like NoClassDefFoundError yield false instead
         * of propagating.
         */
        override fun invoke(): Boolean {
            return try {
                // Reading the field fails when its class cannot be loaded.
                AvailabilityProbe.MARKER
                true
            } catch (ignore: Throwable) {
                false
            }
        }
    }

    @JvmField
    val available: Lazy<Boolean> = LazyFactory.lazy(ClassPresenceCheck)

}

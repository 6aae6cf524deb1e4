package app.core

/**
 * Number of processors available to the JVM.
 */
object CpuInfo {
    /**
     * Read once when the object is initialised, so later changes are not seen.
     */
    val AVAILABLE_CPUS: Int = Runtime.getRuntime().availableProcessors()
}

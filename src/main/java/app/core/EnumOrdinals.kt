package app.core

/**
 * The premium feature codes of [SearchOperation.PremiumRequired] start at 1; their ordinals at 0.
 */
object EnumOrdinals {
    fun ordinal(kind: Int): Int = kind - 1
}

/*
 * Function reference to SettingEntry's Boolean constructor, passing 0 as the second argument.
 */
package app.core

internal object BooleanConstructorReference : FunctionReferenceImpl(1, SettingEntry::class.java,
    "<init>", "<init>(Z)V", 0), Function1<Boolean, SettingEntry> {

    override fun invoke(p1: Boolean): SettingEntry {
        return SettingEntry(p1, 0)
    }
}

package app.core

/**
 * Хранит флаги по ключу типа Long и сообщает слушателю их количество.
 */

class SelectionState {
    @JvmField
    var listener: UnaryFunction<in Int, UnitValue>? = null

    @JvmField
    var state: BooleanParcelable = BooleanParcelable()

    /** Флаг для ключа [l]; `false`, если записи нет. */
    fun hasEntry(l: Long): Boolean {
        // A key with no stored flag reads as false, the same as an explicit false entry.
        return state.get(l, null) ?: false
    }

    /** Передаёт слушателю текущее количество записей. */
    fun notifyListener() {
        if (listener != null) {
            listener!!.invoke(state.size())
        }
    }

    fun hasProgress()  = state.size() != 0
}

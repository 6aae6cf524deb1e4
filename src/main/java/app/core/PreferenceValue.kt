package app.core

class PreferenceValue<M>(
    val converter: StringConverter<M>,
    val storage: PreferenceStorage<String>
) : ObservableValue2<M> {

    override fun getObserver(): Observable<M> = storage.flow.map(converter::toModel)

    override fun isActive(): Boolean = storage.isActive

    /**
     * Values are stored as strings, so converter.format and converter.toModel must round-trip.
     */
    override fun setValue(o: M) = storage.currentValue(converter.format(o))

    override fun clear() = storage.clearEntry()

    override fun getProvider(): PropertyAccessor<Any, M> = ValueDelegate(this)

    override fun getSnapshot(): ChangelogSource<M> = AsyncResult {
        getValue()
    }

    override fun accept(value: M) = setValue(value)

    /**
     * Reads storage and converts on every call; nothing is cached here.
     */
    override fun getValue(): M = converter.toModel(storage.currentValue())
}

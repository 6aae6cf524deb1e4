/*
 * Builds a flow from the held item's source, filters it with NO_HEADER_SIZE, then pipes it through
 * presentNullableBuiltin.
 */
package app.core

class ViewModelSource(private val module: ItemHolder) : ResultSupplier<Any?> {
    override fun invoke(): Any? {
        return module.item.getFlowSource().filterBy(HeaderFilter.NO_HEADER_SIZE).toFlow().pipe(ResultPresenter.instance::presentNullableBuiltin)
    }
}

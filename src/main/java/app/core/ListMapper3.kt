/*
 * Turns a received list into a mapped source: a flow created from dataSource.first, whose items
 * pass through a BillingMapper given this object and the list.
 */
package app.core

class ListMapper3<T, R>(@JvmField val dataSource: ResultPair) :
    Transform2<Any?, Any?> {
    override fun apply(o: Any?): Any? {
        val billingSkuDatailsList = o as List<*>
        val source = FlowFactory.create(dataSource.first, null, 1)
        val mapper = BillingMapper<Any?, Any?>(this, billingSkuDatailsList)
        return MappedSource(source, mapper)
    }

}

/*
 * Turns a list into a flow backed by a mapping task.
 */
package app.core

class ListMapper<T1>(val owner: AppComponents2) : Computation<List<T1>, Flow<T1>> {

    override fun invoke(p1: List<T1>): Flow<T1> {
        return ListFlow(ListMapperTask(owner = this, p1 = p1))
    }
}

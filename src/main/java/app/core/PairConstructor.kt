/*
 * Stateless function object that pairs a usage event with its count.
 */
package app.core

private object PairConstructor : BinaryFunction {
    override operator fun invoke(event: UsageEvent, count: Int): ValuePair3<UsageEvent, Int> {
        return ValuePair3(event, count)
    }
}

/*
 * Names a one-argument function from P to R as a mapper.
 */
package app.core

interface Mapper<P, R> : UnaryFunction<P, R>

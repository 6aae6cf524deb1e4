/*
 * Names a one-argument function type from P to R, adding nothing.
 */
package app.core

interface ParamTransformer<P, R> : Function1<P, R>

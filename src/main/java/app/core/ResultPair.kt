/*
 * Pairs a FlowFactory with a ResultPayload as two read-only fields, first and second.
 */
package app.core

class ResultPair(val first: FlowFactory, val second: ResultPayload)

/*
 * Single-method contract whose provide call yields a ProvidedValue to callers.
 */
package app.core

interface ValueProvider2 {
   fun provide(): ProvidedValue
}

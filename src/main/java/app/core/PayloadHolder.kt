/*
 * Holds one nullable Payload, fixed at construction.
 */
package app.core

class PayloadHolder(val value: Payload?) {}

/*
 * Holds a nullable FileStore reference, exposed as delegate and fixed at construction.
 */
package app.core

class Wrapper3(val delegate: FileStore?)

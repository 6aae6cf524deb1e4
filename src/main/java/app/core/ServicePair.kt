/*
 * Plain holder of a request and its response. It is not a data class, so equality is by reference.
 */
package app.core

class ServicePair(val first: Request, val second: Response)

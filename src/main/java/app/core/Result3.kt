/*
 * Holds Failure, a serializable wrapper whose equality, hash and text all come from the wrapped
 * exception. It also holds exceptionOrNull, which returns that exception for a Failure.
 */
package app.core

import java.io.Serializable

class Result3<T> : Serializable {

    class Failure(
        val exception: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            return other is Failure && this.exception == other.exception
        }

        override fun hashCode(): Int {
            return this.exception.hashCode()
        }

        override fun toString(): String {
            val builder = StringBuilderFactory.create("Failure(")
            builder.append(this.exception)
            val result = builder.append(')').toString()
            return result
        }
    }

    companion object {
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? {
            // Any other value, including null, yields null.
            return if (result is Failure) result.exception else null
        }
    }
}

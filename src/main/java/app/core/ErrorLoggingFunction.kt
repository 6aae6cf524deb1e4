/*
 * Logs the received value through AppLog as an error and returns Unit; values that are not
 * Throwable fail the cast.
 */
package app.core

class ErrorLoggingFunction(logger: ErrorLogger) :
    FunctionReference(1, logger, ErrorLogger::class.java, "e", "e(Ljava/lang/Throwable;)V", 0),
    UnaryFunction<Any?, Any?> {

    override fun invoke(throwable: Any?): Any {
        AppLog.error(throwable as Throwable)
        return Unit
    }
}

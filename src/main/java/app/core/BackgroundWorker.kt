/*
 * Event loop base that requires each subclass to create a Thread.
 */
package app.core

abstract class BackgroundWorker : EventLoop() {
    abstract fun createThread(): Thread
}

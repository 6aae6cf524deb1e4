/*
 * A Provider specialised to supply ModelLoader instances.
 */
package app.core

interface ModelProvider : Provider<ModelLoader>

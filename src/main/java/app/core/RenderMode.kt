/*
 * Three render-mode constants, whose declared order fixes each one's ordinal.
 */
package app.core

enum class RenderMode {
	RENDER_OVERRIDE,
	RENDER_OPEN,
	RENDER_OPEN_OVERRIDE,
}

package app.tageditor.support

/**
 * A request to read the purchases again; [kind] tells who asks (2: the settings screen).
 */
class Refresh(val kind: Int)

package app.core

internal interface ReadableMarker : Connectable

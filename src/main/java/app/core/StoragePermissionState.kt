/*
 * Three exclusive states: no SD card, permission granted, and permission not granted.
 */
package app.core

enum class StoragePermissionState {
    NO_SD_CARD,
    GRANTED,
    NOT_GRANTED;
}

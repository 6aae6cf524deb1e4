/*
 * Interface for starting location updates in a given request mode, refreshing the last known
 * location, and stopping updates.
 */
package com.yandex.metrica.gpllibrary;

public interface LocationUpdatesController {
    void startLocationUpdates(LocationClientWrapper.RequestMode mode);
    void updateLastKnownLocation();
    void stopLocationUpdates();
}

/*
 * Reads the device's last known position once, in the constructor, trying GPS, then network, then
 * passive providers and keeping the first fix that is not null. Both coordinates stay 0.0 when no
 * provider has a fix. They also stay 0.0 when a SecurityException is thrown, since the catch only
 * logs it and construction still completes. The location manager reference is cleared at the end,
 * so the object keeps only the two coordinates.
 */
package com.vungle.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class LastLocation {
    double latitude = 0.0;
    double longitude = 0.0;
    private LocationManager locationManager;

    public LastLocation() {
        this.locationManager = (LocationManager) Config.getContext().getSystemService(Context.LOCATION_SERVICE);

        try {
            // Each provider is queried twice, once for the null test and once for reading, and a
            // later provider is tried only when every earlier one returned null.
            if(this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                Location location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Logger.logWarning("Location", "LocationProvider: " + location.getProvider());
            }
            else if(this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                Location location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                latitude= location.getLatitude();
                longitude = location.getLongitude();
                Logger.logWarning("Location", "LocationProvider: " + location.getProvider());
            }
            else if(this.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) != null) {
                Location location = this.locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Logger.logWarning("Location", "LocationProvider: " + "Passive :" + location.getProvider());
            }
        }
        catch(SecurityException e) {
            Logger.logWarning(AdConfig.TAG, e.getMessage() + " If Developer add the said permission then location will be used otherwise it will be ignored");
        }

        this.locationManager = null;
        Logger.logWarning("Location", "Latitude: " + latitude + " Longitude: " + longitude);
    }
}

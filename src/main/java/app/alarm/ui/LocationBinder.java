/*
 * Binder that carries a reference to the running ForegroundLocationService, so a bound client can
 * call the service directly.
 */
package app.alarm.ui;

import android.os.Binder;

import de.lordenor.ankeralarm.ForegroundLocationService;

public final class LocationBinder extends Binder {
    public final ForegroundLocationService service;

    public LocationBinder(ForegroundLocationService service) {
        super();
        this.service = service;
    }
}

package de.lordenor.ankeralarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What Android does for the app in runs and tests: binding its service, delivering position fixes. */
final class Host {
    private Host() {
    }

    /**
     * Creates the location service as Android would on the first bind, and hands its binder to
     * binders. Local broadcasts and FileProvider's folders start afresh, as in a new process: the
     * screens of earlier tests are never torn down, and each test has its own data folder.
     */
    static ForegroundLocationService bindLocationService(Application app) {
        try {
            // Nulling the singleton makes the next getInstance() build a new manager, so no
            // receiver from an earlier test's screen is left.
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The cached path strategies point into an earlier test's data folder; clearing them
            // makes paths resolve against this test's files dir.
            java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // These are private library fields: if one is renamed, fail loudly rather than run
            // with stale state.
            throw new AssertionError(e);
        }
        ForegroundLocationService service = Robolectric.setupService(ForegroundLocationService.class);
        // Any bindService() for this component now gets the binder of the very instance returned
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundLocationService.class),
                service.onBind(new Intent(app, ForegroundLocationService.class)));
        return service;
    }

    /** A GPS fix at the given place, delivered to every listener and the main looper run. */
    static Location fix(Application app, double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // simulateLocation only posts to the listeners; idling delivers the fix before this
        // returns, so callers can assert at once.
        ShadowLooper.idleMainLooper();
        return fix;
    }
}

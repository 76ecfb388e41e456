package app.alarm.ui;

import android.content.ContextWrapper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Location callback holding a context wrapper and an index; index 0 serves the anchorage search screen.
 */
public final class SearchLocationCallback extends LocationCallback {
    public final ContextWrapper wrapper;
    public final int index;

    public SearchLocationCallback(ContextWrapper wrapper, int index) {
        this.index = index;
        this.wrapper = wrapper;
    }

    // Index 0 is the anchorage search screen's location callback: each fix goes to its location handler.
    @Override
    public void onLocationResult(LocationResult result) {
        // Any other index drops the result.
        if (index == 0) {
            // Only the most recent location of a delivered batch is passed on; earlier fixes in
            // the same result are ignored.
            new ActivityCallback(1, wrapper).invoke(result.getLastLocation());
        }
    }
}

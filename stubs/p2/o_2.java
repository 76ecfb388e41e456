// Stands in for the Crashlytics log task (core, elapsed ms, message) under the name the app code uses: writes to the Android log.
package p2;

import android.util.Log;

public final class o_2 implements Runnable {
    public final long elapsedMillis;
    public final String message;

    public o_2(q_2 core, long elapsedMillis, String message, int kind) {
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        Log.i("Crashlytics", elapsedMillis + " " + message);
    }
}

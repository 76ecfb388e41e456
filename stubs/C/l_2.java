// Stands in for the Crashlytics record-exception task under the name the app code uses: writes to the Android log.
package C;

import android.util.Log;

public final class l_2 implements Runnable {
    public final Throwable exception;

    public l_2(p2.q_2 core, Throwable exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        Log.e("Crashlytics", "Non-fatal exception", exception);
    }
}

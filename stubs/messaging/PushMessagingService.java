// Stand-in for the push-message service base class (Firebase is not served here): PushMessaging.deliver hands it data messages.
package messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public abstract class PushMessagingService extends Service {
    /** The intent action the app's push service declares in the manifest. */
    public static final String ACTION_MESSAGING_EVENT = "messaging.MESSAGING_EVENT";

    public abstract void onMessageReceived(Map<String, String> data);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void receive(Context context, Map<String, String> data) {
        attachBaseContext(context);
        onCreate();
        onMessageReceived(data);
        onDestroy();
    }
}

package platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;

/**
 * The app's two notification channels: the service channel of the foreground watch and the
 * warning channel that sounds the alarm.
 */
public final class NotificationChannels {
    /**
     * The system keeps channels by id. A new id creates a new channel, and the user's settings
     * stay on the old one.
     */
    public static final String SERVICE_CHANNEL_ID = "ankeralarm_service";
    public static final String WARNING_CHANNEL_ID = "ankeralarm_warning";

    private NotificationChannels() {
    }

    public static void prepare() {
    }

    public static NotificationChannel createServiceChannel(CharSequence name) {
        // Low importance: the ongoing watch notification makes no sound.
        return new NotificationChannel(SERVICE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createWarningChannel(CharSequence name) {
        // High importance lets the alarm sound and show as a heads-up notification.
        return new NotificationChannel(WARNING_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setSound(NotificationChannel channel, Uri sound) {
        // Only takes effect before the channel is registered; Android ignores sound changes on an
        // existing channel.
        channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }
}

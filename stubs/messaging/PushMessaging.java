// Stand-in for push messaging (Firebase is not served here): hands out this install's push token and lets a run deliver a data message to the app's push service.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PushMessaging implements PushMessagingComponent {
    private final String token = "push-" + UUID.randomUUID();

    public Task<String> requestToken() {
        return Tasks.forResult(token);
    }

    /**
     * Hands a data message to the service the app declares for ACTION_MESSAGING_EVENT, as the push
     * service would; values arrive as strings.
     */
    public static void deliver(Context context, Map<String, ?> data) {
        Intent intent = new Intent(PushMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("No push service declared for " + intent.getAction());
        }
        Map<String, String> message = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                message.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        try {
            PushMessagingService service = (PushMessagingService) Class.forName(services.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
            service.receive(context.getApplicationContext(), message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Each incoming data map yields at most one local broadcast: a map without an action key is only
 * logged, and the action value alone picks the intent. Position, radius, heading and angle are
 * copied as typed extras only when present, so receivers must expect any of them to be missing.
 */
package de.lordenor.ankeralarm;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import messaging.PushMessagingService;

import java.util.Map;

/**
 * Receives the push messages about a watched boat and hands them to the map screen as local
 * broadcasts: a moved alarm area as update_anchor_position, anything else the sender did as
 * sender_updated_monitoring.
 */
public class PushMessageService extends PushMessagingService {

    @Override
    public void onMessageReceived(Map<String, String> data) {
        String action = data.get("action");
        Log.d("PushMessageService", "Message received: " + data);
        if (action == null) {
            return;
        }
        Intent intent;
        if (action.equals("update_anchor_position")) {
            intent = new Intent("de.lordenor.ankeralarm.update_anchor_position");
            // Latitude and longitude are added only as a pair; a non-numeric value makes
            // parseDouble throw NumberFormatException, and then no broadcast goes out.
            if (data.get("lat") != null && data.get("lon") != null) {
                intent.putExtra("lat", Double.parseDouble(data.get("lat")));
                intent.putExtra("lon", Double.parseDouble(data.get("lon")));
            }
            putFloat(intent, data, "radius");
            putFloat(intent, data, "heading");
            putFloat(intent, data, "angle");
        } else {
            intent = new Intent("de.lordenor.ankeralarm.sender_updated_monitoring");
            intent.putExtra("action", action);
            intent.putExtra("message", data.get("notificationMessage"));
        }
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static void putFloat(Intent intent, Map<String, String> data, String key) {
        String value = data.get(key);
        if (value != null) {
            intent.putExtra(key, Float.parseFloat(value));
        }
    }
}

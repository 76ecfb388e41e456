/*
 * Turns an anchor-positions answer into MapsActivity state and map overlays, and keeps a stored
 * sender list ordered by most recent connection. onResponse sets the alarm area fields and calls
 * showArea and refreshOverlay. It then replaces the previous remote track and marker and records
 * the sender. An error answer or a missing body only logs and shows a toast, so the map stays as
 * it was.
 */
package callbacks;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import app.alarm.ui.AnchorAlarm;
import app.alarm.ui.ApiConfig;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.ResponseAnchor;
import de.lordenor.ankeralarm.model.ResponseAnchorPositions;
import de.lordenor.ankeralarm.model.SenderHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of anchor/{masterId} for the watched boat: its alarm area becomes the one on the map, its
 * positions are drawn as a track with a marker at the newest one, and the sender history notes
 * the connection. With showHistory (menu) the camera moves to the boat; otherwise (periodic
 * refresh) the progress of the next refresh starts again.
 */
public final class AnchorPositionsCallback implements Callback<ResponseAnchorPositions> {
    public final MapsActivity activity;
    public final String masterId;
    public final boolean showHistory;

    public AnchorPositionsCallback(MapsActivity activity, String masterId, boolean showHistory) {
        this.activity = activity;
        this.masterId = masterId;
        this.showHistory = showHistory;
    }

    @Override
    public void onResponse(Call<ResponseAnchorPositions> call, Response<ResponseAnchorPositions> response) {
        ResponseAnchorPositions body = response.body();
        // The error body is read only for the log. If reading it fails, the toast is still shown.
        if (!response.isSuccessful() || body == null) {
            String error = null;
            try {
                error = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                Log.d("MapsActivity", "error body unreadable", e);
            }
            Log.d("MapsActivity", "anchor positions of " + masterId + " unsuccessful: " + error);
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        ResponseAnchor anchor = body.anchor;
        LatLng anchorPosition = new LatLng(anchor.position.lat, anchor.position.lon);
        activity.anchorAlarm = new AnchorAlarm(anchorPosition, anchor.radius, anchor.heading, anchor.angle);
        // The empty provider name is enough here because only latitude and longitude are set.
        Location center = new Location("");
        center.setLatitude(anchorPosition.latitude);
        center.setLongitude(anchorPosition.longitude);
        activity.centerLocation = center;
        activity.radius = anchor.radius;
        activity.heading = anchor.heading;
        activity.angle = anchor.angle;
        activity.showArea();
        activity.refreshOverlay();

        List<LatLng> track = new ArrayList<>();
        // Positions are added in the order received, so the last point in the track is the one the
        // marker and camera use.
        for (Object item : body.positions) {
            Position position = (Position) item;
            track.add(new LatLng(position.lat, position.lon));
        }
        GoogleMap map = activity.googleMap;
        // Without a map, the activity state above and the sender history are still updated. Only
        // drawing and the camera move are skipped.
        if (map != null) {
            // Old overlays are removed first, so each answer leaves one track and at most one
            // marker. remoteTrack is reassigned just below, while remoteMarker is cleared because
            // an empty track adds no new marker.
            if (activity.remoteTrack != null) {
                activity.remoteTrack.remove();
            }
            if (activity.remoteMarker != null) {
                activity.remoteMarker.remove();
                activity.remoteMarker = null;
            }
            activity.remoteTrack = map.addPolyline(new PolylineOptions().add(track.toArray(new LatLng[0])).color(Color.BLUE));
            // With no positions, the point falls back to the anchor. An empty list therefore draws
            // an empty polyline, adds no marker, and with showHistory moves the camera to the
            // anchor at zoom 17.
            LatLng boat = track.isEmpty() ? anchorPosition : track.get(track.size() - 1);
            if (!track.isEmpty()) {
                activity.remoteMarker = map.addMarker(new MarkerOptions().position(boat).title(anchor.phoneName));
            }
            if (showHistory) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(boat, 17.0f));
            }
        }
        if (!showHistory) {
            // The periodic refresh restarts its progress from this answer's arrival time.
            activity.remoteUpdateStartedAt = System.currentTimeMillis();
        }
        rememberSender(anchor.phoneName);
    }

    @Override
    public void onFailure(Call<ResponseAnchorPositions> call, Throwable t) {
        // Failures only log and toast. The area, track and sender history stay unchanged.
        Log.d("MapsActivity", "onFailure request=" + call.request() + "\n" + t.getMessage(), t);
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /** Puts the sender first in sender_history_json with its name and this connection time. */
    private void rememberSender(String phoneName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The adapter reads and writes the whole stored list of SenderHistory as one JSON array.
        JsonAdapter<List<SenderHistory>> adapter = ApiConfig.jsonMapper.moshi.adapter(Types.newParameterizedType(List.class, SenderHistory.class));
        List<SenderHistory> history = new ArrayList<>();
        String json = prefs.getString("sender_history_json", null);
        // A missing or unreadable value starts an empty list, and the unreadable text is
        // overwritten when the list is saved below.
        if (json != null) {
            try {
                List<SenderHistory> stored = adapter.fromJson(json);
                if (stored != null) {
                    history.addAll(stored);
                }
            } catch (IOException e) {
                Log.d("MapsActivity", "sender history unreadable", e);
            }
        }
        // Removing this sender's earlier entry keeps one entry per masterId. For example, [B, A,
        // C] becomes [A, B, C] when A connects again.
        history.removeIf(sender -> sender.masterId.equals(masterId));
        history.add(0, new SenderHistory(masterId, phoneName, new Date()));
        // apply writes asynchronously, so a read right after this may still see the old list.
        prefs.edit().putString("sender_history_json", adapter.toJson(history)).apply();
    }
}

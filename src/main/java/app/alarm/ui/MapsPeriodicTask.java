/*
 * One Runnable for three self-repeating jobs of the maps screen, chosen by kind. Kind 0 prunes
 * location fixes older than an hour every minute, kind 1 moves the remote-update progress bar
 * every second, and other kinds request the watched anchor's positions at the interval stored in
 * preferences. The fetch job records remoteUpdateStartedAt, which the progress job reads, and both
 * repost on remoteMonitoringHandler. Each run schedules the next, so a chain stops once a run
 * returns without reposting.
 */
package app.alarm.ui;

import com.google.android.gms.maps.model.Marker;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;
import callbacks.AnchorPositionsCallback;
import databinding.MapsBinding;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MapsPeriodicTask implements Runnable {
    public final int kind;
    public final MapsActivity activity;

    public MapsPeriodicTask(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int expiredIndex = 0;
        MapsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                FileLogger.appendLog(activity, "MapsActivity", "Removing expired positions");
                ForegroundLocationService service = activity.locationService;
                // Without a location service nothing is pruned and no repost happens, so this
                // chain ends until something posts it again.
                if (service != null) {
                    ArrayList history = service.positionHistory;
                    ArrayList expired = new ArrayList();
                    int size = history.size();
                    int index = 0;
                    // Collecting first and removing afterwards leaves the list unchanged while it
                    // is walked; a fix taken 61 minutes ago is 3,660,000 ms old, at least
                    // 3,600,000, so it is expired.
                    while (index < size) {
                        Object next = history.get(index);
                        index++;
                        LocationFix locationPosition = (LocationFix) next;
                        // Positions older than one hour are expired
                        if (System.currentTimeMillis() - locationPosition.location.getTime() >= 3600000L) {
                            expired.add(next);
                        }
                    }
                    int expiredSize = expired.size();
                    while (expiredIndex < expiredSize) {
                        Object expiredFix = expired.get(expiredIndex);
                        expiredIndex++;
                        Marker source = ((LocationFix) expiredFix).source;
                        if (source != null) {
                            source.remove();
                        }
                    }
                    history.removeAll(expired);
                    MapsBinding binding = activity.binding;
                    if (binding == null) {
                        // A missing binding throws after the history has already been pruned, and
                        // no repost follows.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = binding.positionList.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    activity.expiredPositionsHandler.postDelayed(this, 60000L);
                }
                return;
            }
            case 1: {
                Long startedAt = activity.remoteUpdateStartedAt;
                if (startedAt != null) {
                    long interval = PreferenceManager.getDefaultSharedPreferences(activity).getLong("remote_monitoring_receiver_update_interval", 60L);
                    MapsBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Progress is the elapsed share of the interval in percent: with 60 s, 30,000
                    // ms since the last fetch gives 100/60,000 × 30,000 = 50. An interval of 0
                    // makes the factor infinite, which the int cast turns into Integer.MAX_VALUE.
                    binding.remoteUpdateProgress.setProgress((int) ((100.0f / (interval * 1000)) * (System.currentTimeMillis() - startedAt.longValue())));
                }
                activity.remoteMonitoringHandler.postDelayed(this, 1000L);
                return;
            }
            default: {
                String masterId = activity.watchCode;
                if (masterId != null) {
                    ApiConfig.api.getAnchorPositions(masterId).enqueue(new AnchorPositionsCallback(activity, masterId, false));
                }
                // The start time is stamped even when there is no watch code, so the progress bar
                // restarts on every cycle.
                activity.remoteUpdateStartedAt = Long.valueOf(System.currentTimeMillis());
                long interval = PreferenceManager.getDefaultSharedPreferences(activity).getLong("remote_monitoring_receiver_update_interval", 60L);
                activity.remoteMonitoringHandler.postDelayed(this, interval * 1000);
                return;
            }
        }
    }
}

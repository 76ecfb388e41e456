package app.alarm.ui;

import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.maps.model.Marker;

import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;
import databinding.MapsBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Repeating jobs for the map screen; each kind reschedules itself on its own handler, so removing
 * those callbacks is the only way to stop it.
 */
public final class MapsPeriodicTask implements Runnable {
    public final int kind;
    public final MapsActivity activity;

    public MapsPeriodicTask(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int expiredIndex = 0;
        MapsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                SimpleDateFormat simpleDateFormat = FileLogger.timestampFormat;
                int flags = MapsActivity.DEFAULT_FLAGS;
                FileLogger.appendLog(activity, "MapsActivity", "Removing expired positions");
                ForegroundLocationService service = activity.locationService;
                // With no bound service this branch returns without rescheduling, so the expiry
                // loop stops until it is posted again.
                if (service != null) {
                    ArrayList arrayList = service.positionHistory;
                    ArrayList arrayList2 = new ArrayList();
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object next = arrayList.get(index);
                        index++;
                        LocationFix locationPosition = (LocationFix) next;
                        // Positions older than one hour are expired
                        if (System.currentTimeMillis() - locationPosition.location.getTime() >= 3600000L) {
                            // Expired entries are gathered first and removed afterwards, so the
                            // list is not changed while it is being scanned.
                            arrayList2.add(next);
                        }
                    }
                    int expiredSize = arrayList2.size();
                    while (expiredIndex < expiredSize) {
                        Object next2 = arrayList2.get(expiredIndex);
                        expiredIndex++;
                        Marker source = ((LocationFix) next2).source;
                        if (source != null) {
                            // Each expired fix's map source is cleared before the fix leaves the
                            // history, so nothing stays drawn for it on the map.
                            source.remove();
                        }
                    }
                    arrayList.removeAll(arrayList2);
                    MapsBinding binding = activity.binding;
                    if (binding == null) {
                        g4.i_2.h("binding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = binding.positionList.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Expiry is checked again every 60 seconds.
                    activity.expiredPositionsHandler.postDelayed(this, 60000L);
                }
                return;
            }
            case 1: {
                Long startedAt = activity.remoteUpdateStartedAt;
                if (startedAt != null) {
                    long interval = a.a_2.f(activity).getLong("remote_monitoring_receiver_update_interval", 60L);
                    MapsBinding binding = activity.binding;
                    if (binding == null) {
                        g4.i_2.h("binding");
                        throw null;
                    }
                    // Progress is elapsed time as a percentage of the interval; with the default
                    // of 60 s, 30 s elapsed gives (100/60000)·30000 = 50.
                    binding.remoteUpdateProgress.setProgress((int) ((100.0f / (interval * 1000)) * (System.currentTimeMillis() - startedAt.longValue())));
                }
                // Progress is refreshed every second whether or not a remote update has started.
                activity.remoteMonitoringHandler.postDelayed(this, 1000L);
                return;
            }
            default: {
                String masterId = activity.watchCode;
                if (masterId != null) {
                    ApiConfig.api.getAnchorPositions(masterId).enqueue(new L1_2(activity, masterId, false));
                }
                // The start time is reset even without a master id, so the progress bar restarts
                // each cycle.
                activity.remoteUpdateStartedAt = Long.valueOf(System.currentTimeMillis());
                long interval = a.a_2.f(activity).getLong("remote_monitoring_receiver_update_interval", 60L);
                // The interval is stored in seconds; the default of 60 schedules the next fetch
                // 60000 ms later.
                activity.remoteMonitoringHandler.postDelayed(this, interval * 1000);
                return;
            }
        }
    }
}

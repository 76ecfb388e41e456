package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import de.lordenor.ankeralarm.model.SenderHistory;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * Lists previously seen senders, newest order set by the comparator, so one can be picked; the
 * neutral button goes to a separate handler.
 */
public final class SenderHistoryClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final RemoteMonitorSettings owner;
    public final MapsCallback listener;

    public SenderHistoryClickListener(RemoteMonitorSettings owner, SharedPreferences prefs, MapsCallback listener) {
        super();
        this.owner = owner;
        this.prefs = prefs;
        this.listener = listener;
    }

    public void onClick(View view) {
        Context owner = this.owner.context;

        // The history is blocked while updating is active, with the same message that
        // QrMapClickListener shows while busy.
        if (this.owner.isUpdating) {

            J1.b_2 alert = new J1.b_2(owner);
            alert.i(2131886163);
            alert.e(2131886521);
            alert.h(android.R.string.ok, null);
            alert.b();

            return;
        }

        String senderHistoryJson = this.prefs.getString("sender_history_json", null);
        ArrayList senderHistory;
        if(senderHistoryJson == null) {
            // No stored history just gives a toast (0 = short duration).
            Toast.makeText(owner, 2131886416, 0).show();
            return;
        } else {
            N3.c type = L3.I_2.f(SenderHistory.class);
            L3.D_2 moshi = ApiConfig.retrofit;
            senderHistory = (ArrayList) moshi.a(type, N3.e_2.a, null).b(senderHistoryJson);
            // A JSON "null" parses to null, which is treated as an empty history.
            if(senderHistory == null) {
                senderHistory = new ArrayList();
            }

            if(senderHistory.size() > 1) {
                senderHistory.sort((a, b) -> ((SenderHistory) b).lastConnection.compareTo(((SenderHistory) a).lastConnection));
            }

            ArrayList text = new ArrayList(senderHistory.size());
            int size = senderHistory.size();
            int i = 0;
            while (i < size) {
                Object item = senderHistory.get(i);
                i++;
                SenderHistory history = (SenderHistory) item;
                String name = history.phoneName;
                // The master id is the label when a sender has no phone name; times use the SHORT
                // date and time style.
                if (name == null) {
                    name = history.masterId;
                }
                text.add(name + " (" + DateFormat.getDateTimeInstance(3, 3).format(history.lastConnection) + ")");
            }

            String[] names = (String[]) text.toArray(new String[0]);
            J1.b_2 builder = new J1.b_2(owner);
            builder.i(2131886506);
            e.d_2 params = (e.d_2) builder.q;
            params.o = (CharSequence[]) names;
            // The click handler gets the same sorted list, so the tapped index matches the label
            // shown.
            params.q = new DialogClickHandler(senderHistory, 4, this.listener);
            builder.g(2131886190, new DialogClickHandler(this.owner, 5, this.prefs));
            builder.f(android.R.string.cancel, null);
            builder.b();
        }
    }
}

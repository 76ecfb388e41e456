/*
 * Shows the saved list of remote senders as a choice dialog. The list comes from the
 * sender_history_json preference, is parsed into SenderHistory entries and is sorted with the
 * newest connection first. Each entry is labeled with the phone name, or the master id when no
 * name is set, plus a short date and time. Picking an entry passes the sorted list to a
 * DialogClickHandler with listener, and the neutral button passes owner and prefs to another
 * DialogClickHandler. While owner.isUpdating is set, only a busy notice appears.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import de.lordenor.ankeralarm.R;

import de.lordenor.ankeralarm.model.SenderHistory;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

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
        Context context = this.owner.context;

        if (this.owner.isUpdating) {

            MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
            alert.setTitle(R.string.remote_monitoring_notice_title);
            alert.setMessage(R.string.remote_update_busy);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.show();

            return;
        }

        String senderHistoryJson = this.prefs.getString("sender_history_json", null);
        ArrayList senderHistory;
        // A missing preference shows a toast and no dialog.
        if(senderHistoryJson == null) {
            Toast.makeText(context, R.string.no_sender_history, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The type token for List<SenderHistory> names the element class the parsed list must
            // hold.
            Type type = Types.newParameterizedType(List.class, SenderHistory.class);
            L3.D_2 moshi = ApiConfig.jsonMapper;
            senderHistory = (ArrayList) moshi.a(type, Util.NO_ANNOTATIONS, null).b(senderHistoryJson);
            // A null parse result becomes an empty list, which gives a dialog with no items.
            if(senderHistory == null) {
                senderHistory = new ArrayList();
            }

            if(senderHistory.size() > 1) {
                // Comparing b with a sorts in descending order by lastConnection, so the most
                // recent sender comes first.
                senderHistory.sort((a, b) -> ((SenderHistory) b).lastConnection.compareTo(((SenderHistory) a).lastConnection));
            }

            ArrayList labels = new ArrayList(senderHistory.size());
            int size = senderHistory.size();
            int i = 0;
            while (i < size) {
                Object item = senderHistory.get(i);
                i++;
                SenderHistory history = (SenderHistory) item;
                String name = history.phoneName;
                if (name == null) {
                    name = history.masterId;
                }
                labels.add(name + " (" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(history.lastConnection) + ")");
            }

            String[] names = (String[]) labels.toArray(new String[0]);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(R.string.sender_history_title);
            // The handler gets the sorted list itself, so label i and entry i match.
            builder.setItems(names, new DialogClickHandler(senderHistory, 4, this.listener));
            builder.setNeutralButton(R.string.reset_sender_history, new DialogClickHandler(this.owner, 5, this.prefs));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }
}

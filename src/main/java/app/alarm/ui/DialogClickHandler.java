/*
 * One dialog click listener serves six actions chosen by mode, and owner and payload are cast to
 * the types that mode expects. Mode 0 opens the rating screen for an anchorage. Mode 1 saves a
 * typed accuracy threshold. Mode 2 zooms the map to a location. Mode 3 stops monitoring and
 * leaves. Mode 4 reports the chosen sender. Any other mode asks before resetting anchorage
 * settings. A mode paired with the wrong owner or payload types fails with ClassCastException on
 * click.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.Editable;
import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.RateAnchorageActivity;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.SenderHistory;

import helpers.AppHelpers;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; it also fixes what owner and payload must be.
     */
    public final int mode;
    public final Object owner;
    public final Object payload;

    public DialogClickHandler(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                MapsActivity mapsActivity = (MapsActivity) owner;
                AnchorCollection anchorCollection = (AnchorCollection) payload;
                Intent intent = new Intent(mapsActivity, RateAnchorageActivity.class);
                // The rating screen receives only the uuid under the key "uuid", not the whole
                // collection.
                intent.putExtra("uuid", anchorCollection.uuid);
                mapsActivity.startActivity(intent);
                return;
            case 1:
                databinding.InputDialogBinding inputDialogBinding = (databinding.InputDialogBinding) owner;
                SharedPreferences sharedPreferences = (SharedPreferences) payload;
                EditText editText = ((TextInputLayout) inputDialogBinding.inputLayout).getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        String input = text.toString();
                        if (input != null) {
                            // Only whole numbers in int range pass, so "25" saves 25, while "",
                            // "abc" or "25.5" give null and nothing is written, leaving the old
                            // value.
                            Integer threshold = StringsKt.toIntOrNull(input);
                            if (threshold != null) {
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                sharedPreferences.edit().putInt("location_accuracy_threshold", threshold.intValue()).apply();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MapsActivity mapsActivityToZoom = (MapsActivity) owner;
                Location location = (Location) payload;
                GoogleMap map = mapsActivityToZoom.googleMap;
                // If the map is not ready yet, the click does nothing.
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(AppHelpers.toLatLng(location), 18.0f));
                    return;
                }
                return;
            case 3:
                MapsActivity mapsActivityToLeave = (MapsActivity) owner;
                androidx.activity.OnBackPressedCallback backCallbackGroup = (androidx.activity.OnBackPressedCallback) payload;
                // Monitoring stops first. The callback is removed before onBackPressed, because
                // otherwise the dispatcher would hand the press back to this same callback instead
                // of the default back handling.
                mapsActivityToLeave.stopMonitoring();
                backCallbackGroup.remove();
                mapsActivityToLeave.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 4:
                ArrayList<SenderHistory> senderHistories = (ArrayList) owner;
                MapsCallback mapsCallback = (MapsCallback) payload;
                // which is the tapped row, so the list must be in the same order as the rows
                // shown; the sender's masterId is all that is passed on.
                SenderHistory senderHistory = senderHistories.get(which);
                Intrinsics.checkNotNullExpressionValue(senderHistory, "get(...)");
                mapsCallback.invoke(senderHistory.masterId);
                return;
            default:
                RemoteMonitorSettings anchorSettingsDialog = (RemoteMonitorSettings) owner;
                SharedPreferences preferencesToReset = (SharedPreferences) payload;
                // Nothing is cleared here: a second dialog asks, and only its positive button
                // clears the preferences, while the neutral cancel just closes it.
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(anchorSettingsDialog.context);
                alertBuilder.setTitle(R.string.title_reset_anchorage_settings);
                alertBuilder.setMessage(R.string.message_reset_anchorage_settings);
                alertBuilder.setPositiveButton(R.string.confirm_reset_anchorage_settings, new PreferenceClearListener(preferencesToReset, 2));
                alertBuilder.setNeutralButton(android.R.string.cancel, null);
                alertBuilder.show();
                return;
        }
    }
}

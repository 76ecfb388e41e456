/*
 * A single click listener serves three different buttons, chosen by type, with target and extra
 * cast to different classes in each branch. Type 0 reads the query typed into a dialog's
 * searchQuery field and sends it to linkWithUserAccount, with MapsResponseCallback type 0 handling
 * the reply; an empty query marks the field with an error. Type 1 starts a barcode scan through
 * the given launcher, unless the settings fragment is updating. Other types run a wrapped listener
 * and then dismiss the snackbar.
 */
package app.alarm.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.ScanOptions;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;

public final class LauncherClickListener implements View.OnClickListener {

    /**
     * Picks the branch, and with it how target and extra are cast.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    public LauncherClickListener(Object target, int type, Object extra) {
        super();
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                View dialogView = (View) target;
                MapsActivity activity = (MapsActivity) extra;
                TextInputLayout searchQuery = (TextInputLayout) dialogView.findViewById(R.id.searchQuery);
                EditText editText;
                Editable text;
                String query;
                if (searchQuery != null && (editText = searchQuery.getEditText()) != null
                        && (text = editText.getText()) != null) {
                    query = text.toString();
                } else {
                    query = null;
                }
                // A null query and an empty string are both treated as an empty field.
                if (query != null && query.length() != 0) {
                    ApiConfig.api.linkWithUserAccount(null, query).enqueue(new MapsResponseCallback(activity, 0));
                } else {
                    searchQuery.setError(activity.getString(R.string.error_emptyfield));
                }
                return;
            }
            case 1: {
                RemoteMonitorSettings settingsFragment = (RemoteMonitorSettings) target;
                ActivityResultLauncher barcodeLauncher = (ActivityResultLauncher) extra;
                // While the settings are updating, scanning is refused with a dialog and the
                // launcher is not started.
                if (settingsFragment.isUpdating) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsFragment.context);
                    builder.setTitle(R.string.scan_anchor_id);
                    builder.setMessage(R.string.qr_scanning_not_allowed);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                } else {
                    ScanOptions options = new ScanOptions();
                    // The scan orientation is left unlocked, so the scanner view follows device
                    // rotation.
                    options.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                    barcodeLauncher.launch(options);
                }
                return;
            }
            default: {
                Snackbar bar = (Snackbar) target;
                View.OnClickListener onClickListener = (View.OnClickListener) extra;
                // The wrapped listener receives the same clicked view, and runs before the
                // snackbar is dismissed.
                onClickListener.onClick(view);
                bar.dismiss();
                return;
            }
        }
    }
}

/*
 * Inflates the remote-monitoring layout, verifies that each required child view exists, and keeps
 * the ones it uses in an IntervalDialogViews holder. It then builds a Material alert dialog around
 * the ScrollView root and wires the buttons and the switch to listeners that receive this
 * instance. The receiver update interval comes from default shared preferences, falling back to 60
 * seconds. That value is shown as seconds and sets whether the decrease and increase buttons are
 * enabled, at the bounds 15 and 120. setControlsEnabled flips the controls between usable and
 * dimmed, and show only displays the prebuilt dialog.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.lordenor.ankeralarm.R;

import dialogviews.IntervalDialogViews;
import listeners.SwitchChangeListener;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteMonitorSettings {
    public final Context context;
    /**
     * Like the callback fields below and isUpdating, this keeps its default value here, since no
     * code in this class assigns it.
     */
    public boolean isBusy;
    public retrofit2.Callback<okhttp3.ResponseBody> trackingCallback;
    public retrofit2.Callback<okhttp3.ResponseBody> watchCallback;
    public MapsResponseCallback alarmCallback;
    public final AlertDialog dialog;
    public final IntervalDialogViews views;
    /**
     * Starts as true, set in the constructor.
     */
    public boolean switchListenerEnabled;
    public boolean isUpdating;

    /**
     * The launcher must be non-null and goes to the launcher button's listener; the callback goes
     * to the sender button's listener. Throws NullPointerException naming the first required view
     * the layout lacks.
     */
    public RemoteMonitorSettings(Context context, ActivityResultLauncher launcher, MapsCallback callback) {
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.context = context;
        this.switchListenerEnabled = true;
        // Inflated with no parent and not attached, because the dialog takes the view through
        // setView.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_remote_monitoring, null, false);
        // Each lookup records its id first so a missing view can be reported by name
        int missingId = R.id.decreaseButton;
        Button decreaseButton = (Button) ViewBindings.findChildViewById(root, R.id.decreaseButton);
        if (decreaseButton != null) {
            missingId = R.id.senderButton;
            Button senderButton = (Button) ViewBindings.findChildViewById(root, R.id.senderButton);
            if (senderButton != null) {
                missingId = R.id.increaseButton;
                Button increaseButton = (Button) ViewBindings.findChildViewById(root, R.id.increaseButton);
                if (increaseButton != null) {
                    missingId = R.id.launcherButton;
                    Button launcherButton = (Button) ViewBindings.findChildViewById(root, R.id.launcherButton);
                    if (launcherButton != null) {
                        missingId = R.id.primaryButton;
                        Button primaryButton = (Button) ViewBindings.findChildViewById(root, R.id.primaryButton);
                        if (primaryButton != null) {
                            missingId = R.id.reenableButton;
                            Button reenableButton = (Button) ViewBindings.findChildViewById(root, R.id.reenableButton);
                            if (reenableButton != null) {
                                missingId = R.id.divider;
                                // The divider, and the info, label, title and scan texts checked
                                // below, only have to exist. None of them is stored in the holder.
                                if (((MaterialDivider) ViewBindings.findChildViewById(root, R.id.divider)) != null) {
                                    missingId = R.id.contentLayout;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.contentLayout);
                                    if (constraintLayout != null) {
                                        missingId = R.id.monitoringSwitch;
                                        MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(root, R.id.monitoringSwitch);
                                        if (materialSwitch != null) {
                                            missingId = R.id.monitoringInfoText;
                                            if (((TextView) ViewBindings.findChildViewById(root, R.id.monitoringInfoText)) != null) {
                                                missingId = R.id.intervalText;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.intervalText);
                                                if (textView != null) {
                                                    missingId = R.id.intervalLabel;
                                                    if (((TextView) ViewBindings.findChildViewById(root, R.id.intervalLabel)) != null) {
                                                        missingId = R.id.remoteMonitoringTitle;
                                                        if (((TextView) ViewBindings.findChildViewById(root, R.id.remoteMonitoringTitle)) != null) {
                                                            missingId = R.id.scanInfoText;
                                                            if (((TextView) ViewBindings.findChildViewById(root, R.id.scanInfoText)) != null) {
                                                                // The layout root itself must be a ScrollView, or
                                                                // this cast throws ClassCastException.
                                                                ScrollView scrollView = (ScrollView) root;
                                                                IntervalDialogViews dialogViews = new IntervalDialogViews();
                                                                dialogViews.decreaseButton = decreaseButton;
                                                                dialogViews.senderButton = senderButton;
                                                                dialogViews.increaseButton = increaseButton;
                                                                dialogViews.launcherButton = launcherButton;
                                                                dialogViews.primaryButton = primaryButton;
                                                                dialogViews.reenableButton = reenableButton;
                                                                dialogViews.contentLayout = constraintLayout;
                                                                dialogViews.monitoringSwitch = materialSwitch;
                                                                dialogViews.intervalText = textView;
                                                                // The holder is assigned before any listener is
                                                                // attached, so listeners that read views through
                                                                // this instance find it set.
                                                                this.views = dialogViews;
                                                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                                                                builder.setTitle(R.string.remote_monitoring_title);
                                                                // The dialog is only created here. It appears when
                                                                // show is called.
                                                                this.dialog = builder.setView(scrollView).create();
                                                                // The same listener class serves the primary button
                                                                // with kind 0 and the re-enable button with kind 1.
                                                                primaryButton.setOnClickListener(new QrMapClickListener(this, 0));
                                                                materialSwitch.setOnCheckedChangeListener(new SwitchChangeListener(2, this));
                                                                launcherButton.setOnClickListener(new LauncherClickListener(this, 1, launcher));
                                                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                                                                // The stored interval is shown with an "s" suffix;
                                                                // for example, the default 60 reads "60s".
                                                                textView.setText(String.format("%ds", preferences.getLong("remote_monitoring_receiver_update_interval", 60L)));
                                                                // Decrease is enabled only above 15: an interval of
                                                                // 15 disables it, while 16 leaves it on. Increase,
                                                                // below, is enabled only under 120. The preference
                                                                // is read again each time with the same key and
                                                                // default.
                                                                decreaseButton.setEnabled(preferences.getLong("remote_monitoring_receiver_update_interval", 60L) > 15);
                                                                // Both interval buttons share one listener class and
                                                                // the same preferences instance, with kind 0 for
                                                                // decrease and kind 1 for increase.
                                                                decreaseButton.setOnClickListener(new UpdateIntervalClickListener(preferences, this, 0));
                                                                increaseButton.setEnabled(preferences.getLong("remote_monitoring_receiver_update_interval", 60L) < 120);
                                                                increaseButton.setOnClickListener(new UpdateIntervalClickListener(preferences, this, 1));
                                                                senderButton.setOnClickListener(new SenderHistoryClickListener(this, preferences, callback));
                                                                reenableButton.setOnClickListener(new QrMapClickListener(this, 1));
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified "package:type/name" form, which makes the
        // failing view identifiable in the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Dims and locks the controls when disabled; the re-enable button is shown only then
    public final void setControlsEnabled(boolean enabled) {
        // The decrease and increase buttons are left alone in both branches.
        IntervalDialogViews views = this.views;
        // Disabled means a content layout at one-third opacity, the four main controls locked, and
        // only the re-enable button visible.
        if (!enabled) {
            ((ConstraintLayout) views.contentLayout).setAlpha(0.33f);
            ((Button) views.primaryButton).setEnabled(false);
            ((MaterialSwitch) views.monitoringSwitch).setEnabled(false);
            ((Button) views.launcherButton).setEnabled(false);
            ((Button) views.senderButton).setEnabled(false);
            ((Button) views.reenableButton).setVisibility(View.VISIBLE);
            return;
        }
        ((ConstraintLayout) views.contentLayout).setAlpha(1.0f);
        ((Button) views.primaryButton).setEnabled(true);
        ((MaterialSwitch) views.monitoringSwitch).setEnabled(true);
        ((Button) views.launcherButton).setEnabled(true);
        ((Button) views.senderButton).setEnabled(true);
        ((Button) views.reenableButton).setVisibility(View.GONE);
    }

    /**
     * The argument is ignored. This only displays the dialog built in the constructor.
     */
    public final void show(Object extras) {
        dialog.show();
    }

}

/*
 * Handles the menu choices of the main map screen, from both the toolbar and the popup menu, in
 * one method that branches on the item id and works on state held by MapsActivity and its
 * ForegroundLocationService. Most choices show a Material dialog, start an activity, enqueue a
 * call on ApiConfig.api, or write a SharedPreferences value. Some values written here are read
 * back by other choices: the alarm details item stores the last-used anchor area, and the
 * anchorage history item reads it. The return value reports whether the click counts as handled.
 * Some refusals show an error dialog and still return false.
 */
package app.alarm.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import compare.DistanceComparator;
import databinding.MapsBinding;
import kotlin.ranges.IntRange;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.text.StringsKt;
import callbacks.AnchorPositionsCallback;
import helpers.AppHelpers;
import helpers.AreaGeometry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.ForegroundLocationService;
import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance can serve both the toolbar and the popup menu, because both listener interfaces
 * declare the same onMenuItemClick(MenuItem) method.
 */
public final class MenuClickListener implements Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Branches read and change this activity's fields directly, such as watchCode, trackingState,
     * locationService, binding and googleMap.
     */
    public final MapsActivity activity;
    /**
     * Written by the toggle, interval, map type, night mode and unit items, and read back by the
     * anchorage history item.
     */
    public final SharedPreferences preferences;

    public MenuClickListener(MapsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Picks a branch by item id. Adding a manual position and toggling the position list
     * (menuRemoveLastPosition) are separate branches, and all other ids run through a long else
     * chain. An unknown id returns false. Items whose action is skipped, because a watch code,
     * share code or tracking condition is missing, fall through to the final return true inside
     * that chain.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Compared by identity with the activity's trackingState in several branches below.
        ServiceState stopped = ServiceState.STOPPED;
        MapsActivity mapsActivity = this.activity;
        // Manual position: refused while a watch code is set or tracking is stopped, and it needs
        // the service's last known location.
        if (itemId == R.id.menuAddMarkerCurrent) {
            if (mapsActivity.watchCode != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                builder.setMessage(R.string.anchorage_not_available_message);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return false;
            }
            if (mapsActivity.trackingState == stopped) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                builder.setTitle(R.string.text_error);
                builder.setMessage(R.string.tracking_disabled);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return false;
            }
            ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
            // With no service bound, this branch ends and the method returns false without any
            // message.
            if (foregroundLocationService != null) {
                ArrayList positions = foregroundLocationService.positionHistory;
                Location location = foregroundLocationService.lastLocation;
                // No known location yet, so an error dialog is shown and false is returned.
                if (location == null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                    builder.setTitle(R.string.no_position_title);
                    builder.setMessage(R.string.no_position_msg);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                    return false;
                }
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                // Centres the pin on the position; the Maps default anchor is the bottom middle of
                // the icon.
                markerOptions.anchor(0.5f, 0.5f);
                Drawable drawable = mapsActivity.getDrawable(R.drawable.ic_pin_18dp);
                // If the drawable cannot be loaded, the default marker icon is kept.
                if (drawable != null) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppHelpers.toBitmap(drawable)));
                }
                GoogleMap map = mapsActivity.googleMap;
                // The fix is appended to the service's positionHistory. Its marker is null when
                // the map is not ready yet.
                positions.add(new LocationFix(location, AlarmMode.MANUAL, map != null ? map.addMarker(markerOptions) : null));
                FileLogger.appendLog(mapsActivity, "MapsActivity", "Added manual position, count: " + positions.size());
                // The map is redrawn and the list adapter is notified, so both show the new fix.
                mapsActivity.refreshMap();
                MapsBinding binding = mapsActivity.binding;
                if (binding == null) {
                    // Kotlin lateinit check: an unset binding throws
                    // UninitializedPropertyAccessException. The throw null after it is never
                    // reached; it only ends the branch for the compiler. The same pattern repeats
                    // below.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.Adapter adapter = binding.positionList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(mapsActivity, R.string.manual_position_added, Toast.LENGTH_LONG).show();
                return true;
            }
        } else {
            // Every remaining id except menuRemoveLastPosition is handled inside this block; that
            // id is handled after it.
            if (itemId != R.id.menuRemoveLastPosition) {
                SharedPreferences sharedPreferences = this.preferences;
                if (itemId == R.id.menuDrawCircle) {
                    // The check mark is flipped first, so the stored anchor_projection value and
                    // the alarm details item both follow the new state.
                    item.setChecked(!item.isChecked());
                    sharedPreferences.edit().putBoolean("anchor_projection", item.isChecked()).apply();
                    mapsActivity.refreshMap();
                    MapsBinding binding = mapsActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Alarm details can only be opened while the projection is switched on.
                    binding.toolbar.getMenu().findItem(R.id.menuAlarmDetails).setEnabled(item.isChecked());
                    return true;
                }
                // Alarm details rebuilds the alarm area from the current AnchorAlarm, sets the
                // editing widgets, reruns the service check, saves the area as last used, and
                // places the anchor when tracking or watching.
                if (itemId == R.id.menuAlarmDetails) {
                    if (mapsActivity.trackingState == stopped) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                        builder.setTitle(R.string.text_error);
                        builder.setMessage(R.string.tracking_disabled);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                        // Refusals in this branch return true, unlike the add-marker refusals,
                        // which return false.
                        return true;
                    }
                    AnchorAlarm anchorAlarm = mapsActivity.anchorAlarm;
                    if (anchorAlarm == null) {
                        // No alarm area has been set yet.
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                        builder.setTitle(R.string.text_error);
                        builder.setMessage(R.string.marker_not_set);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                        return true;
                    }
                    float radius = anchorAlarm.radius;
                    float angle = anchorAlarm.angle;
                    float heading = anchorAlarm.heading;
                    // The heading is reversed before the call: heading 90 gives (180 + 90) % 360 =
                    // 270, and heading 270 gives 90.
                    Location anchorLocation = AreaGeometry.areaAnchor(AppHelpers.toLocation(anchorAlarm.position), radius, (180 + heading) % 360, angle);
                    // The activity fields are set before the widgets below, so the fields and the
                    // widgets hold the same area.
                    mapsActivity.centerLocation = anchorLocation;
                    mapsActivity.radius = radius;
                    mapsActivity.heading = heading;
                    mapsActivity.angle = angle;
                    MapsBinding sliderBinding = mapsActivity.binding;
                    if (sliderBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The slider takes whole numbers, so a radius of 45.7 shows as 45.
                    sliderBinding.radiusSlider.setValue((int) radius);
                    // The angle choices are 20, 30 and so on up to 360, which is 35 values; the
                    // picker holds an index into this list.
                    List angles = CollectionsKt.toMutableList(RangesKt.step(new IntRange(20, 360), 10));
                    int angleIndex = angles.indexOf((int) mapsActivity.angle);
                    MapsBinding pickerBinding = mapsActivity.binding;
                    if (pickerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // An angle that is not in the list, such as 45, selects the last entry, 360.
                    // An angle of 90 selects index (90 - 20) / 10 = 7.
                    pickerBinding.anglePicker.setValue(angleIndex == -1 ? angles.size() - 1 : angleIndex);
                    MapsBinding headingBinding = mapsActivity.binding;
                    if (headingBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Rounded to whole degrees using the default locale, so 123.6 shows as 124°.
                    headingBinding.headingText.setText(String.format("%.0f°", mapsActivity.heading));
                    mapsActivity.refreshOverlay();
                    mapsActivity.refreshZone();
                    ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                    if (foregroundLocationService != null) {
                        // The service checks the alarm again now that the area has changed.
                        foregroundLocationService.checkAlarm();
                    }
                    // The anchorage history item reads these keys back as the last-used location.
                    // Latitude and longitude are narrowed from double to float here.
                    sharedPreferences.edit().putFloat("lastUsedLocationLatitude", (float) anchorLocation.getLatitude()).putFloat("lastUsedLocationLongitude", (float) anchorLocation.getLongitude()).putFloat("lastUsedRadius", radius).putFloat("lastUsedAngle", angle).putFloat("lastUsedHeading", heading).apply();
                    ForegroundLocationService trackingService = mapsActivity.locationService;
                    // The anchor is placed only while the service is tracking or a watch code is
                    // set. Otherwise the branch ends at the final return true.
                    if ((trackingService != null && trackingService.trackingEnabled) || mapsActivity.watchCode != null) {
                        // The timestamp uses the default locale and a numeric zone offset, for
                        // example +0100.
                        mapsActivity.placeAnchor(new AnchorPlacement(new Position(anchorLocation.getLatitude(), anchorLocation.getLongitude(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date())), radius, heading, angle));
                        return true;
                    }
                } else {
                    // Each interval item stores its own number under record_interval and sets only
                    // its own check mark.
                    if (itemId == R.id.menuRecordIntervalSec30) {
                        item.setChecked(true);
                        sharedPreferences.edit().putInt("record_interval", 30).apply();
                        return true;
                    }
                    if (itemId == R.id.menuRecordIntervalSec60) {
                        item.setChecked(true);
                        sharedPreferences.edit().putInt("record_interval", 60).apply();
                        return true;
                    }
                    if (itemId == R.id.menuRecordIntervalSec150) {
                        item.setChecked(true);
                        sharedPreferences.edit().putInt("record_interval", 150).apply();
                        return true;
                    }
                    if (itemId == R.id.menuRecordIntervalSec300) {
                        item.setChecked(true);
                        sharedPreferences.edit().putInt("record_interval", 300).apply();
                        return true;
                    }
                    if (itemId == R.id.menuRecordIntervalSec600) {
                        item.setChecked(true);
                        sharedPreferences.edit().putInt("record_interval", 600).apply();
                        return true;
                    }
                    // Same toggle-then-store pattern as the projection item, under
                    // record_while_paused.
                    if (itemId == R.id.menuRecordWhilePaused) {
                        item.setChecked(!item.isChecked());
                        sharedPreferences.edit().putBoolean("record_while_paused", item.isChecked()).apply();
                        return true;
                    }
                    if (itemId == R.id.menuMonitoringInfo) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                        builder.setTitle(R.string.menu_item_monitoring_information);
                        builder.setMessage(R.string.monitoring_information);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                        return true;
                    }
                    // History of a watched anchorage works only with a watch code. The positions
                    // are fetched asynchronously, and AnchorPositionsCallback handles the reply.
                    if (itemId == R.id.menuShowHistory) {
                        String watchCode = mapsActivity.watchCode;
                        if (watchCode != null) {
                            // The call is enqueued, so this returns at once and the callback runs
                            // later.
                            ApiConfig.api.getAnchorPositions(watchCode).enqueue(new AnchorPositionsCallback(mapsActivity, watchCode, true));
                            return true;
                        }
                    } else {
                        if (itemId == R.id.menuSettings) {
                            // The settings dialog's flags and callbacks are set before show. The
                            // dismiss listener is attached after show, and then the dialog and its
                            // holder are stored on the activity.
                            RemoteMonitorSettings settingsDialog = new RemoteMonitorSettings(mapsActivity, mapsActivity.alarmSettings, new MapsCallback(mapsActivity, 2));
                            // isUpdating is true whenever tracking is not stopped.
                            settingsDialog.isUpdating = mapsActivity.trackingState != stopped;
                            settingsDialog.setControlsEnabled(mapsActivity.isUnlocked);
                            ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                            boolean trackingEnabled = foregroundLocationService != null ? foregroundLocationService.trackingEnabled : false;
                            // Update the switch without triggering its change handling
                            settingsDialog.switchListenerEnabled = false;
                            settingsDialog.views.monitoringSwitch.setChecked(trackingEnabled);
                            settingsDialog.switchListenerEnabled = true;
                            settingsDialog.trackingCallback = new ActionListener(mapsActivity, 1);
                            settingsDialog.alarmCallback = new MapsResponseCallback(mapsActivity, 1);
                            // isBusy is true while a watch code is active.
                            settingsDialog.isBusy = mapsActivity.watchCode != null;
                            settingsDialog.watchCallback = new ActionListener(mapsActivity, 2);
                            settingsDialog.show(mapsActivity.settingsExtras);
                            DismissListener dismissListener = new DismissListener(mapsActivity);
                            settingsDialog.dialog.setOnDismissListener(dismissListener);
                            // Stored so the activity can reach the open dialog later, and clear it
                            // through DismissListener.
                            mapsActivity.currentDialog = settingsDialog.dialog;
                            mapsActivity.remoteMonitorSettings = settingsDialog;
                            return true;
                        }
                        if (itemId == R.id.menuSearchAnchorage) {
                            // While search is locked, a request goes to the server instead, and
                            // ActionListener variant 5 handles the reply.
                            if (mapsActivity.searchUnlocked) {
                                mapsActivity.startActivity(new Intent(mapsActivity, (Class<?>) AnchorageSearchActivity.class));
                                return true;
                            }
                            ApiConfig.api.fetchTestDates().enqueue(new ActionListener(mapsActivity, 5));
                            return true;
                        }
                        if (itemId == R.id.menuJoinWithCode) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                            builder.setTitle(R.string.anchorage_not_watched);
                            builder.setMessage(R.string.ask_for_watch_code);
                            // Each of the three buttons uses its own MapsDialogClickListener
                            // variant: 2 for watch, 3 for stop watching, 8 for manual
                            // registration.
                            builder.setPositiveButton(R.string.watch_button, new MapsDialogClickListener(mapsActivity, 2));
                            builder.setNegativeButton(R.string.stop_watching_button, new MapsDialogClickListener(mapsActivity, 3));
                            builder.setNeutralButton(R.string.manual_registration_title, new MapsDialogClickListener(mapsActivity, 8));
                            builder.show();
                            return true;
                        }
                        if (itemId == R.id.menuCreateSailingTip) {
                            mapsActivity.startActivity(new Intent(mapsActivity, CreateSailingTipActivity.class));
                            return true;
                        }
                        if (itemId == R.id.menuAnchoragesHistory) {
                            // History is offered only while tracking is stopped. Otherwise an
                            // error dialog is shown and the method returns false.
                            if (mapsActivity.trackingState != stopped) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                                builder.setTitle(R.string.text_error);
                                builder.setMessage(R.string.anchorage_history_tracking_mode_message);
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.show();
                            } else {
                                ArrayList anchors = AnchorStorage.loadAnchors(mapsActivity);
                                float lastLatitude = sharedPreferences.getFloat("lastUsedLocationLatitude", 0.0f);
                                float lastLongitude = sharedPreferences.getFloat("lastUsedLocationLongitude", 0.0f);
                                // getFloat gives 0 for keys never written, so both coordinates at
                                // 0 with no stored anchors means there is nothing to list.
                                if (anchors.isEmpty() && lastLatitude == 0.0f && lastLongitude == 0.0f) {
                                    Toast.makeText(mapsActivity, R.string.no_anchorage_history, Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
                                Location currentLocation = foregroundLocationService != null ? foregroundLocationService.lastLocation : null;
                                // Distances need the current location. Without one, a no-position
                                // dialog is shown and the method returns false.
                                if (currentLocation != null) {
                                    String lastUsedEntry;
                                    // The last-used row is built only when both stored coordinates
                                    // are non-zero.
                                    if (lastLatitude == 0.0f || lastLongitude == 0.0f) {
                                        lastUsedEntry = null;
                                    } else {
                                        // A Location is built from the stored floats only so
                                        // distanceTo can give the distance in metres.
                                        Location lastUsedLocation = new Location("");
                                        lastUsedLocation.setLatitude(lastLatitude);
                                        lastUsedLocation.setLongitude(lastLongitude);
                                        float distanceTo = lastUsedLocation.distanceTo(currentLocation);
                                        // A unit of 0 means metric and any other value means
                                        // imperial; these are the values the distance unit items
                                        // write.
                                        if (sharedPreferences.getInt("unit", 0) == 0) {
                                            // Below 1000 m the distance stays in metres; at 1000 m
                                            // or more it is divided by 1000, so 2500 m shows as
                                            // 2.5 km.
                                            if (distanceTo < 1000.0f) {
                                                lastUsedEntry = mapsActivity.getString(R.string.distance_entry_m, mapsActivity.getString(R.string.last_used_location), Float.valueOf(distanceTo));
                                            } else {
                                                lastUsedEntry = mapsActivity.getString(R.string.distance_entry_km, mapsActivity.getString(R.string.last_used_location), Float.valueOf(distanceTo / 1000));
                                            }
                                        } else {
                                            double distance = distanceTo;
                                            // 804.672 m is half a mile. Shorter distances are
                                            // shown in feet (divide by 0.3048, so 500 m is about
                                            // 1640 ft); longer ones in miles (divide by 1609.344,
                                            // so 3218.688 m is 2 mi).
                                            if (distance < 804.672) {
                                                lastUsedEntry = mapsActivity.getString(R.string.distance_entry_ft, mapsActivity.getString(R.string.last_used_location), Double.valueOf(distance / 0.3048));
                                            } else {
                                                lastUsedEntry = mapsActivity.getString(R.string.distance_entry_mi, mapsActivity.getString(R.string.last_used_location), Double.valueOf(distance / 1609.344));
                                            }
                                        }
                                    }
                                    // The list is sorted with DistanceComparator against the
                                    // current location, then the first five are kept. A list of
                                    // zero or one anchors is not sorted.
                                    if (anchors.size() > 1) {
                                        CollectionsKt.sortWith(anchors, new DistanceComparator(1, currentLocation));
                                    }
                                    List recentAnchors = CollectionsKt.take(anchors, 5);
                                    ArrayList anchorEntries = new ArrayList(recentAnchors.size());
                                    // Each row shows the anchorage start date, in short local date
                                    // and time form, and its distance to the current location,
                                    // using the same unit rules as the last-used row.
                                    for (AnchorCollection collection : (List<AnchorCollection>) recentAnchors) {
                                        Location anchorLocation = new Location("");
                                        anchorLocation.setLatitude(collection.anchorPosition.lat);
                                        anchorLocation.setLongitude(collection.anchorPosition.lon);
                                        float distanceTo = anchorLocation.distanceTo(currentLocation);
                                        Date date;
                                        try {
                                            // Stored start dates carry no zone, so they are read
                                            // in the device's default time zone.
                                            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(collection.anchorStartDate);
                                        } catch (ParseException e) {
                                            // A date that fails to parse is rethrown unchecked and
                                            // ends the click handling with that ParseException.
                                            throw sneakyThrow(e);
                                        }
                                        Intrinsics.checkNotNull(date);
                                        String dateText = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
                                        String entry;
                                        if (sharedPreferences.getInt("unit", 0) == 0) {
                                            entry = distanceTo < 1000.0f
                                                    ? mapsActivity.getString(R.string.distance_entry_m, dateText, Float.valueOf(distanceTo))
                                                    : mapsActivity.getString(R.string.distance_entry_km, dateText, Float.valueOf(distanceTo / 1000));
                                        } else {
                                            double distance = distanceTo;
                                            entry = distance < 804.672
                                                    ? mapsActivity.getString(R.string.distance_entry_ft, dateText, Double.valueOf(distance / 0.3048))
                                                    : mapsActivity.getString(R.string.distance_entry_mi, dateText, Double.valueOf(distance / 1609.344));
                                        }
                                        anchorEntries.add(entry);
                                    }
                                    // Row order is the optional last-used row first, then one row
                                    // per anchor in recentAnchors order. The listener receives
                                    // both lists and the last-used coordinates the rows were built
                                    // from.
                                    ArrayList dialogItems = new ArrayList();
                                    if (lastUsedEntry != null) {
                                        dialogItems.add(lastUsedEntry);
                                    }
                                    dialogItems.addAll(anchorEntries);
                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                                    builder.setTitle(R.string.anchorage_history_dialog_title);
                                    // A String[] is also a CharSequence[] in Java, so this cast
                                    // holds.
                                    CharSequence[] sequences = (CharSequence[]) dialogItems.toArray(new String[0]);
                                    HistoryDialogListener historyListener = new HistoryDialogListener(lastLatitude, lastLongitude, mapsActivity, recentAnchors, dialogItems, currentLocation);
                                    builder.setItems(sequences, historyListener);
                                    builder.setNegativeButton(android.R.string.cancel, null);
                                    builder.show();
                                    return true;
                                }
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                                builder.setTitle(R.string.no_position_title);
                                builder.setMessage(R.string.no_position_msg);
                                builder.setPositiveButton(android.R.string.ok, null);
                                builder.show();
                            }
                            return false;
                        }
                        // Popup menu items (MainButtonClickListener): each choice goes into the
                        // preference the app reads and is applied where the app applies it.
                        int mapType = itemId == R.id.menuActionMapTypeNormal ? 1 : itemId == R.id.menuActionMapTypeSatellite ? 2 : itemId == R.id.menuActionMapTypeTerrain ? 3 : itemId == R.id.menuActionMapTypeHybrid ? 4 : 0;
                        // Ids map to GoogleMap map types: 1 normal, 2 satellite, 3 terrain, 4
                        // hybrid. A value of 0 means the item is not a map type choice. The choice
                        // is stored even when the map is not ready yet.
                        if (mapType != 0) {
                            sharedPreferences.edit().putInt("map_type", mapType).apply();
                            if (mapsActivity.googleMap != null) {
                                mapsActivity.googleMap.setMapType(mapType);
                            }
                            return true;
                        }
                        // Ids map to AppCompatDelegate night modes: -1 follows the system, 1 is
                        // off, 2 is on. A value of 0 means no match.
                        int nightMode = itemId == R.id.menuActionNightModeSystem ? -1 : itemId == R.id.menuActionNightModeDisabled ? 1 : itemId == R.id.menuActionNightModeEnabled ? 2 : 0;
                        if (nightMode != 0) {
                            sharedPreferences.edit().putInt("night_mode", nightMode).apply();
                            // This setting applies to the whole app and can recreate running
                            // activities.
                            AppCompatDelegate.setDefaultNightMode(nightMode);
                            return true;
                        }
                        if (itemId == R.id.menuActionDistanceUnitMetric || itemId == R.id.menuActionDistanceUnitImperial) {
                            // Stores 0 for metric and 1 for imperial, the values the history
                            // branch checks.
                            sharedPreferences.edit().putInt("unit", itemId == R.id.menuActionDistanceUnitMetric ? 0 : 1).apply();
                            return true;
                        }
                        // These three boolean preferences share the same flip-then-store steps.
                        String settingKey = itemId == R.id.menuActionOnlyGps ? "only_gps" : itemId == R.id.menuActionAnchorageRatingPrompt ? "anchorage_rating_prompt" : itemId == R.id.menuActionAnalytics ? "analytics" : null;
                        if (settingKey != null) {
                            item.setChecked(!item.isChecked());
                            sharedPreferences.edit().putBoolean(settingKey, item.isChecked()).apply();
                            return true;
                        }
                        if (itemId == R.id.menuActionBackgroundSettings) {
                            // Runs variant 0's click action directly, passing no dialog and index
                            // 0.
                            new MapsDialogClickListener(mapsActivity, 0).onClick(null, 0);
                            return true;
                        }
                        // Auto close is offered only while locked (MainButtonClickListener hides it
                        // once unlocked), so it leads to the unlock dialog.
                        if (itemId == R.id.menuActionAutoClose) {
                            mapsActivity.showUnlockDialog();
                            return true;
                        }
                        // Any other id is not handled here.
                        if (itemId != R.id.menuShareCurrentAnchorage) {
                            return false;
                        }
                        String shareCode = ApiConfig.shareCode;
                        // Without a share code nothing is shown, and the branch ends at the final
                        // return true.
                        if (shareCode != null) {
                            // Only the last four characters are used, so ABCD1234 gives 1234; a
                            // code shorter than four characters is used whole.
                            String codeSuffix = StringsKt.takeLast(shareCode, 4);
                            String string = mapsActivity.getString(R.string.share_anchorage_message_template, codeSuffix);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            SpannableString spannableString = new SpannableString(string);
                            // The monospace span covers the last four characters of the message,
                            // assuming the template ends with the code.
                            spannableString.setSpan(new TypefaceSpan("monospace"), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView textView = new TextView(mapsActivity);
                            textView.setText(R.string.share_anchorage_message_hint);
                            textView.setTextSize(17.0f);
                            // The text colour comes from the theme attribute colorDialogText,
                            // resolved through this view's context.
                            textView.setTextColor(MaterialColors.getColor(textView, R.attr.colorDialogText));
                            // The padding is 24dp converted to pixels for this screen.
                            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, mapsActivity.getResources().getDisplayMetrics());
                            // There is no bottom padding, so the message follows the title
                            // directly.
                            textView.setPadding(padding, padding, padding, 0);
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mapsActivity);
                            builder.setCustomTitle(textView);
                            builder.setMessage(spannableString);
                            // The share and copy buttons pass the four-character suffix to
                            // ShareListener variants 0 and 1.
                            builder.setPositiveButton(R.string.share_title, new ShareListener(codeSuffix, mapsActivity, 0));
                            builder.setNegativeButton(R.string.copy_clipboard, new ShareListener(codeSuffix, mapsActivity, 1));
                            builder.setNeutralButton(android.R.string.ok, null);
                            builder.show();
                            return true;
                        }
                    }
                }
                return true;
            }
            // Position list toggle: needs a bound service and at least one recorded position. With
            // no service the method returns false at the end.
            ForegroundLocationService foregroundLocationService = mapsActivity.locationService;
            if (foregroundLocationService != null) {
                ArrayList positions = foregroundLocationService.positionHistory;
                if (positions.isEmpty()) {
                    Toast.makeText(mapsActivity, R.string.no_recorded_positions, Toast.LENGTH_LONG).show();
                    return false;
                }
                MapsBinding mapsBinding = mapsActivity.binding;
                if (mapsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The adapter is refreshed before the list is shown or hidden.
                RecyclerView.Adapter adapter = mapsBinding.positionList.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                MapsBinding visibilityBinding = mapsActivity.binding;
                if (visibilityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The item title always names the opposite action.
                if (visibilityBinding.positionList.getVisibility() == View.INVISIBLE) {
                    MapsBinding showBinding = mapsActivity.binding;
                    if (showBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    showBinding.positionList.setVisibility(View.VISIBLE);
                    MapsBinding snapBinding = mapsActivity.binding;
                    if (snapBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = snapBinding.positionList.getLayoutManager();
                    if (layoutManager != null) {
                        // When the list is shown, the fix at the snap helper's current item is
                        // displayed on the map. A snap position equal to the history size has no
                        // fix and is skipped.
                        View view = mapsActivity.snapHelper.findSnapView(layoutManager);
                        if (view != null) {
                            int position = layoutManager.getPosition(view);
                            if (position != positions.size()) {
                                Object fix = positions.get(position);
                                Intrinsics.checkNotNullExpressionValue(fix, "get(...)");
                                mapsActivity.showPosition((LocationFix) fix);
                            }
                        }
                    }
                    item.setTitle(R.string.remove_location_path);
                    return true;
                }
                // Hiding removes the map marker of the shown fix and clears the field, so that
                // marker is not removed twice.
                Marker selectedMarker = mapsActivity.historyMarker;
                if (selectedMarker != null) {
                    selectedMarker.remove();
                }
                mapsActivity.historyMarker = null;
                MapsBinding hideBinding = mapsActivity.binding;
                if (hideBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                hideBinding.positionList.setVisibility(View.INVISIBLE);
                item.setTitle(R.string.activate_location_path);
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // checked exception leaves unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}

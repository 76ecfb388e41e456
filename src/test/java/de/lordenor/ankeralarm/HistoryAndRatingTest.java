/*
 * Drives the map, history-details and rating screens under Robolectric with a bound location
 * service and a reported boat position. It checks what the screens show, what they store in
 * anchorsJSON and what they send to the backend. anchorage() writes entries straight into
 * preferences at a given distance north of the boat, so list texts and map values are known ahead.
 * Helpers cover the repeated steps: open the map, run a menu item, tap, press a dialog button,
 * poll, run a watch, and rate. Backend checks first wait for the stored anchorage to gain an
 * upload time.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.alarm.ui.ApiConfig;
import app.alarm.ui.PhotoPickerFragment;
import app.alarm.ui.ServiceState;
import de.lordenor.ankeralarm.model.AnchorCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The own anchorage history, its details, storing and uploading anchorages, rating one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndRatingTest {
    private static final double LAT = 54.3233;
    private static final double LON = 10.1228;

    private final AnkeralarmApplication app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** An anchorsJSON entry north of the boat, begun on 2024-06-<day>, with a track. */
    private static String anchorage(String uuid, double northMetres, int day, int fixes) {
        // Converts metres north into degrees of latitude: 111 m gives 111 / 111195, about 0.000998
        // degrees, which the history list shows back as 111 m.
        double lat = LAT + northMetres / 111195.0;
        StringBuilder track = new StringBuilder();
        for (int i = 0; i < fixes; i++) {
            // Each track point is 60000 ms, one minute, later and 1e-5 degrees further north than
            // the previous one; only the first has no leading comma.
            track.append(i == 0 ? "" : ",").append(String.format(Locale.ROOT, "{'time':%d,'latitude':%.6f,'longitude':%.6f,'accuracy':5,'hasAccuracy':true,"
                    + "'speed':0,'hasSpeed':false,'bearing':0,'hasBearing':false,'type':'AUTO'}", 1717236000000L + i * 60000L, lat + i * 1e-5, LON));
        }
        // The day fills both the start and the end date. The single quotes become double quotes at
        // the end, which makes the text valid JSON.
        return String.format(Locale.ROOT, "{'anchorPosition':{'lat':%1$.6f,'lon':%2$.6f},'anchorStartDate':'2024-06-%3$02dT10:00:00','anchorEndDate':"
                + "'2024-06-%3$02dT18:00:00','radius':40,'heading':90,'angle':360,'uuid':'%4$s','positions':[%5$s]}", lat, LON, day, uuid, track).replace('\'', '"');
    }

    private JSONObject stored() throws Exception {
        // Reads anchorsJSON again on each call, so writes the app made since then are seen.
        return new JSONArray(prefs.getString("anchorsJSON", null)).getJSONObject(0);
    }

    private ActivityController<MapsActivity> mapScreen() {
        // The location service is bound before setup(), and the position, with accuracy 4, is
        // reported only after the screen exists.
        Host.bindLocationService(app);
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class).setup();
        Host.fix(app, LAT, LON, 4f);
        return maps;
    }

    private static boolean menu(MapsActivity maps, int item) {
        // Returns whether the menu handled the item; historyBranches relies on false for an empty
        // history.
        return maps.binding.toolbar.getMenu().performIdentifierAction(item, 0);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        // Idles first, so a dialog opened by posted work is already showing.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        // Presses a button of the newest dialog, then runs the main-looper work that press queued.
        latestDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each round so
        // results from background threads are delivered, then asserts the condition.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the watch, adds the boat's position by hand, stops it. */
    private static void watchAndStop(MapsActivity maps) {
        // The first press starts the watch and the menu item adds the current position by hand,
        // which later shows as a MANUAL track point. The second press asks to stop, and the
        // positive button confirms.
        maps.binding.mainButton.performClick();
        menu(maps, R.id.menuAddMarkerCurrent);
        maps.binding.mainButton.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ServiceState.STOPPED, maps.trackingState);
    }

    /** Stars, difficulty, no texts, no photos; save; OK. */
    private static void rate(RateAnchorageActivity rate, int stars, int difficulty) {
        // Four fragment pages in this order: stars, difficulty, info texts, photos. The stars and
        // difficulty arguments are the ids of the views to tap.
        List<Fragment> pages = rate.getSupportFragmentManager().getFragments();
        tap(pages.get(0).requireView(), stars);
        tap(pages.get(1).requireView(), difficulty);
        tap(pages.get(2).requireView(), R.id.infoNextButton);
        tap(pages.get(3).requireView(), R.id.saveRatingButton);
        // Confirms the dialog shown after saving; the activity must then be finishing.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rate.isFinishing());
    }

    /** This anchorage as the backend has it, once the stored ones are sent. */
    private AnchorCollection uploaded(String uuid) throws Exception {
        // The upload runs in the background; an uploaded key in the stored JSON marks it done, and
        // only then is the backend searched near the boat for this uuid.
        waitFor(() -> prefs.getString("anchorsJSON", "").contains("\"uploaded\""));
        return ApiConfig.api.searchAnchors(LAT, LON, true).execute().body().anchors.stream().filter(a -> a.uuid.equals(uuid)).findFirst().get();
    }

    @Test
    public void historyPlacesOrOpensANearbyAnchorage() {
        // Six anchorages lie 2000, 222, 1200, 111, 333 and 444 m north, in that storage order, and
        // the last used location sits 0.005 degrees north of the boat.
        prefs.edit().putString("anchorsJSON", "[" + anchorage("far", 2000, 1, 1) + "," + anchorage("b", 222, 2, 1) + "," + anchorage("km", 1200, 3, 1)
                + "," + anchorage("a", 111, 4, 3) + "," + anchorage("c", 333, 5, 1) + "," + anchorage("d", 444, 6, 1) + "]")
                .putFloat("lastUsedLocationLatitude", (float) (LAT + 0.005)).putFloat("lastUsedLocationLongitude", (float) LON).commit();
        MapsActivity maps = mapScreen().get();
        assertTrue(menu(maps, R.id.menuAnchoragesHistory));
        ListView items = latestDialog().getListView();
        // Row 0 is the last used location, followed by the five nearest anchorages by distance, so
        // the one 2000 m away is left out.
        assertEquals(6, items.getCount());
        // 0.005 degrees shows as 557 m; 111 m is shown in whole metres and 1200 m as 1.2 km.
        assertEquals("Last used location (557 m)", items.getItemAtPosition(0));
        assertTrue(items.getItemAtPosition(1).toString().endsWith("(111 m)"));
        assertTrue(items.getItemAtPosition(5).toString().endsWith("(1.2 km)"));

        // "Anchor here" puts the nearest one's area on the map.
        items.performItemClick(null, 1, 1);
        // The positive button is the anchor-here choice: the map centres on the anchorage 111 m
        // north and draws its stored radius of 40 around that centre.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LAT + 111 / 111195.0, maps.centerLocation.getLatitude(), 1e-6);
        var area = maps.googleMap.getCircles().get(0);
        assertEquals(40.0, area.getRadius(), 0);
        assertEquals(maps.centerLocation.getLatitude(), area.getCenter().latitude, 1e-6);

        // "History" opens its recorded track.
        menu(maps, R.id.menuAnchoragesHistory);
        latestDialog().getListView().performItemClick(null, 1, 1);
        // The neutral button is the history choice; the started intent carries the anchorage,
        // whose three track points the details screen loads.
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent next = shadowOf(maps).getNextStartedActivity();
        assertEquals(3, Robolectric.buildActivity(AnchorageHistoryDetailsActivity.class, next).setup().get().positionHistory.size());
    }

    @Test
    public void detailsShowTheTrackAndStayLocked() {
        // One anchorage at the boat's own position with 25 track points, passed as the intent
        // extra.
        Intent intent = new Intent(app, AnchorageHistoryDetailsActivity.class).putExtra("anchorage", anchorage("t", 0, 1, 25));
        AnchorageHistoryDetailsActivity details = Robolectric.buildActivity(AnchorageHistoryDetailsActivity.class, intent).setup().get();
        var track = details.googleMap.getPolylines().get(0);
        assertEquals(25, track.getPoints().size());
        assertEquals(40.0, details.googleMap.getCircles().get(0).getRadius(), 0);

        // 25 positions plus the locked footer; "next" jumps ten and marks the position snapped to.
        RecyclerView list = details.binding.recyclerView;
        assertEquals(26, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // A row title shows the track type, then the one-based index over the total.
        assertEquals(app.getString(R.string.mode_auto) + " - 1/25", ((TextView) first.findViewById(R.id.titleText)).getText().toString());
        tap(first, R.id.nextButton);
        // Three seconds of main-looper time let posted and delayed work run before the marker is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One next press from row 0 lands on index 10.
        assertEquals(track.getPoints().get(10).latitude, details.marker.getPosition().latitude, 1e-9);

        // The footer offers the purchase; the store answers unpaid: still locked.
        list.scrollToPosition(25);
        // One second of looper time after scrolling lays out row 25, so its view holder can be
        // found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(list.findViewHolderForAdapterPosition(25).itemView, R.id.unlockButton);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(details.isUnlocked);
    }

    @Test
    public void endOfWatchStoresAndUploadsTheAnchorage() throws Exception {
        ActivityController<MapsActivity> controller = mapScreen();
        MapsActivity maps = controller.get();
        // After the watch the new anchorage is stored at the boat's position, and its hand-set
        // point is typed MANUAL.
        watchAndStop(maps);
        assertEquals(LAT, stored().getJSONObject("anchorPosition").getDouble("lat"), 1e-6);
        assertEquals("MANUAL", stored().getJSONArray("positions").getJSONObject(0).getString("type"));
        String uuid = stored().getString("uuid");
        // The first upload carries no rating, so anchoring is still null on the backend.
        assertNull(uploaded(uuid).anchoring);

        // The rating screen that opens is for it; back on the map it is sent again, rated.
        Intent rating = shadowOf(maps).getNextStartedActivity();
        assertEquals(uuid, rating.getStringExtra("uuid"));
        // The map screen is paused and stopped while the rating screen runs, and restarted and
        // resumed after it finishes.
        controller.pause().stop();
        // Four stars, and the third button for difficulty.
        rate(Robolectric.buildActivity(RateAnchorageActivity.class, rating).setup().get(), R.id.star4, R.id.star3);
        controller.restart().resume();
        AnchorCollection sent = uploaded(uuid);
        assertEquals(4, (int) sent.anchoring);
        assertEquals(3, (int) sent.findDifficulty);
    }

    @Test
    public void ratingIsStoredOnTheAnchorage() throws Exception {
        // One stored anchorage with uuid rated, which the rating screen finds through its extra.
        prefs.edit().putString("anchorsJSON", "[" + anchorage("rated", 0, 1, 1) + "]").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RateAnchorageActivity rate = Robolectric.buildActivity(RateAnchorageActivity.class,
                new Intent(app, RateAnchorageActivity.class).putExtra("uuid", "rated")).setup().get();
        ShadowLooper.idleMainLooper();
        List<Fragment> pages = rate.getSupportFragmentManager().getFragments();
        tap(pages.get(0).requireView(), R.id.star5);
        tap(pages.get(1).requireView(), R.id.star2);
        View info = pages.get(2).requireView();
        // Each text field gets its storage key as text, so the loop below shows which key each
        // field fills: in this order restaurants, attractions, shopping and others.
        int[] fields = {R.id.anchor_name, R.id.anchor_floor, R.id.water_current_strength, R.id.bird_count};
        String[] keys = {"restaurants", "attractions", "shopping", "others"};
        for (int i = 0; i < 4; i++) {
            ((TextInputLayout) info.findViewById(fields[i])).getEditText().setText(keys[i]);
        }
        tap(info, R.id.infoNextButton);

        // One photo from the camera, one from the gallery.
        PhotoPickerFragment photos = (PhotoPickerFragment) pages.get(3);
        addPhoto(rate, photos, DialogInterface.BUTTON_POSITIVE);
        addPhoto(rate, photos, DialogInterface.BUTTON_NEGATIVE);

        tap(photos.requireView(), R.id.saveRatingButton);
        JSONObject stored = stored();
        assertEquals(5, stored.getInt("anchoring"));
        assertEquals(2, stored.getInt("findDifficulty"));
        for (String key : keys) {
            assertEquals(key, stored.getString(key));
        }
        // Both photos end up on the anchorage as an images array with two items.
        assertEquals(2, stored.getJSONArray("images").length());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rate.isFinishing());
    }

    /** Add tile, camera or gallery, and the answer that app would give. */
    private void addPhoto(RateAnchorageActivity rate, PhotoPickerFragment fragment, int button) throws Exception {
        // The add tile sits just after the current photos, at adapter position before.
        int before = fragment.photos.size();
        ShadowLooper.idleMainLooper();
        RecyclerView strip = fragment.requireView().findViewById(R.id.recyclerView);
        strip.findViewHolderForAdapterPosition(before).itemView.performClick();
        click(button);
        Intent request = shadowOf(rate).getNextStartedActivityForResult().intent;
        // A set photoPath means the camera was chosen and expects its picture in that file.
        // Otherwise a file in the cache directory is written and returned as the gallery result's
        // data URI.
        File file = fragment.photoPath != null ? new File(fragment.photoPath) : new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 4 JPEG at quality 90 is written as the picture.
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(rate).receiveResult(request, Activity.RESULT_OK, fragment.photoPath != null ? null : new Intent().setData(Uri.fromFile(file)));
        // Polls until the photo list has grown, since the photo does not arrive at once.
        waitFor(() -> fragment.photos.size() > before);
    }

    @Test
    public void historyBranches() {
        MapsActivity maps = mapScreen().get();
        // With no stored anchorages the history item is not handled, and a toast says there is no
        // history.
        assertFalse(menu(maps, R.id.menuAnchoragesHistory));
        assertEquals(app.getString(R.string.no_anchorage_history), ShadowToast.getTextOfLatestToast());

        // Unit 1 switches to feet and miles: 100 m shows as 328 ft and 2000 m as about 1.2 mi.
        prefs.edit().putInt("unit", 1).putString("anchorsJSON", "[" + anchorage("mi", 2000, 1, 1) + "," + anchorage("ft", 100, 2, 1) + "]").commit();
        menu(maps, R.id.menuAnchoragesHistory);
        ListView items = latestDialog().getListView();
        // With no last used location only the two anchorages are listed, nearest first.
        assertEquals(2, items.getCount());
        assertTrue(items.getItemAtPosition(0).toString().endsWith("(328 ft)"));
        assertTrue(items.getItemAtPosition(1).toString().endsWith("(1.2 mi)"));
        // Without a last used location row 0 is the nearest anchorage.
        items.performItemClick(null, 0, 0);
        click(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shadowOf(maps).getNextStartedActivity().getStringExtra("anchorage").contains("\"uuid\":\"ft\""));

        // Once a watch is running, the history item opens a message about tracking mode instead of
        // the list.
        maps.binding.mainButton.performClick();
        menu(maps, R.id.menuAnchoragesHistory);
        assertEquals(app.getString(R.string.anchorage_history_tracking_mode_message),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ratingWithoutAnchorageWaitsForTheWatchEnd() throws Exception {
        // Rated without a uuid, the rating waits in the rating preference.
        rate(Robolectric.buildActivity(RateAnchorageActivity.class).setup().get(), R.id.star5, R.id.star1);
        assertEquals(5, new JSONObject(prefs.getString("rating", null)).getInt("anchoring"));

        watchAndStop(mapScreen().get());
        // Ending the next watch puts that waiting rating on the new anchorage, clears the
        // preference, and the upload carries five stars.
        assertNull(prefs.getString("rating", null));
        assertEquals(1, stored().getInt("findDifficulty"));
        assertEquals(5, (int) uploaded(stored().getString("uuid")).anchoring);
    }
}

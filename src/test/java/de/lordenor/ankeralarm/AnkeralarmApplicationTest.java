/*
 * Runs the application's startup under Robolectric on its default shared preferences and checks
 * what it leaves there and in the system. This covers one-time migrations of anchorages, sender
 * history and the last used radius, the GPS-only setting, the device identifier, notification
 * channels, push registration and the fetched test dates. Robolectric creates the application, and
 * so runs onCreate once, before each test. Each test then arranges preferences and calls onCreate
 * again by hand. Several checks depend on the backend started for the test run.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import app.alarm.ui.AnchorStorage;
import app.alarm.ui.ApiConfig;
import app.alarm.ui.TestDatesCallback;

import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.SenderHistory;
import de.lordenor.ankeralarm.model.TestInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import platform.NotificationChannels;

/** The startup migrations and what the application sets up. */
@RunWith(RobolectricTestRunner.class)
public class AnkeralarmApplicationTest {
    private final AnkeralarmApplication app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void migrationsRunOnceEach() throws Exception {
        // The first anchor has no heading and an upload time without zone; the second has an
        // upload value that is no date and a heading of 90. The commit is synchronous, so startup
        // reads exactly these values.
        prefs.edit().clear()
                .putString("anchorsJSON", "[{\"uploaded\":\"2024-05-01T10:00:00\"},{\"uploaded\":\"never\",\"heading\":90}]")
                .putString("sender_history_json", "[{\"lastConnection\":\"2024-05-02T11:00:00\"}]")
                .putFloat("lastUsedRadius", 80f)
                .commit();
        // The migrations run here although startup already ran once: clear() also removed whatever
        // that earlier startup recorded in these preferences.
        app.onCreate();

        JSONArray anchors = new JSONArray(prefs.getString("anchorsJSON", null));
        // An upload time without zone gains a Z ending; lastConnection in the sender history is
        // treated the same way.
        assertEquals("2024-05-01T10:00:00Z", anchors.getJSONObject(0).getString("uploaded"));
        // A value that is no date becomes the current time, written as date text.
        assertTrue(anchors.getJSONObject(1).getString("uploaded").matches("\\d{4}-\\d\\d-\\d\\dT.*Z"));
        // A missing heading becomes 0 and an angle of 360 is added, while the existing heading of
        // 90 is kept.
        assertEquals(0.0, anchors.getJSONObject(0).getDouble("heading"), 0);
        assertEquals(360.0, anchors.getJSONObject(0).getDouble("angle"), 0);
        assertEquals(90.0, anchors.getJSONObject(1).getDouble("heading"), 0);
        assertEquals("2024-05-02T11:00:00Z",
                new JSONArray(prefs.getString("sender_history_json", null)).getJSONObject(0).getString("lastConnection"));
        // The radius 80 is replaced by 30, and lastUsedAngle, absent before, becomes 360.
        assertEquals(30f, prefs.getFloat("lastUsedRadius", 0), 0);
        assertEquals(360f, prefs.getFloat("lastUsedAngle", 0), 0);

        // A second start leaves everything as the user has it now.
        prefs.edit().putString("anchorsJSON", "[{\"uploaded\":\"2024-06-01T10:00:00\"}]").putFloat("lastUsedRadius", 80f).commit();
        app.onCreate();
        JSONObject anchor = new JSONArray(prefs.getString("anchorsJSON", null)).getJSONObject(0);
        // The new time keeps its form without a Z and no angle appears, so no migration ran a
        // second time; the radius 80 also survives.
        assertEquals("2024-06-01T10:00:00", anchor.getString("uploaded"));
        assertFalse(anchor.has("angle"));
        assertEquals(80f, prefs.getFloat("lastUsedRadius", 0), 0);
    }

    /** The date migration, then the history: after it every stored anchorage and previous sender reads again. */
    @Test
    public void migratedDatesStayReadable() throws Exception {
        prefs.edit().clear().commit();
        ArrayList<AnchorCollection> stored = new ArrayList<>();
        for (String uuid : new String[] {"kept", "replaced"}) {
            stored.add(new AnchorCollection(null, new Position(54.41, 10.25, "2023-06-01T18:00:00"), "2023-06-01T18:00:00", "2023-06-02T08:00:00",
                    40f, null, null, null, null, null, null, null, null, null, 0f, 360f, false, null, uuid, new Date()));
        }
        // Both anchors are first written by AnchorStorage in its own current format.
        AnchorStorage.saveAnchors(app, stored);
        JSONArray anchors = new JSONArray(prefs.getString("anchorsJSON", null));
        // The second anchor's upload time is then replaced by text in month-name, AM/PM style
        // instead of the ISO form.
        anchors.getJSONObject(1).put("uploaded", "Jun 2, 2023 9:05:00 AM");
        // The sender history likewise mixes one ISO time with Z and one time in that month-name
        // style.
        prefs.edit().putString("anchorsJSON", anchors.toString()).putString("sender_history_json",
                "[{\"masterId\":\"a\",\"lastConnection\":\"2024-01-04T12:00:00Z\"},{\"masterId\":\"b\",\"lastConnection\":\"Jan 5, 2024 12:00:00 PM\"}]").commit();
        app.onCreate();

        // Both anchors load after startup, so neither date form makes loading drop an entry.
        assertEquals(2, AnchorStorage.loadAnchors(app).size());
        // As SenderHistoryClickListener reads them for "Previous boats".
        List<?> senders = (List<?>) ApiConfig.jsonMapper.a(Types.newParameterizedType(List.class, SenderHistory.class), Util.NO_ANNOTATIONS, null).b(prefs.getString("sender_history_json", null));
        // Both senders parse, so the month-name lastConnection was rewritten into a form the list
        // adapter reads.
        assertEquals(2, senders.size());
    }

    @Test
    public void onlyGpsIsTurnedOffWithoutGpsProvider() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The provider is first disabled and then removed, leaving the location manager with no
        // GPS provider at all.
        shadowOf(locationManager).removeProvider(LocationManager.GPS_PROVIDER);
        prefs.edit().putBoolean("only_gps", true).putBoolean("fix_only_gps", false).commit();
        app.onCreate();
        // Startup turns only_gps off and sets the second flag to true.
        assertFalse(prefs.getBoolean("only_gps", true));
        assertTrue(prefs.getBoolean("fix_only_gps", false));
    }

    @Test
    public void startupSetsIdentityChannelsAndBilling() throws Exception {
        // The identifier already exists before the explicit onCreate, written by the startup
        // Robolectric ran, and it is the same token ApiConfig holds.
        String id = prefs.getString("userIdentifier", null);
        assertNotNull(id);
        assertEquals(id, ApiConfig.authToken);
        app.onCreate();
        assertEquals("a stored identifier is kept", id, prefs.getString("userIdentifier", null));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationChannel warning = manager.getNotificationChannel(NotificationChannels.WARNING_CHANNEL_ID);
        // The warning channel plays the raw watch_alarm resource through an android.resource URI,
        // and its vibration pattern starts with 100.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.watch_alarm, warning.getSound().toString());
        assertEquals(100L, warning.getVibrationPattern()[0]);
        assertNotNull(manager.getNotificationChannel(NotificationChannels.SERVICE_CHANNEL_ID));
        assertNotNull(app.monitor.repository);

        // The push token registers this device with the backend.
        SharedPreferences fcm = app.getSharedPreferences("fcm", Context.MODE_PRIVATE);
        // Registration completes off the main thread. Each round drains the main looper and sleeps
        // 20 ms, for at most 100 rounds, which is about two seconds, until the flag appears.
        for (int i = 0; i < 100 && !fcm.getBoolean("registered", false); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(fcm.getBoolean("registered", false));
        // The server's test dates were fetched; it grants no test period, so no expiry is stored.
        assertTrue(prefs.contains("fetchTestDatesDate"));
        assertFalse(prefs.contains("anchorageSearchExpirationDate"));
    }

    @Test
    public void testDatesMoveTheSearchExpiryOnlyForward() {
        TestDatesCallback callback = new TestDatesCallback(prefs);
        // The first answer carries a later end date and the second an earlier one, both passed
        // with a null Call.
        callback.onResponse((retrofit2.Call<TestInformation>) null, retrofit2.Response.success(new TestInformation("2030-01-01 00:00:00", "2030-01-01 00:00:00")));
        long later = prefs.getLong("anchorageSearchExpirationDate", 0);
        callback.onResponse((retrofit2.Call<TestInformation>) null, retrofit2.Response.success(new TestInformation("2029-01-01 00:00:00", "2029-01-01 00:00:00")));
        // The stored search expiry still holds the value from the first answer.
        assertEquals(later, prefs.getLong("anchorageSearchExpirationDate", 0));
        // fullVersionExpirationDate ends below that kept value.
        assertTrue(prefs.getLong("fullVersionExpirationDate", 0) < later);
    }
}

/*
 * End-to-end Robolectric tests of remote monitoring against a backend reached through
 * ApiConfig.api. A second phone is simulated by asSender, which swaps ApiConfig.authToken to a
 * random "boat-" id for one synchronous request and then restores it. Setup registers that phone,
 * starts its anchor, posts a position, builds the map activity and waits until the "fcm"
 * preferences report registration. The tests drive the activity through menu items, dialog buttons
 * and faked scanner results, fetch the pushes the backend queued for this phone through
 * BackendListener and deliver them with PushMessaging. Because server answers arrive
 * asynchronously, await polls a condition while idling the main looper.
 */
package de.lordenor.ankeralarm;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import app.alarm.ui.AnchorApi;
import app.alarm.ui.AnchorStorage;
import app.alarm.ui.ApiConfig;
import callbacks.TaskCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;

import de.lordenor.ankeralarm.model.AnchorNotification;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.PhoneRegister;
import de.lordenor.ankeralarm.model.Position;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import messaging.PushMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Response;

/** Sharing, scanning, watching, linking and the push registration: one phone watches another. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMonitoringTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh sender id and never
     * sees another test's device.
     */
    private final String sender = "boat-" + UUID.randomUUID();
    private MapsActivity activity;

    /** The other phone starts its watch (anchor 54.32/10.12, radius 40); this one opens the map once registered. */
    @Before
    public void openMapWhileAnotherPhoneWatches() throws Exception {
        asSender(api -> api.registerDevice(new PhoneRegister(sender, "Pixel", "Google", "15", null, "en")));
        // Going by the later tests, the third and fourth floats are the heading and the sector
        // width, so 0 and 360 give a full circle of radius 40 around the anchor.
        asSender(api -> api.startAnchor(new AnchorPlacement(new Position(54.32, 10.12, null), 40f, 0f, 360f)));
        // This position lies inside the circle; marker tests look for exactly these coordinates.
        asSender(api -> api.setPosition(new Position(54.3201, 10.1202, null)));
        Host.bindLocationService(app);
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Scanned codes wait for this registration, so the tests start only after it is stored.
        await(() -> app.getSharedPreferences("fcm", 0).getBoolean("registered", false));
    }

    @Test
    public void pushTokenRegistersTheDeviceAndRunsWhatWaitedForIt() throws Exception {
        // Registered at start: the backend links it to the seeded account.
        assertTrue(ApiConfig.api.linkWithUserAccount(null, "1234").execute().isSuccessful());
        // Token not come yet: a scanned code waits for the registration.
        app.getSharedPreferences("fcm", 0).edit().putBoolean("registered", false).commit();
        // With registration cleared, the scanned code is held back instead of being sent, so no
        // watch code is set yet.
        scan(sender);
        // The pause gives a wrongly sent request time to answer; only then does the null watch
        // code show that the scan really waited.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(activity.watchCode);
        // Completing the token task with a result performs the registration and then runs the held
        // scan, which sets the watch code.
        new TaskCallback(7, app).onComplete(Tasks.forResult("push-token"));
        await(() -> sender.equals(activity.watchCode));
    }

    @Test
    public void shareDialogAndQrCarryTheShareCode() throws Exception {
        // The share text ends with, and the clipboard receives, the last four characters of the
        // share code.
        String code = ApiConfig.shareCode.substring(ApiConfig.shareCode.length() - 4);
        menu(R.id.menuShareCurrentAnchorage);
        press(BUTTON_POSITIVE);
        // The positive button starts a chooser; the intent it wraps carries the share text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(code));
        menu(R.id.menuShareCurrentAnchorage);
        press(BUTTON_NEGATIVE);
        assertEquals(code, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // While the own watch runs, the QR button shows the share code and starts sharing.
        Host.fix(app, 54.3233, 10.1228, 4f);
        // With a fix in place, the main button starts this phone's own watch, which the QR button
        // requires.
        activity.binding.mainButton.performClick();
        menu(R.id.menuSettings);
        click(R.id.primaryButton);
        // The QR image is the first child of the dialog's custom frame. Its ARGB pixels are
        // binarised and decoded with PURE_BARCODE, since the generated image holds nothing but the
        // code, and the decoded text must equal the full share code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ((ViewGroup) latestDialog().findViewById(R.id.custom)).getChildAt(0)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals(ApiConfig.shareCode, new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        // Sharing starts in the background, so the test waits until this phone's positions can be
        // fetched with its own token.
        await(() -> ApiConfig.api.getAnchorPositions(ApiConfig.authToken).execute().isSuccessful());
    }

    @Test
    public void scanningTheSendersQrWatchesItsBoat() throws Exception {
        // The scan starts the barcode capture activity; the faked result then makes the activity
        // fetch the sender's position and place a marker there.
        assertEquals(CaptureActivity.class.getName(), scan(sender).getComponent().getClassName());
        await(() -> markerAt(54.3201, 10.1202));
        assertEquals(sender, activity.watchCode);
        // The scanned sender is stored in the sender history.
        assertTrue(prefs.getString("sender_history_json", "").contains(sender));
    }

    @Test
    public void watcherFollowsAPreviousSendersPositionsAndPushes() throws Exception {
        // Besides scanning the sender's QR code: the sender of an earlier watch, from the history.
        prefs.edit().putString("sender_history_json", "[{\"masterId\":\"" + sender
                + "\",\"phoneName\":\"Google Pixel\",\"lastConnection\":\"2024-05-01T10:00:00Z\"}]").apply();
        menu(R.id.menuSettings);
        click(R.id.senderButton);
        // Tapping position 0 picks the only history entry, which starts watching that sender.
        latestDialog().getListView().performItemClick(null, 0, 0);
        await(() -> markerAt(54.3201, 10.1202));
        // The circle takes the radius 40 from the placement posted in setup.
        assertEquals(40, activity.googleMap.getCircles().get(0).getRadius(), 1e-6);

        // Fetched again after the interval (60 s) and on demand.
        asSender(api -> api.setPosition(new Position(54.3205, 10.1206, null)));
        // Idling with a 60-second advance fires the scheduled refresh, which fetches the newer
        // position.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        await(() -> markerAt(54.3205, 10.1206));
        asSender(api -> api.setPosition(new Position(54.3207, 10.1208, null)));
        // Showing the history fetches at once and centres the camera on the newest position.
        menu(R.id.menuShowHistory);
        await(() -> markerAt(54.3207, 10.1208));
        assertEquals(54.3207, activity.googleMap.getCameraPosition().target.latitude, 1e-9);

        // The sender moves its area, then stops; the pushes reach this phone.
        asSender(api -> api.updateAnchor(sender, new AnchorPlacement(new Position(54.33, 10.13, null), 80f, 90f, 120f)));
        asSender(api -> api.stopAnchor());
        // These are the pushes the backend queued for this phone's token, in order.
        List<Map<String, Object>> pushes = BackendListener.backend("notificationsFor", ApiConfig.authToken);
        // The positions above left the 40 m circle, so an alarm came first.
        assertEquals("alarm", pushes.remove(0).get("action"));
        // After the alarm, exactly two pushes remain: the area update and the stop.
        assertEquals(2, pushes.size());
        // The update push moves the radius slider to 80 and the heading to 90°, and draws the
        // sector as one polygon.
        push(pushes.get(0));
        assertEquals(80, activity.binding.radiusSlider.getValue());
        assertEquals("90°", activity.binding.headingText.getText().toString());
        assertEquals(1, activity.googleMap.getPolygons().size());
        // The stop push shows the stop dialog and removes the sector polygon.
        push(pushes.get(1));
        assertTrue(shows("Anchor watch stopped"));
        assertTrue(activity.googleMap.getPolygons().isEmpty());
        // The main button is the own watch's again (no fix: refused).
        activity.binding.mainButton.performClick();
        // The button now acts for the own watch, and without a fix it refuses to start, so it
        // stays unselected.
        assertFalse(activity.binding.mainButton.isSelected());
    }

    @Test
    public void receiverIntervalStepsBy15Within15To120() throws Exception {
        // The interval steps by 15 seconds between 15 and 120. Four steps up reach 120 and disable
        // the up button; seven steps down from 120 reach 120 − 7 × 15 = 15, and the down button is
        // disabled.
        menu(R.id.menuSettings);
        TextView interval = latestDialog().findViewById(R.id.intervalText);
        View up = latestDialog().findViewById(R.id.increaseButton);
        View down = latestDialog().findViewById(R.id.decreaseButton);
        for (int i = 0; i < 4; i++) {
            up.performClick();
        }
        assertEquals("120s", interval.getText().toString());
        assertFalse(up.isEnabled());
        for (int i = 0; i < 7; i++) {
            down.performClick();
        }
        // The interval is stored in seconds as a long.
        assertEquals(15, prefs.getLong("remote_monitoring_receiver_update_interval", 0));
        assertFalse(down.isEnabled());
    }

    @Test
    public void joinWithCodeOpensTheRegistrationPage() throws Exception {
        menu(R.id.menuJoinWithCode);
        press(BUTTON_POSITIVE);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The registration page carries this phone's full share code as PhoneID.
        assertEquals("https://harbor-app.example/en/register?PhoneID=" + ApiConfig.shareCode, page.getDataString());
    }

    @Test
    public void linkingByPinOrQrShowsTheServersAnswer() throws Exception {
        // Menu "join with a code" -> link device -> enter PIN, then -> scan QR.
        menu(R.id.menuJoinWithCode);
        // Neutral in the join dialog opens the link dialog; negative there opens manual PIN entry.
        press(BUTTON_NEUTRAL);
        assertTrue(shows(R.string.link_device_message));
        press(BUTTON_NEGATIVE);
        AlertDialog manual = latestDialog();
        TextInputLayout pin = manual.findViewById(R.id.searchQuery);
        pin.getEditText().setText("9999");
        // The click is not followed by an idle: awaitDialog idles until the server's answer
        // replaces the PIN dialog as the latest one.
        manual.getButton(BUTTON_POSITIVE).performClick();
        awaitDialog(manual);
        assertTrue(shows("Unknown pin"));
        // The same PIN dialog is reused; "1234" is the PIN the backend accepts, as the first test
        // shows.
        pin.getEditText().setText("1234");
        manual.getButton(BUTTON_POSITIVE).performClick();
        awaitDialog(latestDialog());
        assertTrue(shows(R.string.link_success_title));

        menu(R.id.menuJoinWithCode);
        press(BUTTON_NEUTRAL);
        // Positive in the link dialog starts the scanner, and scanned supplies the sender's id as
        // its result.
        press(BUTTON_POSITIVE);
        AlertDialog link = latestDialog();
        scanned(sender);
        awaitDialog(link);
        assertTrue(shows(R.string.link_success_title));
    }

    @Test
    public void mainButtonStartsWatchingTheSharedAnchor() throws Exception {
        scan(sender);
        await(() -> sender.equals(activity.watchCode));
        // Notifications were off; the main button turns them on.
        assertTrue(ApiConfig.api.stopNotifications(sender).execute().isSuccessful());
        // Clearing the log makes the await below match only the response this click produces.
        ShadowLog.clear();
        activity.binding.mainButton.performClick();
        assertTrue(activity.binding.mainButton.isSelected());
        // Answered before asking as the sender (asSender swaps the identity every request carries).
        await(() -> ShadowLog.getLogsForTag("MapsActivity").stream().anyMatch(log -> log.msg.equals("response successful")));
        // The recipient count in the answer shows that this phone is subscribed again; await
        // retries in case the subscription lands after the first try.
        await(() -> asSender(api -> api.sendNotification(new AnchorNotification("pause", "Paused", null))).body().string().contains("\"recipients\":1"));

        // This phone never anchored: its own fix raises no own-area alarm while it watches the other boat.
        Host.fix(app, 54.3233, 10.1228, 4f);
        // No alarm notification exists under the service's alarm id.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(ForegroundLocationService.ALARM_NOTIFICATION_ID));
        // The other boat stops: the end of watching it is no anchorage of this phone.
        asSender(api -> api.stopAnchor());
        List<Map<String, Object>> pushes = BackendListener.backend("notificationsFor", ApiConfig.authToken);
        // The last queued push is the stop.
        push(pushes.get(pushes.size() - 1));
        assertTrue(shows("Anchor watch stopped"));
        // No anchorage is stored for this phone after the other boat stops.
        assertTrue(AnchorStorage.loadAnchors(app).isEmpty());
    }

    /** The backend compares the watched boat's positions with its area (radius 40) and pushes an alarm once per excursion. */
    @Test
    public void watcherIsToldOnceEachTimeTheBoatLeavesItsArea() throws Exception {
        scan(sender);
        await(() -> sender.equals(activity.watchCode));
        ShadowLog.clear();
        activity.binding.mainButton.performClick();
        // The watch must be running on the server before positions are posted, or no alarms are
        // pushed to this phone.
        await(() -> ShadowLog.getLogsForTag("MapsActivity").stream().anyMatch(log -> log.msg.equals("response successful")));
        // 200 m north twice (one alarm), back inside, out again (a second one).
        for (double lat : new double[] {54.3218, 54.3219, 54.3201, 54.3218}) {
            asSender(api -> api.setPosition(new Position(lat, 10.12, null)));
        }
        // Now a sector of 90° towards north, radius 500: north is inside, 200 m south is not (a third).
        asSender(api -> api.updateAnchor(sender, new AnchorPlacement(new Position(54.32, 10.12, null), 500f, 0f, 90f)));
        // 200 m north lies inside the 500 m sector facing north; 54.3182 lies 200 m south, outside
        // the sector, which raises alarm three.
        asSender(api -> api.setPosition(new Position(54.3218, 10.12, null)));
        asSender(api -> api.setPosition(new Position(54.3182, 10.12, null)));
        List<Map<String, Object>> alarms = BackendListener.backend("notificationsFor", ApiConfig.authToken);
        // Only alarm pushes are counted; other actions in the queue are dropped.
        alarms.removeIf(message -> !"alarm".equals(message.get("action")));
        assertEquals(3, alarms.size());
        push(alarms.get(0));
        assertTrue(shows("Anchor alarm! The boat has left the alarm area."));
    }

    @Test
    public void remoteDialogRefusesWhatTheStateForbidsAndUnknownCodes() throws Exception {
        // Own watch stopped: no QR; no earlier sender.
        menu(R.id.menuSettings);
        // The settings dialog is kept because later dialogs become the latest; its buttons are
        // clicked through this reference.
        AlertDialog remote = latestDialog();
        click(R.id.primaryButton);
        assertTrue(shows(R.string.remote_monitoring_not_active));
        remote.findViewById(R.id.senderButton).performClick();
        // With no history, the sender button answers with a toast rather than a dialog.
        assertEquals(app.getString(R.string.no_sender_history), ShadowToast.getTextOfLatestToast());
        // An unknown watch code: the server's error.
        scan("no-such-boat");
        // The server answers the unknown code with an error dialog, and the watch code stays
        // unset.
        awaitDialog(latestDialog());
        assertTrue(shows("Unknown master id"));
        assertNull(activity.watchCode);

        // Watching another boat (started): no own QR, no scan, no history.
        scan(sender);
        await(() -> sender.equals(activity.watchCode));
        // Starting to watch the other boat makes the remote controls refuse own sharing, scanning
        // and history.
        activity.binding.mainButton.performClick();
        menu(R.id.menuSettings);
        remote = latestDialog();
        click(R.id.primaryButton);
        assertTrue(shows(R.string.remote_update_busy));
        remote.findViewById(R.id.launcherButton).performClick();
        assertTrue(shows(R.string.qr_scanning_not_allowed));
        // The refusal starts no scanner activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        remote.findViewById(R.id.senderButton).performClick();
        assertTrue(shows(R.string.remote_update_busy));
    }

    private <T> Response<T> asSender(Function<AnchorApi, Call<T>> call) throws Exception {
        // The finally block restores the own token even when the request throws, so later requests
        // carry this phone's identity again.
        String own = ApiConfig.authToken;
        ApiConfig.authToken = sender;
        try {
            return call.apply(ApiConfig.api).execute();
        } finally {
            ApiConfig.authToken = own;
        }
    }

    private Intent scan(String code) {
        menu(R.id.menuSettings);
        click(R.id.launcherButton);
        return scanned(code);
    }

    private Intent scanned(String code) {
        // Takes the scanner intent the activity started for a result and answers it with RESULT_OK
        // and the code in the scanner's result extra, as the capture activity would.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        return scan;
    }

    private void push(Map<String, Object> message) {
        // Idling lets the delivered message update the map and dialogs before the caller checks
        // them.
        PushMessaging.deliver(app, message);
        ShadowLooper.idleMainLooper();
    }

    private void menu(int id) {
        activity.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    private boolean markerAt(double lat, double lon) {
        // LatLng equality is exact, so a marker matches only the very coordinates that were
        // posted.
        return activity.googleMap.getMarkers().stream().anyMatch(marker -> marker.getPosition().equals(new LatLng(lat, lon)));
    }

    /** Answers and button clicks arrive through the main looper. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds of 20 ms give about 5 seconds; the final assertion fails if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void awaitDialog(AlertDialog previous) throws Exception {
        // Reference inequality: any newer dialog ends the wait, whatever it shows.
        await(() -> ShadowDialog.getLatestDialog() != previous);
    }

    /** Sharing, scanning and previous senders are premium controls, locked for this unpaid user: the tests drive their handlers behind the lock. */
    private static void click(int id) {
        latestDialog().findViewById(id).performClick();
    }

    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Whether the latest dialog shows the text. */
    private boolean shows(int text) {
        // The resource id is turned into its text and searched as a substring.
        return shows(app.getString(text));
    }

    private static boolean shows(String text) {
        // Collects the text of every TextView in the dialog's window, so titles, messages and list
        // rows all count.
        return texts(latestDialog().getWindow().getDecorView()).contains(text);
    }

    private static String texts(View view) {
        // Walks the tree depth-first in child order; each text is followed by a newline.
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}

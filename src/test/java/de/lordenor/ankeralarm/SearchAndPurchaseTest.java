/*
 * Robolectric tests for the paths around the anchorage search. They cover how the map screen
 * routes by the expiry stored under EXPIRY in the default preferences, the screen that requests a
 * test period, and the expired screen with its prices and purchase buttons. They also cover the
 * search screen with its markers and detail fragment, and the checks applied to purchases found in
 * the store. Each test sets EXPIRY to absent, past, future or -1 before opening a screen, then
 * follows the started intents Robolectric records. Purchases added through PlayBillingClient's
 * test hooks are cleared after every test; answers that arrive later are polled with await, while
 * fragments and dialogs are settled with idle.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.alarm.ui.ActionListener;
import app.alarm.ui.AnchorDetailFragment;
import app.alarm.ui.ApiConfig;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.maps.model.Marker;

import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorSave;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.TestInformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import playbilling.PlayBillingClient;

import shop.ProductState;

/** The anchorage search behind its test period, the expired screen and the purchases. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndPurchaseTest {
    /**
     * Holds milliseconds since the epoch, and -1 stands for no expiry, as the routing test near
     * the end shows.
     */
    private static final String EXPIRY = "anchorageSearchExpirationDate";
    private final AnkeralarmApplication app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void clearStore() {
        // The test purchases are held through PlayBillingClient's static hooks rather than by a
        // test instance, so they are cleared to keep them out of later tests.
        PlayBillingClient.clearPurchasesForTest();
    }

    /** Without a valid date the server's test dates decide; the stand-in has none, so the test screen opens. */
    @Test
    public void searchMenuWithoutTestDatesOpensTheTestScreen() {
        // With no stored date, the menu has to ask the server, and the routing happens only when
        // the answer arrives.
        prefs.edit().remove(EXPIRY).commit();
        MapsActivity maps = mapScreen();
        maps.binding.toolbar.getMenu().performIdentifierAction(R.id.menuSearchAnchorage, 0);
        // peek leaves the intent in place, so the get on the next line reads the same one.
        assertTrue("the server's answer opens a screen", await(() -> shadowOf(maps).peekNextStartedActivity() != null));
        Intent next = shadowOf(maps).getNextStartedActivity();
        assertEquals(AnchorageSearchTestActivity.class.getName(), next.getComponent().getClassName());
        // The answer that opened the test screen stored no date.
        assertFalse(prefs.contains(EXPIRY));
    }

    /** The test screen asks the server for a test; the stand-in refuses, so nothing is granted and the screen stays. */
    @Test
    public void testScreenAsksForATestAndStaysWhenRefused() {
        prefs.edit().remove(EXPIRY).commit();
        AnchorageSearchTestActivity test = Robolectric.buildActivity(AnchorageSearchTestActivity.class).setup().get();
        // Clearing the log makes sure the awaited message below comes from this click.
        ShadowLog.clear();
        test.binding.button.performClick();
        assertTrue("the refusal arrived", await(() -> ShadowLog.getLogsForTag("AnchorageSearchTestActivity").stream()
                .anyMatch(log -> log.msg.equals("response unsuccessful"))));
        assertFalse(test.isFinishing());
        assertNull(shadowOf(test).getNextStartedActivity());
        assertFalse(prefs.contains(EXPIRY));
    }

    /** The expired screen shows the three prices and the expiry; a purchase answers unpaid and unlocks nothing. */
    @Test
    public void expiredScreenShowsPricesAndAPurchaseStaysUnpaid() {
        // 86,400,000 ms is one day, so the stored date lies a day in the past.
        long expired = System.currentTimeMillis() - 86_400_000L;
        prefs.edit().putLong(EXPIRY, expired).commit();
        AnchorageSearchExpiredActivity screen = Robolectric.buildActivity(AnchorageSearchExpiredActivity.class).setup().get();
        // Prices arrive asynchronously, and the subscription label gains a € sign once they are
        // in.
        assertTrue(await(() -> screen.binding.buttonSubscription.getText().toString().contains("€")));
        assertEquals("8 days for €1.99", screen.binding.button8Days.getText().toString());
        assertEquals("30 days for €3.99", screen.binding.button30Days.getText().toString());
        assertEquals("Subscription for €9.99", screen.binding.buttonSubscription.getText().toString());
        // The expiry is shown in the default date-time format of the same millisecond value.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(expired)), screen.binding.expiryText.getText().toString());

        screen.binding.button30Days.performClick();
        screen.binding.buttonSubscription.performClick();
        idle(5);
        // A null billing error means the purchase taps started their flow without an error.
        assertNull("the purchase flow started", screen.ankeralarmViewModel.getBillingError().getValue());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The unpaid purchase leaves the stored expiry untouched.
        assertEquals(expired, prefs.getLong(EXPIRY, 0));
    }

    /** With a valid date the menu opens the search; when the camera rests, the backend's finds become map markers; a tap shows the details with the photos. */
    @Test
    public void searchShowsTheBackendsFindsAndAnAnchoragesDetails() throws Exception {
        // Rated with two photos, Base64 JPEG as the rating screen sends them.
        List<String> photos = new ArrayList<>();
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Each photo is a 2 by 2 bitmap of one colour, compressed at quality 80.
            Bitmap.createBitmap(new int[] {color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            photos.add(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        }
        AnchorCollection anchorage = new AnchorCollection(null, new Position(54.41, 10.25, "2024-07-01T18:00:00"), "2024-07-01T18:00:00",
                "2024-07-02T08:00:00", 40f, null, 4, 2, "Fish bar at the pier", null, null, null, photos, null, 0f, 360f, false, null,
                "search-test-anchorage", null);
        // The anchorage is saved through the app's own API with a blocking execute call, and the
        // test stops here if the save fails.
        assertTrue(ApiConfig.api.saveAnchor(new AnchorSave(null, Collections.singletonList(anchorage))).execute().isSuccessful());
        // One day ahead, so the date is valid and the menu should open the search without waiting
        // for a server answer.
        prefs.edit().putLong(EXPIRY, System.currentTimeMillis() + 86_400_000L).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MapsActivity maps = mapScreen();
        maps.binding.toolbar.getMenu().performIdentifierAction(R.id.menuSearchAnchorage, 0);
        // No await here: with a valid date, the intent is expected to be started by the menu
        // action itself.
        Intent next = shadowOf(maps).getNextStartedActivity();
        assertNotNull("a valid date opens the search at once", next);
        assertEquals(AnchorageSearchActivity.class.getName(), next.getComponent().getClassName());

        AnchorageSearchActivity search = Robolectric.buildActivity(AnchorageSearchActivity.class, next).setup().get();
        // The fix comes after the search screen exists. The test then waits for both the saved
        // anchorage and a nearby harbour to appear as markers.
        Host.fix(app, 54.39, 10.2, 5f);
        assertTrue("the anchorage and the harbour nearby arrive as markers",
                await(() -> marker(search, "July 2024") != null && marker(search, "Marina Kiel-Schilksee") != null));
        // The anchorage marker is found by its month text, matched in either the title or the
        // snippet.
        search.map.simulateMarkerClick(marker(search, "July 2024"));
        // Idling lets the fragment transaction started by the tap commit.
        idle(3);
        AnchorDetailFragment details = (AnchorDetailFragment) search.getSupportFragmentManager().findFragmentByTag("AnchorDetailFragment");
        assertNotNull("a tap on the anchorage opens its details", details);
        assertEquals("Fish bar at the pier", ((TextView) details.requireView().findViewById(R.id.restaurantsText)).getText().toString());
        assertEquals("July 2024", ((TextView) details.requireView().findViewById(R.id.monthText)).getText().toString());
        // The photos come from the backend's own URLs; a tap opens them in the carousel.
        RecyclerView strip = details.requireView().findViewById(R.id.recyclerView);
        // Measured and laid out by hand so the strip binds its children; 480 pixels is wide enough
        // for both photos.
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        assertEquals(2, strip.getChildCount());
        // Images load asynchronously, so both views are polled until each holds a drawable.
        assertTrue("both photos loaded", await(() -> ((ImageView) strip.getChildAt(0)).getDrawable() != null && ((ImageView) strip.getChildAt(1)).getDrawable() != null));
        strip.getChildAt(1).performClick();
        // The carousel is the first child of the latest dialog's content view.
        ViewPager2 carousel = (ViewPager2) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, carousel.getAdapter().getItemCount());
        // The carousel opens at index 1, the photo that was tapped.
        assertEquals(1, carousel.getCurrentItem());

        // A photo whose download breaks off stays empty; the app goes on.
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        // Exceptions that no thread catches are collected here instead of ending the run, and the
        // finally block restores the default.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Port 0 lets the system pick a free port, and the socket listens on loopback only with a
        // backlog of one.
        try (ServerSocket cutOff = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                try (Socket socket = cutOff.accept()) {
                    // The request is read before answering so that the reply follows it.
                    socket.getInputStream().read(new byte[4096]);
                    // The reply announces a chunked body whose first chunk is longer than the
                    // three bytes sent. Closing the socket at the end of the try then cuts the
                    // download short.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\ncut".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    uncaught.add(e);
                }
            });
            server.start();
            // The only photo address points at the local server opened above.
            AnchorCollection cut = new AnchorCollection(null, new Position(54.41, 10.25, "2024-07-01 18:00:00"), "2024-07-01 18:00:00",
                    "2024-07-02 08:00:00", 40f, null, 4, 2, null, null, null, null, null,
                    Collections.singletonList("http://127.0.0.1:" + cutOff.getLocalPort() + "/cut.jpg"), 0f, 360f, false, null, "cut", null);
            AnchorDetailFragment cutDetails = new AnchorDetailFragment(cut);
            // commitNow makes the fragment's view exist as soon as the call returns.
            search.getSupportFragmentManager().beginTransaction().add(cutDetails, "cut").commitNow();
            RecyclerView cutStrip = cutDetails.requireView().findViewById(R.id.recyclerView);
            cutStrip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            cutStrip.layout(0, 0, 480, 200);
            // Joining waits until the broken reply has been written and the socket closed.
            server.join();
            // Waits the full five seconds and passes only if no exception reached the handler in
            // that time, including failures of the server thread.
            assertFalse(await(() -> !uncaught.isEmpty()));
            // The failed download leaves the image view without a drawable.
            assertNull(((ImageView) cutStrip.getChildAt(0)).getDrawable());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }

        // From the search screen, this toolbar item opens the tip form.
        search.binding.toolbar.getMenu().performIdentifierAction(R.id.sailing_tips_add_to_map, 0);
        assertEquals(CreateSailingTipActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** Expiry rules: a test period that has ended routes to the expired screen; -1 never expires. */
    @Test
    public void anEndedTestRoutesToTheExpiredScreenAndMinusOneNeverExpires() {
        MapsActivity maps = mapScreen();
        // A time one minute in the past, in the pattern yyyy-MM-dd HH:mm:ss.
        String ended = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 60_000L));
        // The server's answer for a device whose test has ended (the stand-in grants none).
        new ActionListener(maps, 5).onResponse(null, retrofit2.Response.success(new TestInformation(ended, null)));
        // An ended test period routes straight to the expired screen.
        assertEquals(AnchorageSearchExpiredActivity.class.getName(), shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
        long stored = prefs.getLong(EXPIRY, 0);
        // The stored expiry must be positive and already past.
        assertTrue(stored > 0 && stored < System.currentTimeMillis());

        prefs.edit().putLong(EXPIRY, -1L).commit();
        AnchorageSearchExpiredActivity screen = Robolectric.buildActivity(AnchorageSearchExpiredActivity.class).setup().get();
        // With -1, the expired screen finishes itself at once and forwards to the search.
        assertTrue(screen.isFinishing());
        assertEquals(AnchorageSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The position list's locked footer and the locked remote dialog offer the unlock; the store answers unpaid. */
    @Test
    public void mapScreenUnlockDialogsStartThePurchaseAndStayLocked() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity maps = mapScreen();
        // A fix is supplied before the main button is pressed.
        Host.fix(app, 54.39, 10.2, 5f);
        maps.binding.mainButton.performClick();
        maps.binding.toolbar.getMenu().performIdentifierAction(R.id.menuRemoveLastPosition, 0);
        RecyclerView list = maps.binding.positionList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        // The locked footer is the last item of the position list, and its unlock button opens the
        // offer dialog.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.unlockButton).performClick();
        // In this offer, the purchase is on the positive button.
        buy(maps, DialogInterface.BUTTON_POSITIVE);

        maps.binding.toolbar.getMenu().performIdentifierAction(R.id.menuSettings, 0);
        // Idling lets the settings view open before its switch is read.
        idle(2);
        // Remote monitoring stays disabled while the app is locked.
        assertFalse("locked", maps.remoteMonitorSettings.views.monitoringSwitch.isEnabled());
        maps.remoteMonitorSettings.views.reenableButton.performClick();
        // In the remote dialog, the purchase is on the negative button.
        buy(maps, DialogInterface.BUTTON_NEGATIVE);
    }

    private void buy(MapsActivity maps, int button) {
        // Two idles let the offer dialog appear, and five after the click let the billing flow
        // answer.
        idle(2);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must be the premium offer, checked by its message text.
        assertEquals(app.getString(R.string.buy_premium_text), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(button).performClick();
        idle(5);
        assertNull("the purchase flow started", maps.ankeralarmViewModel.getBillingError().getValue());
        // The purchase stays unpaid, so nothing unlocks.
        assertFalse(maps.isUnlocked);
    }

    /** Signature check: purchases in the store without a valid signature unlock neither premium nor the search; product states as the store reports them. */
    @Test
    public void unsignedPurchasesAreNotOwned() throws Exception {
        prefs.edit().remove(EXPIRY).commit();
        // This purchase carries an empty signature.
        PlayBillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"unlock\",\"purchaseToken\":\"t-unlock\",\"purchaseState\":1}", ""));
        // This purchase carries a signature string the check must reject.
        PlayBillingClient.addPurchaseForTest(new Purchase(
                "{\"productId\":\"anchorage_search_subscription\",\"purchaseToken\":\"t-search\",\"purchaseState\":1}", "c2lnbmF0dXJl"));
        // A pending purchase skips the check and shows as pending, which unlocks nothing either.
        PlayBillingClient.addPurchaseForTest(new Purchase("{\"productId\":\"unlock_subscription\",\"purchaseToken\":\"t-pending\",\"purchaseState\":4}", ""));
        // Clears the log so only the checks made for this map screen are counted.
        ShadowLog.clear();
        MapsActivity maps = mapScreen();
        // At least two entries under the security tag, one for each purchased item.
        assertTrue("resuming the map screen had the store's purchases checked", await(() -> ShadowLog.getLogsForTag("IABUtil/Security").size() >= 2));
        idle(3);
        assertFalse(maps.isUnlocked);
        // The pages value stays 0 while no purchase is owned.
        assertEquals(0L, (long) maps.ankeralarmViewModel.getPages().getValue());
        assertEquals(ProductState.PRODUCT_STATE_PENDING, ((LiveData<?>) maps.ankeralarmViewModel.billing.productStates.get("unlock_subscription")).getValue());
        // The unlock product is reported as unpurchased even though the store lists it.
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, ((LiveData<?>) maps.ankeralarmViewModel.billing.productStates.get("unlock")).getValue());
    }

    private MapsActivity mapScreen() {
        // The location service is bound before the map screen is built, and three idles let its
        // start-up work run.
        Host.bindLocationService(app);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        idle(3);
        return maps;
    }

    private static Marker marker(AnchorageSearchActivity search, String text) {
        for (Marker m : search.map.getMarkers()) {
            // String.valueOf turns a null title or snippet into "null" instead of throwing, and
            // the first marker containing the text is returned.
            if (String.valueOf(m.getTitle()).contains(text) || String.valueOf(m.getSnippet()).contains(text)) {
                return m;
            }
        }
        return null;
    }

    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            // Each idle runs the tasks due on the main looper at that moment, and repeating it
            // also catches work that those tasks post.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive there), at most about five seconds. */
    private static boolean await(BooleanSupplier condition) {
        // The condition is checked before each wait: at most 100 rounds of 50 ms, with a final
        // check after the loop.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }
}

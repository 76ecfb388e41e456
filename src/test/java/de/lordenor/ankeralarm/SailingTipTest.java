/*
 * Robolectric tests that drive CreateSailingTipActivity the way a user would: choosing a category,
 * typing a title and description, tapping the map for a position, adding photos from the camera or
 * the gallery, and sending through a confirmation dialog. Each result is checked in two places:
 * the tip records returned by BackendListener.backend, and the dialogs the screen shows. The
 * helpers share one pattern: trigger a view action, idle the main looper, then read ShadowDialog's
 * latest dialog or the activity's encodedPhotos list. Work that reports back later, such as
 * loading categories, uploading and encoding photos, is polled with await, which gives up after
 * about five seconds.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.alarm.ui.ApiConfig;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A sailing tip with category, text, position and photos. */
@RunWith(RobolectricTestRunner.class)
public class SailingTipTest {
    private final AnkeralarmApplication app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** From the map screen's menu to a tip the backend has stored. */
    @Test
    public void tipFromTheMapScreenArrivesAtTheBackend() throws Exception {
        // Fine location is granted before any screen starts, so the map screen meets no permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The tip screen's map is later expected to centre on this latitude, 54.33.
        Host.fix(app, 54.33, 10.15, 5f);
        // With the flag removed, the screen treats its info as unseen. The asserts below expect
        // the info text shown, the opt-out action hidden and the flag set to true afterwards.
        prefs.edit().remove("sailing_tips_info").commit();
        Host.bindLocationService(app);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The menu action only records the intent it starts. The tip screen is then built from
        // that same intent, so it receives whatever the map screen put into it.
        maps.binding.toolbar.getMenu().performIdentifierAction(R.id.menuCreateSailingTip, 0);
        CreateSailingTipActivity tip = Robolectric.buildActivity(CreateSailingTipActivity.class, shadowOf(maps).getNextStartedActivity()).setup().get();

        MaterialAutoCompleteTextView category = (MaterialAutoCompleteTextView) field(tip, R.id.createSailingTipCategories);
        // Categories arrive asynchronously, so the adapter is polled until it holds all four
        // entries.
        assertTrue("the categories arrive", await(() -> category.getAdapter() != null && category.getAdapter().getCount() == 4));
        assertEquals("Anchorage", category.getAdapter().getItem(0));
        assertEquals(tip.getString(R.string.sailing_tips_info), ((TextView) tip.findViewById(R.id.infoView)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.pleaseNoInfoAction).getVisibility());
        assertTrue(prefs.getBoolean("sailing_tips_info", false));
        GoogleMap map = tip.getGoogleMap();
        assertEquals(54.33, map.getCameraPosition().target.latitude, 1e-6);

        // Two taps in a row: the first spot must be replaced, leaving one marker at the second
        // spot and lastLocation equal to it.
        map.simulateClick(new LatLng(54.40, 10.30));
        LatLng spot = new LatLng(54.36, 10.21);
        map.simulateClick(spot);
        assertEquals(spot, tip.lastLocation);
        assertEquals(1, map.getMarkers().size());
        assertEquals(spot, map.getMarkers().get(0).getPosition());
        // A 40 by 30 JPEG is added through the gallery path, giving exactly one photo to upload.
        addFromGallery(tip, image(40, 30));

        // Passing false as the filter argument sets the text without opening the drop-down list.
        category.setText("Hazard", false);
        field(tip, R.id.createSailingTipTitle).setText("Rock below the surface");
        field(tip, R.id.createSailingTipDescription).setText("Half a cable east of the green buoy.");
        AlertDialog confirm = send(tip);
        assertNotNull("sending asks first", confirm);
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        // The upload finishes later, so the backend's tip list is polled until the title shows up.
        assertTrue(await(() -> tipTitled("Rock below the surface") != null));
        Map<String, Object> stored = tipTitled("Rock below the surface");
        // The stored record keeps a numeric category id rather than the name; Hazard is expected
        // as 3.
        assertEquals(3, ((Number) stored.get("id_sailing_tip_kategorie")).intValue());
        assertEquals("Half a cable east of the green buoy.", stored.get("beschreibung"));
        assertEquals(54.36, ((Number) stored.get("latitude")).doubleValue(), 1e-9);
        assertEquals(10.21, ((Number) stored.get("longitude")).doubleValue(), 1e-9);
        // The device identifier sent with the tip must equal ApiConfig.shareCode.
        assertEquals(ApiConfig.shareCode, stored.get("ankeralarm_phone_id"));
        List<?> images = (List<?>) stored.get("images");
        assertEquals(1, images.size());
        // The uploaded image string must match the Base64 text held in encodedPhotos, so the photo
        // is sent exactly as it was encoded on the device.
        assertEquals(tip.encodedPhotos.get(0), ((Map<?, ?>) images.get(0)).get("image"));

        assertTrue("success is reported", await(() -> latestDialog(tip.getString(R.string.sailing_tip_sent)) != null));
        click(latestDialog(tip.getString(R.string.sailing_tip_sent)), DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the screen.
        assertTrue(tip.isFinishing());
    }

    /** Send with a field missing: the field and the map are marked and nothing is sent. */
    @Test
    public void incompleteFormIsRefusedWithTheFieldMarked() throws Exception {
        // Built without an intent and never tapped on the map, so no position is chosen.
        CreateSailingTipActivity tip = Robolectric.buildActivity(CreateSailingTipActivity.class).setup().get();
        MaterialAutoCompleteTextView category = (MaterialAutoCompleteTextView) field(tip, R.id.createSailingTipCategories);
        assertTrue(await(() -> category.getAdapter() != null && category.getAdapter().getCount() > 0));
        category.setText("Anchorage", false);
        field(tip, R.id.createSailingTipDescription).setText("Good holding in sand.");

        // send returns null here because ShadowDialog was reset and validation stops before the
        // confirmation dialog.
        assertNull("nothing is confirmed, so nothing is sent", send(tip));
        assertEquals(tip.getString(R.string.a_required_field), ((TextInputLayout) tip.findViewById(R.id.createSailingTipTitle)).getError().toString());
        // A filled field carries no error, so only the missing title is marked.
        assertNull(((TextInputLayout) tip.findViewById(R.id.createSailingTipCategories)).getError());
        // A non-null background is the mark the screen puts on the map while no position exists.
        assertNotNull("the map is marked while no position is chosen", tip.findViewById(R.id.mapSailingTip).getBackground());
    }

    /** Photos: a camera photo is turned upright by its EXIF orientation; at most three; a confirmed delete removes one. */
    @Test
    public void cameraPhotoIsRotatedAndCanBeDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Runs before the screen builds its camera file address, so FileProvider resolves folders
        // for this test's data folder.
        forgetFileProviderFolders();
        CreateSailingTipActivity tip = Robolectric.buildActivity(CreateSailingTipActivity.class).setup().get();
        // With no photos, the only tile at position 0 is the add tile, and tapping it asks for the
        // source.
        tile(tip, 0).performClick();
        // In the source dialog the positive button picks the camera and the negative one the
        // gallery, as the intent actions asserted after each show.
        click(latestDialog(tip.getString(R.string.select_source)), DialogInterface.BUTTON_POSITIVE);
        Intent capture = shadowOf(tip).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the photo, upright when turned by 90°, into the file it was given.
        try (FileOutputStream out = new FileOutputStream(tip.photoPath)) {
            out.write(image(40, 30));
        }
        ExifInterface exif = new ExifInterface(tip.photoPath);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // The result carries no data intent, so the screen must read the photo from photoPath, the
        // file it handed to the camera.
        shadowOf(tip).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(await(() -> tip.encodedPhotos.size() == 1));
        byte[] jpeg = Base64.decode(tip.encodedPhotos.get(0), Base64.DEFAULT);
        Bitmap upright = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 40 by 30 picture marked with orientation 6 must come out 30 wide and 40 tall, its
        // sides swapped by the rotation.
        assertEquals(30, upright.getWidth());
        assertEquals(40, upright.getHeight());
        addFromGallery(tip, image(20, 20));
        addFromGallery(tip, image(30, 30));
        RecyclerView.Adapter<?> strip = ((RecyclerView) tip.findViewById(R.id.photoScrollView)).getAdapter();
        // Three photos and no add tile: the strip stops offering a new slot once the limit is
        // reached.
        assertEquals("three photos leave no tile to add another", 3, strip.getItemCount());

        // The second photo is remembered to show that deleting the first shifts the rest down one
        // place.
        String kept = tip.encodedPhotos.get(1);
        // With photos present, a tap on a photo tile asks to confirm its deletion instead of
        // picking a source.
        tile(tip, 0).performClick();
        click(latestDialog(tip.getString(R.string.confirm_delete_photo)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, tip.encodedPhotos.size());
        assertEquals(kept, tip.encodedPhotos.get(0));
        // Two photos plus the returning add tile give three items again.
        assertEquals(3, strip.getItemCount());
    }

    /** A tip the backend refuses (a category it does not know) is reported as an error and the screen stays. */
    @Test
    public void refusedUploadIsReported() throws Exception {
        CreateSailingTipActivity tip = Robolectric.buildActivity(CreateSailingTipActivity.class).setup().get();
        // A map tap supplies the position, so every field is filled and validation passes.
        tip.getGoogleMap().simulateClick(new LatLng(54.5, 10.5));
        ((MaterialAutoCompleteTextView) field(tip, R.id.createSailingTipCategories)).setText("Unknown", false);
        field(tip, R.id.createSailingTipTitle).setText("Refused tip");
        field(tip, R.id.createSailingTipDescription).setText("Not stored.");
        // send must return the confirmation dialog here; a null would make this click throw.
        click(send(tip), DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> latestDialog(tip.getString(R.string.network_error)) != null));
        assertFalse(tip.isFinishing());
        assertNull(tipTitled("Refused tip"));
    }

    /** FileProvider keeps the folders of the first test that used it; Robolectric gives each test its own data folder. */
    private static void forgetFileProviderFolders() throws Exception {
        // The cache is a private static field read by reflection. getDeclaredField throws if
        // FileProvider has no field of that name, which fails the test at this point.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /**
     * Each form field is a TextInputLayout, and its inner edit text is returned; for the category
     * this is the MaterialAutoCompleteTextView the tests cast it to.
     */
    private static TextView field(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText();
    }

    /** Taps the send item; returns the confirmation dialog, or null when none appeared. */
    private static AlertDialog send(CreateSailingTipActivity tip) {
        // Clears dialogs from earlier steps so the latest dialog read below can only come from
        // this tap.
        ShadowDialog.reset();
        ((androidx.appcompat.widget.Toolbar) tip.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionCreateSailingTipSend, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A dialog button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button listeners are posted to the main looper, so idling here lets their effects land
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog(String message) {
        // Idling first lets a dialog posted by earlier work appear before it is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dismissed dialog does not count, so a stale dialog cannot satisfy the check.
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        // The dialog is returned only when its message matches exactly, which lets the method
        // serve as an await condition.
        return text != null && message.equals(text.getText().toString()) ? dialog : null;
    }

    private static View tile(CreateSailingTipActivity tip, int position) {
        RecyclerView photos = tip.findViewById(R.id.photoScrollView);
        // Scrolling first brings the requested position into the range the layout pass binds.
        photos.scrollToPosition(position);
        // RecyclerView binds no holders until it is measured and laid out, so a fixed 1000 by 300
        // box is forced here.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1000, 300);
        // Throws NullPointerException if no holder was bound for the position.
        return photos.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user picks a picture in the gallery; the gallery hands it over by its content address. */
    private static void addFromGallery(CreateSailingTipActivity tip, byte[] picture) {
        // The add tile sits right after the existing photos, at index before.
        int before = tip.encodedPhotos.size();
        // Earlier started intents are dropped so the next one read belongs to this tap.
        shadowOf(tip).clearNextStartedActivities();
        tile(tip, before).performClick();
        click(latestDialog(tip.getString(R.string.select_source)), DialogInterface.BUTTON_NEGATIVE);
        Intent pick = shadowOf(tip).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Numbering the address with before plus one gives each added picture its own content
        // address.
        Uri uri = Uri.parse("content://media/external/images/media/" + (before + 1));
        // The content resolver hands out these bytes when the screen opens that address.
        shadowOf(tip.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(tip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue("the photo is added", await(() -> tip.encodedPhotos.size() == before + 1));
    }

    private static byte[] image(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap compressed at quality 90 gives a real JPEG with a known width and height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Map<String, Object> tipTitled(String title) {
        try {
            // The backend call can throw checked exceptions. Wrapping them in AssertionError lets
            // the method run inside await's BooleanSupplier and still fail the test.
            for (Map<String, Object> tip : BackendListener.backend("sailingTips")) {
                // The first record with a matching title is returned; later duplicates are
                // ignored, and null means no match.
                if (title.equals(tip.get("titel"))) {
                    return tip;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (network answers and photo threads report there), at most about five seconds. */
    private static boolean await(BooleanSupplier condition) {
        // The condition is checked before each wait, for at most 100 rounds of a 50 ms sleep plus
        // an idle, about five seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
        // A last check counts a condition that was met during the final idle.
        return condition.getAsBoolean();
    }
}

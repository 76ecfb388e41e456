package helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.Closeable;
import java.io.IOException;

/**
 * The app's small helpers: position conversions between Location and LatLng, bitmap rotation and
 * drawing, and closing a stream after an error.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** Closes the stream; an error while closing is added to the one that is already thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (IOException e) {
            // Without a cause, an error while closing is dropped silently.
            if (cause != null) {
                cause.addSuppressed(e);
            }
        }
    }

    /** Returns the bitmap turned by the given degrees. */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is the bounding box of the turned image, so 45° makes it larger than the
        // source. filter true smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Draws the drawable at its own size into a new bitmap. */
    public static Bitmap toBitmap(Drawable drawable) {
        // At least 1×1, because createBitmap rejects zero or negative sizes. A drawable without an
        // intrinsic size reports -1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole bitmap, so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static Location toLocation(LatLng latLng) {
        // Only latitude and longitude are set; time, accuracy and the other fields keep their
        // defaults.
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }
}

/*
 * Runs one deferred job chosen by kind, meant to be started on its own thread, and returns Unit on
 * every path. Kinds 0 and 4 decode a photo file, pass the bitmap and its EXIF data to a
 * CreateSailingTipActivity or a PhotoPickerFragment through addPhoto, and then delete the file.
 * Kind 1 and the default branch do the same from a stream read fully into memory, with no file to
 * delete. Kinds 2 and 3 instead enqueue network calls for a MapsActivity: one links a scanned code
 * to the user account, the other adds a recipient.
 */
package app.alarm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import helpers.AreaGeometry;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.MapsActivity;

import androidx.exifinterface.media.ExifInterface;
import com.journeyapps.barcodescanner.ScanIntentResult;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import network.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ImageLoadTask implements Function0<Object> {
    public final int kind;
    /**
     * The roles of context and payload depend on kind: for kind 2 payload holds the MapsActivity
     * and context the scan result, while for the other kinds context is the screen that receives
     * the result.
     */
    public final Object context;
    public final Object payload;

    public ImageLoadTask(Object payload, int kind, Object context) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                String path = (String) payload;
                CreateSailingTipActivity activity = (CreateSailingTipActivity) context;
                // A null bitmap means the file could not be decoded; nothing is added and the file
                // is kept.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    try {
                        // The EXIF data is read from the same file; if that throws IOException the
                        // photo is not added, but the file is still deleted below.
                        activity.addPhoto(bitmap, new ExifInterface(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new File(path).delete();
                }
                return unit;
            }
            case 1: {
                InputStream stream = (InputStream) payload;
                CreateSailingTipActivity activity = (CreateSailingTipActivity) context;
                // Buffering every byte lets the single stream serve twice, once for decoding and
                // once for EXIF, since an InputStream can be read only once.
                byte[] bytes = AreaGeometry.readAllBytes(stream);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    try {
                        activity.addPhoto(bitmap, new ExifInterface(new ByteArrayInputStream(bytes)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return unit;
            }
            case 2: {
                MapsActivity activity = (MapsActivity) payload;
                ScanIntentResult scanResult = (ScanIntentResult) context;
                String id = scanResult.getContents();
                // The scanned contents are sent as the id to link; MapsResponseCallback kind 0
                // receives the answer.
                ApiConfig.api.linkWithUserAccount(id, null).enqueue(new MapsResponseCallback(activity, 0));
                return unit;
            }
            case 3: {
                MapsActivity activity = (MapsActivity) context;
                String query = (String) payload;
                // The query is passed to the request and also to the ResponseCallback of kind 18.
                ApiConfig.api.addRecipient(query).enqueue(new ResponseCallback(activity, 18, query));
                return unit;
            }
            case 4: {
                String path = (String) payload;
                PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) context;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    try {
                        photoPickerFragment.addPhoto(bitmap, new ExifInterface(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    new File(path).delete();
                }
                return unit;
            }
            default: {
                InputStream stream = (InputStream) payload;
                PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) context;
                byte[] bytes = AreaGeometry.readAllBytes(stream);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    try {
                        photoPickerFragment.addPhoto(bitmap, new ExifInterface(new ByteArrayInputStream(bytes)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return unit;
            }
        }
    }

    /**
     * Builds a kind 3 task, the same as new ImageLoadTask(query, 3, activity).
     */
    public ImageLoadTask(MapsActivity activity, String query) {
        this.kind = 3;
        this.context = activity;
        this.payload = query;
    }
}

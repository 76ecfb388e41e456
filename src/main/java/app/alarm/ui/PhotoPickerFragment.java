/*
 * Lets the user collect photos from the camera or the gallery as base64-encoded JPEG strings in
 * photos, which a PhotoAdapter of kind 1 shows. The camera flow first calls createImageFile, which
 * creates the target file and remembers its path in photoPath. That path is written to saved state
 * and, on restore, handed to ImageLoadTask on a new thread. addPhoto rotates a bitmap by its EXIF
 * orientation, compresses and encodes it, then appends it on the UI thread and refreshes the
 * strip.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AppHelpers;

import de.lordenor.ankeralarm.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PhotoPickerFragment extends Fragment {
    /**
     * Holds base64 strings. PhotoAdapter and PhotoViewHolder compare its size with the bound or
     * clicked position to find the add tile.
     */
    public final ArrayList photos = new ArrayList();
    public String photoPath;
    public final ActivityResultLauncher cameraLauncher;
    public final ActivityResultLauncher galleryLauncher;

    public PhotoPickerFragment() {
        super();
        // Launchers are registered in the constructor because the Activity Result API requires
        // registration before the fragment is created. Both results go to RateImageResultCallback,
        // told apart by 0 for the camera and 1 for the gallery.
        this.cameraLauncher = this.registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new RateImageResultCallback(this, 0)
        );
        this.galleryLauncher = this.registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new RateImageResultCallback(this, 1)
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Button saveButton = view.findViewById(R.id.saveRatingButton);
        saveButton.setOnClickListener(new RatingActionListener(this, 0));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new PhotoAdapter(1, this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(2));
    }

    @Override
    public void onViewStateRestored(Bundle state) {
        String savedPath = state != null ? state.getString("photoPath") : null;
        if(savedPath != null) {
            // Converting through a file Uri and back gives the path that the load task receives; a
            // null path skips loading.
            String path = Uri.fromFile(new File(savedPath)).getPath();
            if(path != null) {
                ImageLoadTask scan = new ImageLoadTask(path, 4, this);
                Thread scanner = new Thread(scan::invoke);
                scanner.start();
            }
        }
        super.onViewStateRestored(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null photoPath is stored as null, which onViewStateRestored treats as nothing to
        // reload.
        outState.putString("photoPath", this.photoPath);
    }

    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        StringBuilder filename = new StringBuilder();
        filename.append("IMG_");
        filename.append(timeStamp);
        filename.append("_");

        Context context = this.getContext();
        // mkdir creates only the images folder itself, which is enough because the app's files
        // directory already exists.
        File storageDir = new File(context != null ? context.getFilesDir() : null, "images");
        if(!storageDir.exists()) {
            storageDir.mkdir();
        }
        // createTempFile inserts generated characters between the prefix and .jpg, so two captures
        // within the same second still get distinct files.
        File imageFile = File.createTempFile(filename.toString(), ".jpg", storageDir);

        // Recorded for onSaveInstanceState, so the capture target is still known after the
        // fragment is recreated.
        this.photoPath = imageFile.getAbsolutePath();

        return imageFile;
    }

    public final void addPhoto(Bitmap bitmap, ExifInterface exif) {
        int orientation = 0;
        // A missing or non-numeric tag leaves orientation at 0, which means no rotation.
        String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        if (exifOrientation != null) {
            try {
                orientation = Integer.parseInt(exifOrientation);
            } catch (NumberFormatException e) {
                orientation = 0;
            }
        }

        float degrees = 0;
        // Only the plain rotation codes are handled: 3 turns 180 degrees, 6 turns 90 and 8 turns
        // 270, so a tag of "6" gives 90. All other values, mirrored ones included, keep 0.
        switch (orientation) {
            case 3:
                degrees = 180;
                break;
            case 6:
                degrees = 90;
                break;
            case 8:
                degrees = 270;
                break;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG quality 80 gives up some detail for a smaller base64 string.
        AppHelpers.rotate(bitmap, degrees).compress(
            Bitmap.CompressFormat.JPEG,
            80,
            outputStream
        );

        byte[] bytes = outputStream.toByteArray();
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        Activity activity = getActivity();
        if (activity != null) {
            // The list is changed on the UI thread, where the photo strip reads it.
            activity.runOnUiThread(() -> {
                this.photos.add(base64);
                refreshPhotos();
            });
        } else {
            // A detached fragment has no activity: the photo is stored without a refresh.
            this.photos.add(base64);
        }
    }

    /** Shows the changed photo list. */
    private void refreshPhotos() {
        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}

/*
 * Handles a button of the photo source dialog: index 0 takes a picture with the camera, and any
 * other index opens the gallery picker. The camera path needs the CAMERA permission. Once it is
 * granted, the listener asks the fragment for an empty image file, wraps that file in a content
 * URI and hands the URI to the fragment's camera launcher, which writes the picture there. Without
 * the permission it either shows a rationale snackbar or asks the system for the permission.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import de.lordenor.ankeralarm.R;

import java.io.File;
import java.io.IOException;

public final class CameraDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and used to choose the action, because onClick ignores its which
     * argument.
     */
    public final int index;
    public final PhotoPickerFragment fragment;

    public CameraDialogClickListener(PhotoPickerFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                // The camera is launched only when the permission is granted; otherwise
                // the user is either shown the rationale or asked for it.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    File photoFile = null;
                    try {
                        // createImageFile also records the file's path in the fragment's
                        // photoPath. An IOException leaves photoFile null, and the click then does
                        // nothing.
                        photoFile = fragment.createImageFile();
                    } catch (IOException ignored) {
                    }

                    if (photoFile != null) {
                        // The authority string must match a FileProvider declared by the app,
                        // otherwise getUriForFile throws IllegalArgumentException.
                        Uri photoUri = FileProvider.getUriForFile(fragment.requireContext(), "de.lordenor.ankeralarm.fileprovider", photoFile);
                        fragment.cameraLauncher.launch(photoUri);
                    }
                } else {
                    FragmentActivity host = fragment.getActivity();
                    if (host != null && ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.CAMERA")) {
                        View rootView = fragment.getView();
                        if (rootView != null) {
                            View parent = rootView.findViewById(R.id.photoPickerLayout);
                            if (parent != null) {
                                // The indefinite duration keeps the snackbar visible until it is dismissed
                                // or its action is used.
                                Snackbar snackbar = Snackbar.make(
                                        (ConstraintLayout) parent,
                                        R.string.permission_camera_rationale,
                                        Snackbar.LENGTH_INDEFINITE
                                );

                                snackbar.setAction(android.R.string.ok, new RatingActionListener(fragment, 1));
                                snackbar.show();
                            }
                        }
                    } else {
                        String[] permissions = new String[]{"android.permission.CAMERA"};
                        // The result of this request arrives at the activity under request code 0,
                        // not in this listener.
                        ActivityCompat.requestPermissions(fragment.requireActivity(), permissions, 0);
                    }
                }
                break;
            default:
                this.fragment.galleryLauncher.launch("image/*");
        }
    }
}

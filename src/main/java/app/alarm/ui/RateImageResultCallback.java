/*
 * Receives the camera and gallery results for the photo picker page of the rating flow, with a
 * PhotoPickerFragment as the receiver. Kind 0 takes the Boolean capture outcome and the fragment's
 * photoPath, and any other kind takes a content Uri. Both start an ImageLoadTask, kind 4 or 5, on
 * a new thread that decodes the image and adds it to the fragment. Checked exceptions from opening
 * the Uri are rethrown through sneakyThrow without being declared.
 */
package app.alarm.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.InputStream;

public final class RateImageResultCallback implements ActivityResultCallback {
    public final int kind;
    public final PhotoPickerFragment fragment;

    public RateImageResultCallback(PhotoPickerFragment photoPickerFragment, int kind) {
        this.kind = kind;
        this.fragment = photoPickerFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        try {
            switch (this.kind) {
                case 0: {
                    // Unboxing to boolean needs a non-null result.
                    boolean taken = (Boolean) result;
                    PhotoPickerFragment photoPickerFragment = this.fragment;
                    if (taken) {
                        String photoPath = photoPickerFragment.photoPath;
                        if (photoPath == null) {
                            return;
                        }
                        // Turns the stored path into a file Uri and back into a path; a null at
                        // either step returns early.
                        String path = Uri.fromFile(new File(photoPath)).getPath();
                        if (path == null) {
                            return;
                        }
                        // Kind 4 decodes the file, adds it to the fragment and then deletes the
                        // file.
                        ImageLoadTask task = new ImageLoadTask(path, 4, photoPickerFragment);
                        new Thread(task::invoke).start();
                    } else {
                        String photoPath = photoPickerFragment.photoPath;
                        if (photoPath != null) {
                            // A failed or cancelled capture leaves its reserved file, which is
                            // removed here.
                            new File(photoPath).delete();
                        }
                    }
                    // Reset after both branches; the early returns above leave it set.
                    photoPickerFragment.photoPath = null;
                    return;
                }
                default: {
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        Fragment fragment = this.fragment;
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the result arrives.
                        InputStream inputStream = fragment.requireContext().getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            // Kind 5 is the default branch of ImageLoadTask, which buffers the
                            // stream and decodes it from memory.
                            ImageLoadTask task = new ImageLoadTask(inputStream, 5, fragment);
                            new Thread(task::invoke).start();
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Lets checked exceptions such as those of openInputStream pass without being declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the Throwable leaves unchanged, whether it is
        // checked or not.
        throw (T) thrown;
    }
}

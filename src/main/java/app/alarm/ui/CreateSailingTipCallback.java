/*
 * Handles two kinds of events from the sailing-tip form: the results of the camera and gallery
 * launchers, and the toolbar's send action. For a result, kind 1 treats the value as the camera's
 * Boolean outcome and reads the activity's photoPath, while any other kind treats it as a content
 * Uri. In both cases the image is handed to an ImageLoadTask that runs on a new thread. The send
 * action checks the three text fields and the map position and marks each failure. Only when every
 * check passes does it show a confirmation dialog, whose send button runs TipDialogClickListener
 * kind 2.
 */
package app.alarm.ui;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.InputStream;

/**
 * O is the result type of the launcher this callback is registered with; onActivityResult casts it
 * according to kind, so a kind that does not match its launcher ends in a ClassCastException.
 */
public final class CreateSailingTipCallback<O> implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<O> {
    /**
     * Selects the branch of onActivityResult: 1 for the camera result, any other value for a
     * content Uri. onMenuItemClick does not read it.
     */
    public final int kind;
    public final CreateSailingTipActivity activity;

    public CreateSailingTipCallback(CreateSailingTipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(O result) {
        try {
            switch (this.kind) {
                case 1: {
                    // The result is unboxed in the if below, so the launcher must deliver a
                    // non-null Boolean.
                    Boolean success = (Boolean) result;
                    if (success) {
                        String photoPath = activity.photoPath;
                        if (photoPath == null) {
                            return;
                        }
                        String path = Uri.fromFile(new File(photoPath)).getPath();
                        if (path == null) {
                            return;
                        }
                        ImageLoadTask task = new ImageLoadTask(path, 0, activity);
                        // ImageLoadTask kind 0 decodes the file, adds the photo to the activity
                        // and then deletes the file, all away from the main thread.
                        new Thread(task::invoke).start();
                    } else {
                        String photoPath = activity.photoPath;
                        if (photoPath != null) {
                            // A cancelled or failed capture leaves the file reserved for it, so
                            // that file is removed here.
                            new File(photoPath).delete();
                        }
                    }
                    // Cleared after both branches so that a later result cannot pick up this path
                    // again.
                    activity.photoPath = null;
                    return;
                }
                default: {
                    Uri uri = (Uri) result;
                    if (uri != null) {
                        // openInputStream can throw FileNotFoundException; the catch below passes
                        // it on through sneakyThrow.
                        InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            // Kind 1 reads the whole stream into memory on the new thread, then
                            // decodes it and reads EXIF data from the same bytes.
                            ImageLoadTask task = new ImageLoadTask(inputStream, 1, activity);
                            new Thread(task::invoke).start();
                        }
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only gives the catch block a statement
            // that ends it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.actionCreateSailingTipSend) {
            return false;
        }
        // Only the categories check sets valid to true, and every later check can only set it to
        // false. All four checks therefore run and mark their errors before valid is read.
        boolean valid = false;
        EditText categoriesEdit = ((TextInputLayout) activity.findViewById(R.id.createSailingTipCategories)).getEditText();
        CharSequence categoriesText = categoriesEdit.getText();
        // An empty field shows the required-field error; a filled one clears any error left from
        // an earlier attempt.
        if (categoriesText.length() == 0) {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipCategories)).setError(activity.getString(R.string.a_required_field));
            valid = false;
        } else {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipCategories)).setError(null);
            valid = true;
        }
        EditText titleEdit = ((TextInputLayout) activity.findViewById(R.id.createSailingTipTitle)).getEditText();
        CharSequence titleText = titleEdit.getText();
        if (titleText.length() == 0) {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipTitle)).setError(activity.getString(R.string.a_required_field));
            valid = false;
        } else {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipTitle)).setError(null);
        }
        EditText descriptionEdit = ((TextInputLayout) activity.findViewById(R.id.createSailingTipDescription)).getEditText();
        CharSequence descriptionText = descriptionEdit.getText();
        if (descriptionText.length() == 0) {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipDescription)).setError(activity.getString(R.string.a_required_field));
            valid = false;
        } else {
            ((TextInputLayout) activity.findViewById(R.id.createSailingTipDescription)).setError(null);
        }
        if (activity.lastLocation == null) {
            // Marks the map red while no position is chosen
            activity.findViewById(R.id.mapSailingTip).setBackground(ContextCompat.getDrawable(activity, R.drawable.background_with_red_border));
            valid = false;
        } else {
            // Removes the red border once a location has been chosen.
            activity.findViewById(R.id.mapSailingTip).setBackground(null);
        }
        if (!valid) {
            // Returns true even when a check failed, because the send item was handled; false
            // would pass the click on to other handlers.
            return true;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.confirm_sending_tip);
        // Kind 2 builds the JSON body and uploads the tip; the cancel button only closes the
        // dialog.
        builder.setPositiveButton(R.string.send, new TipDialogClickListener(activity, 2));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
        return true;
    }

    // Lets checked exceptions such as those of openInputStream pass without being declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable leaves unchanged, whether it is
        // checked or not.
        throw (T) thrown;
    }
}

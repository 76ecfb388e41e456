/*
 * Reacts to the buttons of the sailing-tip dialogs, chosen by kind. Kind 0 starts the camera if
 * the CAMERA permission is granted; otherwise it shows a rationale snackbar or requests the
 * permission. Kind 1 opens the image picker. Kind 2 shows a progress dialog, gathers the form into
 * a JSON body and enqueues the upload with a ResponseCallback that holds that dialog. Any other
 * kind finishes the activity.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import kotlin.Pair;
import network.ResponseCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class TipDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CreateSailingTipActivity activity;

    public TipDialogClickListener(CreateSailingTipActivity createSailingTipActivity, int kind) {
        this.kind = kind;
        this.activity = createSailingTipActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                CreateSailingTipActivity activity = this.activity;
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    File imageFile = null;
                    try {
                        // createImageFile supplies the file the camera writes into; if it throws
                        // IOException, imageFile stays null and nothing is launched.
                        imageFile = activity.createImageFile();
                    } catch (IOException e) {
                        // without a target file the camera is not started
                    }
                    if (imageFile != null) {
                        // The camera gets a content Uri from FileProvider instead of a file path;
                        // the authority string must match a provider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(activity, "de.lordenor.ankeralarm.fileprovider", imageFile);
                        // The camera launcher reports a Boolean outcome, which
                        // CreateSailingTipCallback kind 1 pairs with activity.photoPath.
                        activity.cameraLauncher.launch(uri);
                    }
                    return;
                }
                // True when the user has already denied the permission without asking not to be
                // asked again; the snackbar's OK then runs CreateSailingTipClickListener kind 2.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                    Snackbar message = Snackbar.make((ConstraintLayout) activity.findViewById(R.id.createSailingTipRoot), R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);
                    message.setAction(android.R.string.ok, new CreateSailingTipClickListener(activity, 2));
                    message.show();
                    return;
                }
                // Request code 0 identifies this request in the activity's permission result.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 0);
                return;
            }
            case 1:
                // Opens a picker limited to the image MIME type.
                this.activity.permissionLauncher.launch("image/*");
                return;
            case 2: {
                CreateSailingTipActivity activity = this.activity;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.please_wait);
                builder.setMessage(R.string.sailing_tip_uploading);
                // The shown dialog is handed to the ResponseCallback at the end of this branch.
                AlertDialog progressDialog = builder.show();
                Object category;
                Editable text;
                // Looks for the category whose localized name equals the text in the category
                // field; category stays null when none matches.
                Iterator it = activity.pendingTips.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        category = null;
                        break;
                    }
                    category = it.next();
                    String localizedName = ((TranslatedText) category).getLocalizedName();
                    EditText editText = ((TextInputLayout) activity.findViewById(R.id.createSailingTipCategories)).getEditText();
                    // The field text is read again for each category; when there is no text,
                    // equals compares against null, which never matches, so category ends up null.
                    if (localizedName.equals((editText == null || (text = editText.getText()) == null) ? null : text.toString())) {
                        break;
                    }
                }
                TranslatedText translatedText = (TranslatedText) category;
                // With no matching category, the id value is null.
                Pair categoryPair = new Pair("id_sailing_tip_kategorie", translatedText != null ? Integer.valueOf(translatedText.id) : null);
                EditText titleEditText = ((TextInputLayout) activity.findViewById(R.id.createSailingTipTitle)).getEditText();
                Editable titleText;
                Pair titlePair = new Pair("titel", (titleEditText == null || (titleText = titleEditText.getText()) == null) ? null : titleText.toString());
                EditText descriptionEditText = ((TextInputLayout) activity.findViewById(R.id.createSailingTipDescription)).getEditText();
                Editable descriptionText;
                Pair descriptionPair = new Pair("beschreibung", (descriptionEditText == null || (descriptionText = descriptionEditText.getText()) == null) ? null : descriptionText.toString());
                // Sends only the language code of the default locale, such as "en" for an English
                // locale.
                Pair languagePair = new Pair("sprache", Locale.getDefault().getLanguage());
                LatLng location = activity.lastLocation;
                // Both coordinates are null when no location has been set.
                Pair latitudePair = new Pair("latitude", location != null ? Double.valueOf(location.latitude) : null);
                Pair longitudePair = new Pair("longitude", location != null ? Double.valueOf(location.longitude) : null);
                Pair phoneIdPair = new Pair("ankeralarm_phone_id", ApiConfig.shareCode);
                ArrayList encodedPhotos = activity.encodedPhotos;
                // Each photo string becomes its own object with the single key "image", and the
                // list keeps the photos' order.
                ArrayList images = new ArrayList(encodedPhotos.size());
                Iterator photoIterator = encodedPhotos.iterator();
                while (photoIterator.hasNext()) {
                    images.add(Collections.singletonMap("image", (String) photoIterator.next()));
                }
                Pair[] pairs = {categoryPair, titlePair, descriptionPair, languagePair, latitudePair, longitudePair, phoneIdPair, new Pair("images", images)};
                // The eight keys are distinct, so no pair overwrites another.
                LinkedHashMap params = new LinkedHashMap();
                for (Pair pair : pairs) params.put(pair.getFirst(), pair.getSecond());
                // JSONObject turns the nested list of maps into a JSON array of objects.
                String json = new JSONObject(params).toString();
                // Encode with the charset of the content type, adding utf-8 when it names none
                MediaType contentType = null;
                try {
                    contentType = MediaType.get("application/json");
                } catch (IllegalArgumentException e) {
                    // an unparsable content type stays unset
                }
                Charset charset = StandardCharsets.UTF_8;
                if (contentType != null) {
                    // charset(null) gives the type's charset parameter or null. Plain
                    // application/json has none, so the type becomes application/json;
                    // charset=utf-8 and the bytes stay UTF-8.
                    Charset declaredCharset = contentType.charset(null);
                    if (declaredCharset == null) {
                        String withCharset = contentType + "; charset=utf-8";
                        contentType = null;
                        try {
                            contentType = MediaType.get(withCharset);
                        } catch (IllegalArgumentException e) {
                            // an unparsable content type stays unset
                        }
                    } else {
                        // A charset named in the content type wins over the UTF-8 default.
                        charset = declaredCharset;
                    }
                }
                byte[] bytes = json.getBytes(charset);
                int length = bytes.length;
                // Offset 0 and a count equal to the array's length always pass this check.
                Util.checkOffsetAndCount(bytes.length, 0, length);
                // The body spans the whole array, bytes 0 to length.
                RequestBody body = RequestBody.create(bytes, contentType, 0, length);
                // The call runs asynchronously, so this method returns while the upload is still
                // in progress; ResponseCallback kind 17 gets the progress dialog and the activity.
                ApiClient.sailingTipApi.addSailingTip(body).enqueue(new ResponseCallback(progressDialog, 17, activity));
                return;
            }
            default:
                // Any other kind closes the form screen.
                this.activity.finish();
                return;
        }
    }
}

/*
 * Abstracts committed input content: its description, content and link URIs, raw object and
 * permission request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoWrapper {
    ClipDescription getDescription();

    Object getInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}

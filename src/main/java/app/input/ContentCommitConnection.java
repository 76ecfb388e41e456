/*
 * Intercepts content committed from an input method and offers it to a listener first, falling
 * back to the wrapped connection when the listener does not take it.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final C0.b_2 callback;

    public ContentCommitConnection(InputConnection inputConnection, C0.b_2 listener) {
        super(inputConnection, false);
        this.callback = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        S2.c contentInfo = null;
        // Below API 25, or for null content, the listener receives null instead of a wrapper.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            contentInfo = new S2.c(13, new InputContentInfoImpl(inputContentInfo));
        }
        return this.callback.e(contentInfo, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
    }
}

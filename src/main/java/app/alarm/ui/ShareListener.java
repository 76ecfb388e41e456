/*
 * Handles a click on the share-code dialog by turning the anchorage code into a message and either
 * sending it through the system share sheet or putting it on the clipboard.
 */
package app.alarm.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import de.lordenor.ankeralarm.MapsActivity;
import de.lordenor.ankeralarm.R;

/**
 * Buttons of the share-code dialog: kind 0 shares the code through a chooser, any other kind
 * copies it to the clipboard.
 */
public final class ShareListener implements DialogInterface.OnClickListener {
    public final String code;
    public final MapsActivity activity;
    public final int kind;

    public ShareListener(String code, MapsActivity activity, int kind) {
        this.code = code;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both kinds build the same message, with the code filled into the string resource's
        // template.
        String text = activity.getString(R.string.share_anchorage_message_template, code);
        if (kind == 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            // The null title leaves the chooser's title to the system.
            activity.startActivity(Intent.createChooser(intent, null));
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's content is the bare code, and the full message serves as its label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, code));
    }
}

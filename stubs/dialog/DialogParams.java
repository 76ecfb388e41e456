// Stands in for androidx.appcompat.app.AlertController.AlertParams: the values callers set on a builder before show().
package dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Fewer fields than AlertParams: no icon, cancelable flag or dismiss listeners.
 */
public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View customTitleView;
    public View view;
    public int viewLayoutResId;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
}

/*
 * One callback class serves five updates to the AnchorageSearchExpiredActivity it is built with.
 * The mode given to the constructor picks the update. Mode 0 reacts to a Boolean: on true it
 * closes the screen and opens AnchorageSearchActivity. Mode 1 shows a Long timestamp as a date and
 * time. Modes 2 and 3, and any other value, each put a string into the text of one of three
 * buttons through a string resource. Every branch returns Unit.
 */
package app.alarm.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.AnchorageSearchExpiredActivity;
import viewbinding.ExpiredBinding;

import java.text.DateFormat;
import java.util.Date;

public final class ExpiredActivityCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final AnchorageSearchExpiredActivity activity;

    public ExpiredActivityCallback(AnchorageSearchExpiredActivity anchorageSearchExpiredActivity, int i) {
        this.mode = i;
        this.activity = anchorageSearchExpiredActivity;
    }

    @Override // f4.l_2
    public final Object invoke(Object obj) {
        // The type of obj depends on the mode: Boolean for 0, Long for 1, String otherwise. A
        // value of the wrong type fails with ClassCastException.
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AnchorageSearchExpiredActivity anchorageSearchExpiredActivity = this.activity;
        switch (mode) {
            case 0:
                Boolean finished = (Boolean) obj;
                int initialValue = AnchorageSearchExpiredActivity.INITIAL_VALUE;
                // Only true switches screens. False leaves the current screen as it is.
                if (finished.booleanValue()) {
                    anchorageSearchExpiredActivity.finish();
                    anchorageSearchExpiredActivity.startActivity(new Intent(anchorageSearchExpiredActivity, AnchorageSearchActivity.class));
                }
                return unit;
            case 1:
                Long timestamp = (Long) obj;
                ExpiredBinding expiredBinding = anchorageSearchExpiredActivity.binding;
                // The binding is null until the activity sets it. This branch, and each branch
                // below, then throws instead of updating the view, so these callbacks must run
                // only after the binding has been set.
                if (expiredBinding == null) {
                    g4.i_2.h("binding");
                    throw null;
                }
                ((TextView) expiredBinding.expiryText).setText(DateFormat.getDateTimeInstance().format(new Date(timestamp.longValue())));
                return unit;
            case 2:
                String str = (String) obj;
                ExpiredBinding expiredBinding2 = anchorageSearchExpiredActivity.binding;
                if (expiredBinding2 == null) {
                    g4.i_2.h("binding");
                    throw null;
                }
                ((Button) expiredBinding2.button8Days).setText(anchorageSearchExpiredActivity.getString(2131886144, new Object[]{str}));
                return unit;
            case 3:
                String str2 = (String) obj;
                ExpiredBinding expiredBinding3 = anchorageSearchExpiredActivity.binding;
                if (expiredBinding3 == null) {
                    g4.i_2.h("binding");
                    throw null;
                }
                ((Button) expiredBinding3.button30Days).setText(anchorageSearchExpiredActivity.getString(2131886143, new Object[]{str2}));
                return unit;
            default:
                String str3 = (String) obj;
                ExpiredBinding expiredBinding4 = anchorageSearchExpiredActivity.binding;
                if (expiredBinding4 == null) {
                    g4.i_2.h("binding");
                    throw null;
                }
                ((Button) expiredBinding4.buttonSubscription).setText(anchorageSearchExpiredActivity.getString(2131886145, new Object[]{str3}));
                return unit;
        }
    }
}

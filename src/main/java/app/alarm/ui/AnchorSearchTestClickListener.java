package app.alarm.ui;

import android.view.View;

import de.lordenor.ankeralarm.AnchorageSearchTestActivity;

/**
 * id 0 triggers back navigation, and any other id fires an API request for this activity.
 */
public final class AnchorSearchTestClickListener implements View.OnClickListener {
    public final AnchorageSearchTestActivity activity;
    public final int id;

    public AnchorSearchTestClickListener(AnchorageSearchTestActivity anchorageSearchTestActivity, int i) {
        this.id = i;
        this.activity = anchorageSearchTestActivity;
    }

    @Override
    public final void onClick(View view) {
        androidx.activity.k_2 componentActivity = this.activity;
        switch (this.id) {
            case 0:
                int i = AnchorageSearchTestActivity.LOG_ID;
                componentActivity.j().b();
                return;
            default:
                int i2 = AnchorageSearchTestActivity.LOG_ID;
                ApiConfig.client.b().a(new Q2.x_2(12, componentActivity));
                return;
        }
    }
}

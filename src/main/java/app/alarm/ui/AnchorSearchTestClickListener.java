/*
 * Handles two buttons on the search test screen: id 0 acts as back navigation, and any other id
 * enqueues the anchor search test request.
 */
package app.alarm.ui;

import android.view.View;

import de.lordenor.ankeralarm.AnchorageSearchTestActivity;

public final class AnchorSearchTestClickListener implements View.OnClickListener {
    public final AnchorageSearchTestActivity activity;
    public final int id;

    public AnchorSearchTestClickListener(AnchorageSearchTestActivity anchorageSearchTestActivity, int i) {
        this.id = i;
        this.activity = anchorageSearchTestActivity;
    }

    @Override
    public final void onClick(View view) {
        androidx.activity.ComponentActivity componentActivity = this.activity;
        switch (this.id) {
            case 0:
                int i = AnchorageSearchTestActivity.LOG_ID;
                // Going through the back-pressed dispatcher lets any registered back callbacks
                // receive the event, as with a hardware back press.
                componentActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int i2 = AnchorageSearchTestActivity.LOG_ID;
                // Runs asynchronously; the result goes to the callback that is given the activity.
                ApiConfig.api.getAnchorSearchTest().enqueue(new content.ContentInfoImpl(12, componentActivity));
                return;
        }
    }
}

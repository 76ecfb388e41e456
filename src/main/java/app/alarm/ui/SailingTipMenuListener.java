/*
 * Handles two kinds of taps on the anchorage search screen. A toolbar item opens the sailing-tip
 * creation screen, and a tap on a cluster item opens the detail sheet when the item is an
 * anchorage. Returning false in either path leaves the event to other handlers or the default
 * behaviour.
 */
package app.alarm.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import de.lordenor.ankeralarm.AnchorageSearchActivity;
import de.lordenor.ankeralarm.CreateSailingTipActivity;
import de.lordenor.ankeralarm.R;

public final class SailingTipMenuListener implements androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, ClusterManager.OnClusterItemClickListener<ClusterItem> {
    public final AnchorageSearchActivity activity;

    public SailingTipMenuListener(AnchorageSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Any other menu item returns false so another handler can act on it.
        if (menuItem.getItemId() != R.id.sailing_tips_add_to_map) {
            return false;
        }
        this.activity.startActivity(new Intent(this.activity, CreateSailingTipActivity.class));
        return true;
    }

    // A tapped anchorage opens its details; harbours keep the map's default (info window).
    @Override
    public final boolean onClusterItemClick(ClusterItem item) {
        if (!(item instanceof AnchorMarkerItem)) {
            return false;
        }
        // The fragment is shown under the tag "AnchorDetailFragment", and returning true consumes
        // the tap.
        new AnchorDetailFragment(((AnchorMarkerItem) item).anchor).show(this.activity.getSupportFragmentManager(), "AnchorDetailFragment");
        return true;
    }
}

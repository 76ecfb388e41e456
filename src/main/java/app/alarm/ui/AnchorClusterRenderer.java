package app.alarm.ui;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Picks the marker icon by item type: anchors with details, anchors without, and harbours.
 */
public final class AnchorClusterRenderer extends DefaultClusterRenderer<ClusterItem> {
    public final BitmapDescriptor activeIcon;
    public final BitmapDescriptor inactiveIcon;
    public final BitmapDescriptor harbourIcon;

    public AnchorClusterRenderer(BitmapDescriptor activeIcon, BitmapDescriptor inactiveIcon, BitmapDescriptor harbourIcon, Context context, GoogleMap map, ClusterManager<ClusterItem> manager) {
        super(context, map, manager);
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.harbourIcon = harbourIcon;
    }

    @Override // d3.h_2
    public final void onBeforeClusterItemRendered(ClusterItem mapItem, MarkerOptions markerOptions) {
        // Items of other types keep the default icon but still get title and snippet.
        BitmapDescriptor lastSpec;
        Intrinsics.checkNotNullParameter(mapItem, "item");
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                lastSpec = this.activeIcon;
                markerOptions.icon(lastSpec);
            } else {
                lastSpec = this.inactiveIcon;
                markerOptions.icon(lastSpec);
            }
        } else if (mapItem instanceof HarbourMarker) {
            lastSpec = this.harbourIcon;
            markerOptions.icon(lastSpec);
        }
        // Title and snippet are set for every item type; a harbour's title may be null before a
        // location is known.
        markerOptions.title(mapItem.getTitle());
        markerOptions.snippet(mapItem.getSnippet());
    }

    @Override // d3.h_2
    public final void onClusterItemUpdated(ClusterItem mapItem, Marker marker) {
        BitmapDescriptor lastSpec;
        Intrinsics.checkNotNullParameter(mapItem, "item");
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                lastSpec = this.activeIcon;
                marker.setIcon(lastSpec);
            } else {
                lastSpec = this.inactiveIcon;
                marker.setIcon(lastSpec);
            }
        } else if (mapItem instanceof HarbourMarker) {
            lastSpec = this.harbourIcon;
            marker.setIcon(lastSpec);
        }
        marker.setTitle(mapItem.getTitle());
        marker.setSnippet(mapItem.getSnippet());
    }
}

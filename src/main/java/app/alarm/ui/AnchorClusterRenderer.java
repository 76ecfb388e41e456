/*
 * Picks the marker icon for each map cluster item. Anchor items get one of two icons, depending on
 * whether their anchor has details, and harbour items get a third; any other item keeps the
 * renderer's default icon. The same choice is made twice: on the marker options before a marker is
 * first drawn, and on the live marker when an item is updated. In both paths the title and snippet
 * are copied from the item.
 */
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

public final class AnchorClusterRenderer extends DefaultClusterRenderer<ClusterItem> {
    /**
     * The caller supplies all three icons and they are used as given; none is checked for null
     * here.
     */
    public final BitmapDescriptor activeIcon;
    public final BitmapDescriptor inactiveIcon;
    public final BitmapDescriptor harbourIcon;

    public AnchorClusterRenderer(BitmapDescriptor activeIcon, BitmapDescriptor inactiveIcon, BitmapDescriptor harbourIcon, Context context, GoogleMap map, ClusterManager<ClusterItem> manager) {
        super(context, map, manager);
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.harbourIcon = harbourIcon;
    }

    @Override
    public final void onBeforeClusterItemRendered(ClusterItem mapItem, MarkerOptions markerOptions) {
        Intrinsics.checkNotNullParameter(mapItem, "item");
        // AnchorMarkerItem is tested before HarbourMarker. An item of neither type gets no icon
        // call, so DefaultClusterRenderer's own icon stays.
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                markerOptions.icon(this.activeIcon);
            } else {
                markerOptions.icon(this.inactiveIcon);
            }
        } else if (mapItem instanceof HarbourMarker) {
            markerOptions.icon(this.harbourIcon);
        }
        markerOptions.title(mapItem.getTitle());
        markerOptions.snippet(mapItem.getSnippet());
    }

    @Override
    public final void onClusterItemUpdated(ClusterItem mapItem, Marker marker) {
        Intrinsics.checkNotNullParameter(mapItem, "item");
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                marker.setIcon(this.activeIcon);
            } else {
                marker.setIcon(this.inactiveIcon);
            }
        } else if (mapItem instanceof HarbourMarker) {
            marker.setIcon(this.harbourIcon);
        }
        marker.setTitle(mapItem.getTitle());
        marker.setSnippet(mapItem.getSnippet());
    }
}

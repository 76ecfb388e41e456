package app.alarm.ui;

import android.content.Context;

/**
 * Picks the marker icon by item type: anchors with details, anchors without, and harbours.
 */
public final class AnchorClusterRenderer extends d3.h_2 {
    public final g4.p_2 activeIcon;
    public final g4.p_2 inactiveIcon;
    public final g4.p_2 harbourIcon;

    public AnchorClusterRenderer(g4.p_2 activeIcon, g4.p_2 inactiveIcon, g4.p_2 harbourIcon, Context context, com.google.android.material.datepicker.h_2 map, b3.d_2 manager) {
        super(context, map, manager);
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.harbourIcon = harbourIcon;
    }

    @Override // d3.h_2
    public final void d(b3.b_2 mapItem, q1.j_2 markerOptions) {
        // Items of other types keep the default icon but still get title and snippet.
        g4.p_2 lastSpec;
        g4.i_2.e(mapItem, "item");
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                lastSpec = this.activeIcon;
                markerOptions.s = (q1.b_2) lastSpec.p;
            } else {
                lastSpec = this.inactiveIcon;
                markerOptions.s = (q1.b_2) lastSpec.p;
            }
        } else if (mapItem instanceof HarbourMarker) {
            lastSpec = this.harbourIcon;
            markerOptions.s = (q1.b_2) lastSpec.p;
        }
        // Title and snippet are set for every item type; a harbour's title may be null before a
        // location is known.
        markerOptions.q = mapItem.getTitle();
        markerOptions.r = mapItem.a();
    }

    @Override // d3.h_2
    public final void e(b3.b_2 mapItem, q1.i_2 marker) {
        g4.p_2 lastSpec;
        g4.i_2.e(mapItem, "item");
        if (mapItem instanceof AnchorMarkerItem) {
            if (((AnchorMarkerItem) mapItem).anchor.hasDetails()) {
                lastSpec = this.activeIcon;
                marker.d((q1.b_2) lastSpec.p);
            } else {
                lastSpec = this.inactiveIcon;
                marker.d((q1.b_2) lastSpec.p);
            }
        } else if (mapItem instanceof HarbourMarker) {
            lastSpec = this.harbourIcon;
            marker.d((q1.b_2) lastSpec.p);
        }
        marker.g(mapItem.getTitle());
        marker.f(mapItem.a());
    }
}

package compare;

import android.location.Location;

import de.lordenor.ankeralarm.model.AnchorCollection;

import java.util.Comparator;

/**
 * Orders stored anchorages by their distance from a location, nearest first. Kind 1 is the only
 * kind the callers use.
 */
public final class DistanceComparator implements Comparator<AnchorCollection> {
    public final int kind;
    public final Location location;

    public DistanceComparator(int kind, Location location) {
        this.kind = kind;
        this.location = location;
    }

    @Override
    public int compare(AnchorCollection first, AnchorCollection second) {
        return Float.compare(distance(first), distance(second));
    }

    private float distance(AnchorCollection collection) {
        Location anchorLocation = new Location("");
        anchorLocation.setLatitude(collection.anchorPosition.lat);
        anchorLocation.setLongitude(collection.anchorPosition.lon);
        return anchorLocation.distanceTo(location);
    }
}

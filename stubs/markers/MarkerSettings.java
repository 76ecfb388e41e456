// Stands in for com.google.android.gms.maps.model.MarkerOptions filled through fields, as the app code does.
package markers;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerSettings extends MarkerOptions {
    public LatLng position;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public BitmapDescriptor icon;

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public float getAnchorU() {
        return anchorU;
    }

    @Override
    public float getAnchorV() {
        return anchorV;
    }

    @Override
    public BitmapDescriptor getIcon() {
        return icon;
    }
}

package de.lordenor.ankeralarm;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.moshi.internal.Util;

import app.alarm.ui.ActivityCallback;
import app.alarm.ui.AnchorHistoryAdapter;
import app.alarm.ui.ApiConfig;
import app.alarm.ui.BillingFunction;
import app.alarm.ui.ClickDispatcher;
import app.alarm.ui.LocationFix;
import app.alarm.ui.ObserverAdapter;
import app.alarm.ui.ScrollListener;
import app.alarm.viewmodel.AnkeralarmViewModel;
import bindings.HistoryDetailsBinding;
import de.lordenor.ankeralarm.model.AnchorCollection;
import de.lordenor.ankeralarm.model.AnchorCollectionPosition;
import helpers.AppHelpers;
import helpers.AreaGeometry;

import java.util.ArrayList;

/**
 * The recorded track of a past stay (extra "anchorage", the JSON of an AnchorCollection): the
 * alarm area and the track on the map, the positions in a snapping list below it.
 */
public final class AnchorageHistoryDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    public static final int DEFAULT_FLAGS = 0;

    public HistoryDetailsBinding binding;
    public AnkeralarmViewModel ankeralarmViewModel;
    public final ArrayList<LocationFix> positionHistory = new ArrayList<>();
    public Location centerLocation;
    public float radius;
    public float heading;
    public float angle;
    public boolean isUnlocked;
    public final SnapHelper snapHelper = new LinearSnapHelper();
    public Marker marker;
    public GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HistoryDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));

        String json = getIntent().getStringExtra("anchorage");
        AnchorCollection anchorage = json == null ? null : (AnchorCollection) ApiConfig.jsonMapper.a(AnchorCollection.class, Util.NO_ANNOTATIONS, null).b(json);
        if (anchorage != null) {
            centerLocation = new Location("");
            centerLocation.setLatitude(anchorage.anchorPosition.lat);
            centerLocation.setLongitude(anchorage.anchorPosition.lon);
            radius = anchorage.radius;
            heading = anchorage.heading;
            angle = anchorage.angle;
            if (anchorage.positions != null) {
                for (AnchorCollectionPosition position : anchorage.positions) {
                    positionHistory.add(new LocationFix(toLocation(position), position.type, null));
                }
            }
        }

        ankeralarmViewModel = new ViewModelProvider(this, ((AnkeralarmApplication) getApplication()).monitor).get(AnkeralarmViewModel.class);
        ankeralarmViewModel.isUnlocked().observe(this, new ObserverAdapter(new ActivityCallback(0, this), 0));
        ankeralarmViewModel.getNewPurchase().observe(this, new ObserverAdapter(new BillingFunction(0), 0));
        ankeralarmViewModel.getBillingError().observe(this, new ObserverAdapter(new BillingFunction(1), 0));

        binding.recyclerView.setAdapter(new AnchorHistoryAdapter(this, 0));
        snapHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.addOnScrollListener(new ScrollListener(0, this));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private static Location toLocation(AnchorCollectionPosition position) {
        Location location = new Location("");
        location.setTime(position.time);
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        if (position.hasAccuracy) {
            location.setAccuracy(position.accuracy);
        }
        if (position.hasSpeed) {
            location.setSpeed(position.speed);
        }
        if (position.hasBearing) {
            location.setBearing(position.bearing);
        }
        return location;
    }

    /** Draws the alarm area (circle for 360°, else the sector) and the track, centred on the area. */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (centerLocation == null) {
            return;
        }
        LatLng center = AppHelpers.toLatLng(centerLocation);
        if (angle >= 360.0f) {
            map.addCircle(new CircleOptions().center(center).radius(radius).strokeColor(Color.RED).fillColor(0x33ff0000));
        } else {
            PolygonOptions sector = new PolygonOptions().add(center);
            float start = heading - angle / 2;
            int steps = Math.max(2, (int) (angle / 5));
            for (int i = 0; i <= steps; i++) {
                sector.add(AppHelpers.toLatLng(AreaGeometry.offset(centerLocation, radius, (start + angle * i / steps + 360) % 360)));
            }
            map.addPolygon(sector.strokeColor(Color.RED).fillColor(0x33ff0000));
        }
        PolylineOptions track = new PolylineOptions().color(Color.BLUE);
        for (LocationFix fix : positionHistory) {
            track.add(AppHelpers.toLatLng(fix.location));
        }
        map.addPolyline(track);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 17.0f));
    }

    /** Marks the snapped position on the map and moves the camera there. */
    public void showPosition(LocationFix fix) {
        if (marker != null) {
            marker.remove();
        }
        marker = null;
        if (googleMap != null) {
            LatLng position = AppHelpers.toLatLng(fix.location);
            marker = googleMap.addMarker(new MarkerOptions().position(position));
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }
}

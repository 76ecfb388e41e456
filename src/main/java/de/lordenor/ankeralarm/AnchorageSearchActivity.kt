/*
 * Shows a map around the device's position with optional range rings and a cluster layer of map
 * items. onCreate inflates the layout, wires the listeners and builds the location request.
 * onMapReady then sets up the map, the cluster manager with its renderer, and one hidden circle
 * and one hidden label marker for each entry in radiiNm. onResume starts location updates once
 * fine location permission is held, or asks for it, and onPause stops them. A fix stored in
 * currentLocation feeds updateCircles, which recentres the rings and labels and shows them only
 * while the switch is on.
 */
package de.lordenor.ankeralarm

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapColorScheme
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ui.IconGenerator
import databinding.AnchorageSearchBinding
import app.alarm.ui.ActivityCallback
import retrofit2.Call
import app.alarm.ui.AnchorClusterRenderer
import app.alarm.ui.CameraIdleListener
import app.alarm.ui.SearchLocationCallback
import app.alarm.ui.SailingTipMenuListener
import app.alarm.ui.SearchClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.PI

class AnchorageSearchActivity:AppCompatActivity(), OnMapReadyCallback
{
    lateinit var binding: AnchorageSearchBinding
    lateinit var map: GoogleMap
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback
    // Null until the first fix arrives; updateCircles does nothing while it is null.
    @JvmField var currentLocation: Location? = null
    // Set once the camera has moved to the first fix, so later fixes move the rings but leave the
    // camera where the user put it.
    var cameraCentered = false
    // Ring radii in nautical miles; index i here matches index i in circles and circleMarkers.
    val radiiNm = doubleArrayOf(1.0, 2.0, 3.0, 5.0, 10.0, 15.0, 20.0, 30.0, 40.0, 50.0)
    lateinit var circles: ArrayList<Circle>
    lateinit var circleMarkers: ArrayList<Marker>
    @JvmField var lastLatLng: LatLng? = null
    @JvmField var pendingCallback: Call<de.lordenor.ankeralarm.model.AnchorSearchResponse>? = null
    lateinit var clusterManager: ClusterManager<ClusterItem>
    @JvmField val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    @JvmField val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnchorageSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(SearchClickListener(this, 1))
        binding.toolbar.setOnMenuItemClickListener(SailingTipMenuListener(this))
        binding.headerLayout.setOnClickListener(SearchClickListener(this, 2))
        binding.materialSwitch.setOnCheckedChangeListener { _, _ -> updateCircles() }
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = SearchLocationCallback(this, 0)
        // coerceAtMost yields 5000 ms as the fastest allowed update, and coerceAtLeast keeps 10000
        // ms as the longest batching delay.
        val minUpdateIntervalMillis = 10000L.coerceAtMost(5000L)
        val maxUpdateDelayMillis = 10000L.coerceAtLeast(0L)
        // High accuracy with a 10 s interval; duration and update count are
        // unbounded, so updates run until onPause removes the callback.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).setMinUpdateIntervalMillis(minUpdateIntervalMillis).setMaxUpdateDelayMillis(maxUpdateDelayMillis).build()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The map type is read from the "map_type" preference and falls back to the normal map
        // when it is unset.
        map.setMapType(PreferenceManager.getDefaultSharedPreferences(this).getInt("map_type", GoogleMap.MAP_TYPE_NORMAL))
        map.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM)
        // Called here as well as after a permission grant, because the location layer can only be
        // switched on once the map exists.
        enableLocationLayer()
        map.setOnCameraIdleListener(CameraIdleListener(this))
        val anchorDrawable = getDrawable(R.drawable.ic_anchor_map)
        // Each icon is its drawable painted onto a bitmap of the drawable's intrinsic size; if
        // getDrawable returns null, the icon stays null and that null goes to the renderer.
        val anchorIcon = anchorDrawable?.let { drawable ->
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        val circleDrawable = getDrawable(R.drawable.outline_measure_24)
        val circleIcon = circleDrawable?.let { drawable ->
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        val harbourDrawable = getDrawable(R.drawable.baseline_fort_24)
        val harbourIcon = harbourDrawable?.let { drawable ->
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        // The local instance is also stored in the field so it stays reachable after onMapReady
        // returns.
        val clusterManager = ClusterManager<ClusterItem>(this, map)
        this.clusterManager = clusterManager
        clusterManager.setOnClusterItemClickListener(SailingTipMenuListener(this))
        val anchorRenderer = AnchorClusterRenderer(circleIcon, anchorIcon, harbourIcon, applicationContext, map, clusterManager)
        clusterManager.renderer = anchorRenderer
        // One ring per radius, created hidden at 0,0 because no fix is known yet, and moved later
        // by updateCircles; the radius is in metres, e.g. 5 nm × 1852 = 9260 m.
        circles = ArrayList(radiiNm.map { nm ->
            map.addCircle(
                CircleOptions().center(LatLng(0.0, 0.0))
                    .radius(nm * 1852)
                    .strokeColor(Color.GRAY)
                    .strokeWidth(2.0f)
                    .visible(false)
            )
        })
        val iconGenerator = IconGenerator(this)
        circleMarkers = ArrayList(radiiNm.map { nm ->
            val bitmap = iconGenerator.makeIcon(String.format("%.0f nm", nm))
            map.addMarker(
                MarkerOptions().position(LatLng(0.0, 0.0))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .visible(false)
            )!!
        })
    }

    override fun onResume() {
        super.onResume()
        // Updates start only when fine location is granted; otherwise the permission flow runs,
        // and the grant branch of onRequestPermissionsResult starts them later.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startLocationUpdates()
        } else {
            requestLocationPermission()
        }
    }

    @SuppressLint("MissingPermission")
    fun enableLocationLayer() {
        // A permission result can arrive before onMapReady; returning here costs nothing because
        // onMapReady calls this method again.
        if (!::map.isInitialized) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map.isMyLocationEnabled = true
        } else {
            requestLocationPermission()
        }
    }

    fun requestLocationPermission() {
        // When the system reports that a rationale should be shown, a snackbar explains the
        // request first instead of asking right away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            Log.i("AnchorageSearchActivity", "Displaying permission rationale to provide additional context.")
            // LENGTH_INDEFINITE keeps the snackbar shown until the user acts on it.
            val snackbar = Snackbar.make(binding.rootLayout, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(android.R.string.ok, SearchClickListener(this, 0))
            snackbar.show()
        } else {
            Log.i("AnchorageSearchActivity", "Requesting permission")
            // Request code 34 must match the check in onRequestPermissionsResult, or the grant is
            // handed to the superclass and updates never start.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 34)
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // The last known location shows the rings at once instead of waiting up to one 10 s
        // interval; a null result is stored as is and makes updateCircles return early.
        fusedLocationClient.lastLocation.addOnSuccessListener { currentLocation = it; updateCircles() }
        // Callbacks run on the main looper, so they can touch the map; onPause removes this same
        // callback object.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 34) {
            // A cancelled request delivers empty arrays, which fails the size check before
            // grantResults[0] is read, so nothing starts.
            if (permissions.size == 1 && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableLocationLayer()
                Log.i("AnchorageSearchActivity", "Permission granted, starting location updates")
                startLocationUpdates()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the registration made in onResume, so each resume and pause pair adds and
        // removes one registration.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun updateCircles() {
        // Can be reached from the switch listener or a location fix before the map exists;
        // together with the null check on currentLocation, this makes the call a no-op until both
        // the map and a fix are present.
        if (!::map.isInitialized) {
            return
        }
        val location = currentLocation ?: return
        val latLng = LatLng(location.latitude, location.longitude)
        if (!cameraCentered) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f))
            cameraCentered = true
        }
        circles.forEach {
            it.center = latLng
            // Visibility is read from the switch on every call, and the switch listener re-runs
            // this method to show or hide all rings at once.
            it.isVisible = binding.materialSwitch.isChecked
        }
        circleMarkers.forEachIndexed { i, marker ->
            val nm = radiiNm[i]
            // 1852 m per nautical mile; the label sits due north of the position on its circle
            val distanceMeters = nm * 1852
            // Dividing metres by 6378137 gives the arc in radians, and 180/π turns that into
            // degrees: 1 nm gives 1852 / 6378137 ≈ 0.00029 rad ≈ 0.0166°, about one arcminute
            // north.
            val newLat = location.latitude + (distanceMeters / 6378137.0) * (180.0 / PI)
            marker.position = LatLng(newLat, location.longitude)
            marker.isVisible = binding.materialSwitch.isChecked
        }
    }

    companion object
    {
        const val INITIAL_VALUE = 0
    }
}

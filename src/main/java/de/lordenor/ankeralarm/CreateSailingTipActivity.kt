package de.lordenor.ankeralarm

import app.alarm.ui.ActivityCallback
import app.alarm.ui.ApiClient
import app.alarm.ui.CreateSailingTipCallback
import app.alarm.ui.CreateSailingTipClickListener
import app.alarm.ui.ImageLoadTask
import app.alarm.ui.ItemSpacingDecoration
import app.alarm.ui.PhotoAdapter
import app.alarm.ui.ScrollTouchListener


import androidx.core.app.ActivityCompat
import activities.ActivityRunnable
import androidx.appcompat.app.AppCompatActivity
import callbacks.TaskCallback
import content.ContentInfoImpl
import helpers.AppHelpers
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import app.alarm.ui.TranslatedText

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapColorScheme
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.TaskExecutors

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Screen for composing a sailing tip: it shows a map centred on the user, fetches storm warnings,
 * and collects photos as Base64-encoded JPEG strings.
 */
class CreateSailingTipActivity : AppCompatActivity(), OnMapReadyCallback {

    lateinit var fusedLocationClient: FusedLocationProviderClient
    var googleMap: GoogleMap? = null
    var locationMarker: Marker? = null
    @JvmField var lastLocation: LatLng? = null
    @JvmField var photoPath: String? = null
    @JvmField val pendingTips = ArrayList<TranslatedText>()
    @JvmField val encodedPhotos = ArrayList<String>()

    /**
     * Result launchers must be registered while the activity is being constructed, so they are
     * field initialisers and not created in onCreate.
     */
    @JvmField val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        CreateSailingTipCallback(this, 1)
    )
    @JvmField val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        CreateSailingTipCallback(this, 2)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_sailing_tip)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
            CreateSailingTipClickListener(
                this,
                0
            )
        )
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(
            CreateSailingTipCallback<Any>(
                this,
                0
            )
        )

        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // The info text is shown and its dismiss button hidden only on the first visit, and the
        // flag is set in the same step, so later visits skip this.
        if (!pref.getBoolean("sailing_tips_info", false)) {
            findViewById<TextView>(R.id.infoView).setText(R.string.sailing_tips_info)
            findViewById<Button>(R.id.pleaseNoInfoAction).setVisibility(View.GONE)
            pref.edit().putBoolean("sailing_tips_info", true).apply()
        }
        findViewById<Button>(R.id.pleaseNoInfoAction).setOnClickListener(
            CreateSailingTipClickListener(
                this,
                3
            )
        )

        // Get storm warnings around this area
        ApiClient.sailingTipApi.getSailingTipCategories().enqueue(ContentInfoImpl(13, this))

        // Setup view containing photos
        findViewById<RecyclerView>(R.id.photoScrollView).setAdapter(
            PhotoAdapter(0,this)
        )
        findViewById<RecyclerView>(R.id.photoScrollView).addItemDecoration(
            ItemSpacingDecoration(1)
        )

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        findViewById<View>(R.id.create_scroll_view).setOnTouchListener(
            ScrollTouchListener(0,this)
        )

        findViewById<Button>(R.id.addImageButton).setOnClickListener(
            CreateSailingTipClickListener(
                this,
                4
            )
        )

        // restore instance state
        if (savedInstanceState != null) {
            // After recreation, a photo path saved by onSaveInstanceState is reloaded on a
            // background thread instead of the UI thread.
            savedInstanceState.getString("photoPath")?.let { path ->
                Uri.fromFile(File(path)).path?.let { safePath ->
                    Thread(
                        ImageLoadTask(safePath,0,this)::invoke
                    ).start()
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // Applies the stored map type, defaulting to the normal map when none has been saved.
        googleMap.setMapType(pref.getInt("map_type", GoogleMap.MAP_TYPE_NORMAL))
        googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM)
        // A tap on the map picks the tip's location and moves the single marker there.
        googleMap.setOnMapClickListener { latLng -> lastLocation = latLng; locationMarker?.remove(); locationMarker = googleMap.addMarker(MarkerOptions().position(latLng)) }
        // Centring can only happen after this point, because centerOnUserLocation returns early
        // while googleMap is still null.
        centerOnUserLocation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 34 is the request code passed to requestPermissions below; every other code goes to the
        // superclass.
        if (requestCode == 34) {
            // Received result for location permission request.
            if (permissions.size == 1 && Manifest.permission.ACCESS_FINE_LOCATION == permissions[0] && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                centerOnUserLocation()
            }
        } else {
            super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) { // Called before the system destroys the activity if the identity of that activity is transient (such as when the system must reclaim memory by closing activities).
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    @Throws(IOException::class)
    fun createImageFile(): File { // Create an image file name
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        // Photos are written to an "images" folder in app-private storage, which is created on
        // first use.
        val storageDir = File(filesDir, "images")
        if (!storageDir.exists()) {
            storageDir.mkdir()
        }
        // createTempFile adds a unique suffix, so two photos taken in the same second do not
        // collide.
        val image = File.createTempFile(
            "IMG_" + timeStamp + "_",  // prefix
            ".jpg",  // suffix
            storageDir // directory
        )
        // The path is kept so that onSaveInstanceState can store it across activity recreation.
        photoPath = image.absolutePath
        return image
    }

    fun centerOnUserLocation() { // Check for location permissions.
        // Does nothing until the map is ready; onMapReady calls this again once it is.
        val gMap = googleMap?:return
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            gMap.isMyLocationEnabled = true
            fusedLocationClient.lastLocation.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                TaskCallback(
                    8,
                    ActivityCallback(
                        2,
                        gMap
                    )
                )
            )
        } else { // Permission to access the location is missing. Show rationale and request permission
            val provideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            if (provideRationale) { // Provide an additional rationale to the user. This would happen if the user denied the request previously, but didn't select "Don't ask again".
                Log.i("CreateSailingTipActivity", "Displaying permission rationale to provide additional context.")
                val snackbar = Snackbar.make(
                    findViewById(R.id.main),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(android.R.string.ok,
                    CreateSailingTipClickListener(
                        this,
                        1
                    )
                )
                snackbar.show()
            } else { // Request location permission. It's possible this can be auto answered if device policy sets the permission in a given state or the user denied the permission previously and checked "Never ask again".
                Log.i("CreateSailingTipActivity", "Requesting permission")
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    34
                )
            }
        }
    }

    // Rotate the bitmap according to the exif, encode it to Base64 and add it to the photo view
    fun addPhoto(bitmap: Bitmap, exif: ExifInterface) { // Set the orientation of the image
        var rotation = 0f
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        // A missing or unparsable EXIF orientation falls back to 0, which means no rotation.
        val orientationInt = if (orientation == null) 0
            else try {
                orientation.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degree rotations; mirrored and
        // unknown values are not rotated.
        when (orientationInt) {
            3 -> rotation = 180f
            6 -> rotation = 90f
            8 -> rotation = 270f
        }
        val rotatedBitmap = AppHelpers.rotate(bitmap, rotation)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Re-encodes the photo as JPEG at quality 80 before Base64 encoding, which limits the size
        // of each string held in encodedPhotos.
        rotatedBitmap.compress(
            Bitmap.CompressFormat.JPEG,
            80,
            byteArrayOutputStream
        )
        val encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        // This may run off the main thread, for example from the restore loader, so the photo is
        // added and the photo view refreshed on the UI thread.
        runOnUiThread {
            encodedPhotos.add(encodedImage)
            ActivityRunnable(
                6,this
            ).run()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

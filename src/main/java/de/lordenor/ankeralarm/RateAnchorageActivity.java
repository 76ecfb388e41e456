package de.lordenor.ankeralarm;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import app.alarm.ui.CameraDialogClickListener;
import app.alarm.ui.ClickDispatcher;
import app.alarm.ui.PhotoPickerFragment;
import app.alarm.ui.RateAnchoragePagerAdapter;

/**
 * Rates an anchorage on four pages (stars, difficulty, descriptions, photos); the pages move on
 * only through goToNextPage. Extra "uuid": the stored anchorage the rating belongs to.
 */
public final class RateAnchorageActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    public ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_anchorage);
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ClickDispatcher(2, this));
        viewPager = findViewById(R.id.viewPager);
        // Swipes are ignored, so the pager stays on a page until goToNextPage runs.
        viewPager.setUserInputEnabled(false);
        // All four pages stay alive: saving reads them by their position in the fragment list.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new RateAnchoragePagerAdapter(this));
    }

    public void goToNextPage() {
        // Has no bounds check of its own. ViewPager2 clamps an index past the last page to the
        // last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /** Request code 0 is the camera permission asked for by the photo page: once granted, the capture starts. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since one permission is asked for. A denial, or an empty
        // result from a cancelled request, does nothing.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PhotoPickerFragment) {
                    // Replays the camera dialog's click with which 0 and no dialog, for every
                    // attached PhotoPickerFragment.
                    new CameraDialogClickListener((PhotoPickerFragment) fragment, 0).onClick(null, 0);
                }
            }
        }
    }
}

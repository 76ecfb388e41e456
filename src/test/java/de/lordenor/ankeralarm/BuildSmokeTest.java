package de.lordenor.ankeralarm;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's own check: the app's resources load under Robolectric (plain Application, so no app class is needed). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void appResourcesLoad() {
        // A non-empty app name shows the app's resources are packaged and readable without the app
        // class.
        String name = ApplicationProvider.getApplicationContext().getString(R.string.app_name);
        assertFalse(name.isEmpty());
    }
}

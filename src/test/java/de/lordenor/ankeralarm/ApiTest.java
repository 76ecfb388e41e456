/*
 * Calls the app's Retrofit APIs from ApiConfig and ApiClient against the backend started for the
 * test run and checks the parsed model objects that come back. The anchor test runs a whole watch:
 * start it, send one position, read the positions back by the device token, stop it, then send a
 * position the backend refuses. The other two tests check that no trial period is granted and that
 * the sailing-tip category list is not empty.
 */
package de.lordenor.ankeralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.alarm.ui.ApiClient;
import app.alarm.ui.ApiConfig;

import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.ResponseAnchorPositions;
import de.lordenor.ankeralarm.model.TestInformation;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The API layer: the app's Retrofit clients, the device identity header and the model adapters. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    @Test
    public void anchorPositionsGoThroughTheBackend() throws Exception {
        // Positions are read back under this token, the one the clients send, so the answer holds
        // what this device posted.
        String device = ApiConfig.authToken;
        AnchorPlacement placement = new AnchorPlacement(new Position(54.32, 10.12, null), 40f, 90f, 120f);
        assertTrue(ApiConfig.api.startAnchor(placement).execute().isSuccessful());
        assertTrue(ApiConfig.api.setPosition(new Position(54.3201, 10.1202, "2024-05-01T10:00:00Z")).execute().isSuccessful());

        ResponseAnchorPositions answer = ApiConfig.api.getAnchorPositions(device).execute().body();
        assertEquals(54.32, answer.anchor.position.lat, 1e-9);
        // Only the single position sent counts; the placement itself comes back as answer.anchor.
        assertEquals(1, answer.positions.size());
        Position position = (Position) answer.positions.get(0);
        assertEquals(10.1202, position.lon, 1e-9);

        assertTrue(ApiConfig.api.stopAnchor().execute().isSuccessful());
        // After stopAnchor no watch is running, so a further position gets HTTP 404.
        assertEquals(404, ApiConfig.api.setPosition(new Position(1, 2, null)).execute().code());
    }

    @Test
    public void trialIsNeverGranted() throws Exception {
        TestInformation dates = ApiConfig.api.fetchTestDates().execute().body();
        // No search trial end date comes back, and requesting the test is answered with a
        // non-success code.
        assertNull(dates.anchorSearchTestEndDate);
        Response<?> test = ApiConfig.api.getAnchorSearchTest().execute();
        assertFalse(test.isSuccessful());
    }

    @Test
    public void sailingTipCategoriesAreListed() throws Exception {
        // string() reads the raw body, which is parsed as plain JSON text instead of through a
        // model adapter.
        JSONArray categories = new JSONArray(ApiClient.sailingTipApi.getSailingTipCategories().execute().body().string());
        assertTrue(categories.length() > 0);
    }
}

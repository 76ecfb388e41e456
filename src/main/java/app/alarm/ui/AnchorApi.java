/*
 * Retrofit interface for the anchor backend, covering the anchor lifecycle (save, update,
 * position, start, stop, notify), nearby search, reading an anchor's positions by masterId, and
 * device registration, account linking, test data and notification recipients. Most methods return
 * a raw ResponseBody for the caller to read. The search, positions and two test endpoints are
 * decoded into model types by the converter the Retrofit instance was built with. Each returned
 * Call can be executed or enqueued once.
 */
package app.alarm.ui;

import de.lordenor.ankeralarm.model.AnchorNotification;
import de.lordenor.ankeralarm.model.AnchorPlacement;
import de.lordenor.ankeralarm.model.AnchorSave;
import de.lordenor.ankeralarm.model.AnchorSearchResponse;
import de.lordenor.ankeralarm.model.AnchorSearchTest;
import de.lordenor.ankeralarm.model.PhoneRegister;
import de.lordenor.ankeralarm.model.Position;
import de.lordenor.ankeralarm.model.ResponseAnchorPositions;
import de.lordenor.ankeralarm.model.TestInformation;
import retrofit2.Call;
import okhttp3.ResponseBody;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnchorApi {
    @PUT("anchor/save")
    Call<ResponseBody> saveAnchor(@Body AnchorSave data);

    @PATCH("anchor/update")
    Call<ResponseBody> updateAnchor(@Query("masterId") String masterId, @Body AnchorPlacement data);

    @PUT("anchor/setPosition")
    Call<ResponseBody> setPosition(@Body Position position);

    @PUT("anchor/start")
    Call<ResponseBody> startAnchor(@Body AnchorPlacement placement);

    @POST("anchor/sendNotification")
    Call<ResponseBody> sendNotification(@Body AnchorNotification notification);

    @DELETE("anchor/stop")
    Call<ResponseBody> stopAnchor();

    /**
     * The three values are written into the path as text, so lat 53.5, lon 10.0 and true request
     * anchor/search/53.5/10.0/true.
     */
    @GET("anchor/search/{lat}/{lon}/{hasYearlySubscription}")
    Call<AnchorSearchResponse> searchAnchors(@Path("lat") double lat, @Path("lon") double lon,
            @Path("hasYearlySubscription") boolean hasYearlySubscription);

    /**
     * Retrofit rejects a null masterId, since a path parameter must have a value.
     */
    @GET("anchor/{masterId}")
    Call<ResponseAnchorPositions> getAnchorPositions(@Path("masterId") String masterId);

    @GET("devices/fetchTestDates")
    Call<TestInformation> fetchTestDates();

    @PUT("devices/register")
    Call<ResponseBody> registerDevice(@Body PhoneRegister phoneRegister);

    @PUT("devices/linkWithUserAccount")
    Call<ResponseBody> linkWithUserAccount(@Query("uuid") String uuid, @Query("pin") String pin);

    @GET("devices/anchorSearchTest")
    Call<AnchorSearchTest> getAnchorSearchTest();

    @PATCH("devices/stopNotifications/{masterId}")
    Call<ResponseBody> stopNotifications(@Path("masterId") String masterId);

    @PATCH("devices/startNotifications/{masterId}")
    Call<ResponseBody> startNotifications(@Path("masterId") String masterId);

    @PUT("devices/addRecipient/{masterId}")
    Call<ResponseBody> addRecipient(@Path("masterId") String masterId);

    @DELETE("devices/removeRecipient/{masterId}")
    Call<ResponseBody> removeRecipient(@Path("masterId") String masterId);
}

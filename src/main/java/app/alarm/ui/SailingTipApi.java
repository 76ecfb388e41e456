/*
 * Two sailing-tip endpoints: posting a prebuilt request body and fetching categories. Both return
 * raw bodies, so no JSON converter is needed.
 */
package app.alarm.ui;

import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.GET;

public interface SailingTipApi {
    @POST("add-sailing-tip")
    Call<ResponseBody> addSailingTip(@Body RequestBody sailingTip);

    @GET("sailing-tip-kategorien")
    Call<ResponseBody> getSailingTipCategories();
}

// Stands in for com.squareup.moshi.Moshi under a second name (ApiConfig.jsonMapper as HistoryDetailsClickListener reads it).
package json;

import com.squareup.moshi.Moshi;

public class JsonMapper extends AdapterRegistry {
    public JsonMapper(Moshi moshi) {
        super(moshi);
    }
}

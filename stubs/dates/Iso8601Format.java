// Stands in for moshi-adapters' Iso8601Utils (package-private) under the name AnkeralarmApplication uses: format(Date), via Rfc3339DateJsonAdapter.
package dates;

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.util.Date;

public final class Iso8601Format {
    private Iso8601Format() {
    }

    public static String format(Date date) {
        return (String) new Rfc3339DateJsonAdapter().toJsonValue(date);
    }
}

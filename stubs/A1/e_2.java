// Stands in for com.squareup.moshi.JsonReader.Options under the short name the app code uses: z = of.
package A1;

import com.squareup.moshi.JsonReader;

public class e_2 {
    public final JsonReader.Options options;

    public e_2(JsonReader.Options options) {
        this.options = options;
    }

    public static e_2 z(String... names) {
        return new e_2(JsonReader.Options.of(names));
    }
}

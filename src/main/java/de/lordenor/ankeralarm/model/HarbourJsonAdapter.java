/*
 * Converts Harbour to and from a JSON object with eight keys. The constructor takes four adapters
 * from Moshi: one for the int id, one String adapter shared by description, city, countryCode and
 * distance, a separate String adapter for street, and one double adapter shared by latitude and
 * longitude. fromJson gathers each key into a boxed local and rejects JSON null for every key
 * except street. After the object ends it checks that every required key was seen, then builds the
 * Harbour; street may be null or absent. toJson writes all eight keys in a fixed order.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class HarbourJsonAdapter extends JsonAdapter<Harbour> {

    /**
     * The option order is the contract for the switch in fromJson: 0 id, 1 description, 2 street,
     * 3 city, 4 countryCode, 5 latitude, 6 longitude, 7 distance.
     */
    public final JsonReader.Options options;
    public final JsonAdapter idAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter streetAdapter;
    /**
     * Serves both latitude and longitude, since both are plain doubles.
     */
    public final JsonAdapter latitudeAdapter;

    public HarbourJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = JsonReader.Options.of("id", "description", "street", "city", "countryCode", "latitude", "longitude", "distance");
        this.idAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "description");
        this.streetAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "street");
        this.latitudeAdapter = moshi.adapter(Double.TYPE, Util.NO_ANNOTATIONS, "latitude");
    }

    @Override
    public Harbour fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        // The locals are boxed and start as null, so null means the key has not been seen yet,
        // which the checks after the loop rely on; primitive locals could not express that.
        Integer id = null;
        String description = null;
        String street = null;
        String city = null;
        String countryCode = null;
        Double latitude = null;
        Double longitude = null;
        String distance = null;

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // selectName leaves an unmatched name unconsumed, so skipName and skipValue drop
                // the whole pair; unknown keys never cause an error.
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    id = (Integer) this.idAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                }
                case 1: {
                    description = (String) this.stringAdapter.fromJson(reader);
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader);
                    }
                    break;
                }
                case 2: {
                    // street is optional and may stay null
                    street = (String) this.streetAdapter.fromJson(reader);
                    break;
                }
                case 3: {
                    city = (String) this.stringAdapter.fromJson(reader);
                    if (city == null) {
                        throw Util.unexpectedNull("city", "city", reader);
                    }
                    break;
                }
                case 4: {
                    countryCode = (String) this.stringAdapter.fromJson(reader);
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "countryCode", reader);
                    }
                    break;
                }
                case 5: {
                    latitude = (Double) this.latitudeAdapter.fromJson(reader);
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader);
                    }
                    break;
                }
                case 6: {
                    // Uses the same double adapter as latitude; for this and every other field, a
                    // later duplicate key overwrites the earlier value.
                    longitude = (Double) this.latitudeAdapter.fromJson(reader);
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader);
                    }
                    break;
                }
                case 7: {
                    distance = (String) this.stringAdapter.fromJson(reader);
                    if (distance == null) {
                        throw Util.unexpectedNull("distance", "distance", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();

        // Required keys are checked in declaration order, so JSON missing both city and distance
        // reports city. Each value is unboxed only after its null check, so the unboxing cannot
        // throw.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        } else {
            int id_unboxed = id;
            if (description == null) {
                throw Util.missingProperty("description", "description", reader);
            } else if (city == null) {
                throw Util.missingProperty("city", "city", reader);
            } else if (countryCode == null) {
                throw Util.missingProperty("countryCode", "countryCode", reader);
            } else if (latitude == null) {
                throw Util.missingProperty("latitude", "latitude", reader);
            } else {
                double latitude_unboxed = latitude;
                if (longitude == null) {
                    throw Util.missingProperty("longitude", "longitude", reader);
                } else {
                    double longitude_unboxed = longitude;
                    if (distance == null) {
                        throw Util.missingProperty("distance", "distance", reader);
                    } else {
                        // street is passed through without any check, so a Harbour built here may
                        // hold a null street.
                        return new Harbour(id_unboxed, description, street, city, countryCode, latitude_unboxed, longitude_unboxed, distance);
                    }
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Harbour value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        // value.id and the two double fields are autoboxed so they can pass through the untyped
        // adapters.
        this.idAdapter.toJson(writer, value.id);
        writer.name("description");
        this.stringAdapter.toJson(writer, value.description);
        // The street key is named even when street is null; streetAdapter receives the null and
        // decides what to write.
        writer.name("street");
        this.streetAdapter.toJson(writer, value.street);
        writer.name("city");
        this.stringAdapter.toJson(writer, value.city);
        writer.name("countryCode");
        this.stringAdapter.toJson(writer, value.countryCode);
        writer.name("latitude");
        this.latitudeAdapter.toJson(writer, value.latitude);
        writer.name("longitude");
        this.latitudeAdapter.toJson(writer, value.longitude);
        writer.name("distance");
        this.stringAdapter.toJson(writer, value.distance);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Harbour)";
    }
}

/*
 * Converts PhoneRegister to and from a JSON object with six keys: five required non-null strings
 * and an optional pushToken that may be null. fromJson records in a bit mask whether the pushToken
 * key appeared. If it did, the public six-argument constructor is called directly. If not, a
 * constructor taking an extra int mask and a marker parameter is found by reflection, cached in
 * constructorCache and called with that mask. Either way, a missing required key throws. toJson
 * writes all six keys in a fixed order.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;

public final class PhoneRegisterJsonAdapter extends JsonAdapter<PhoneRegister> {

    /**
     * Index 4 is pushToken, and that index matches the bit cleared in the mask.
     */
    public final JsonReader.Options options;
    /**
     * Shared by the five required string keys.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Kept apart because pushToken, unlike the other strings, may read as null.
     */
    public final JsonAdapter pushTokenAdapter;

    /**
     * Filled on the first use of the reflective path and reused afterwards; volatile, so a
     * constructor stored by one thread is seen by others. Two threads racing on the first call may
     * each look it up, and the last store wins.
     */
    public volatile Constructor constructorCache;

    public PhoneRegisterJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = JsonReader.Options.of("id", "modelName", "manufacturer", "version", "pushToken", "language");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "id");
        this.pushTokenAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "pushToken");
    }

    @Override
    public PhoneRegister fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        String id = null;
        String modelName = null;
        String manufacturer = null;
        String version = null;
        String pushToken = null;
        String language = null;

        // bit 4 cleared once pushToken was read; otherwise its default value is used
        int mask = -1;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    id = (String) this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    continue;
                }
                case 1: {
                    modelName = (String) this.stringAdapter.fromJson(reader);
                    if (modelName == null) {
                        throw Util.unexpectedNull("modelName", "modelName", reader);
                    }
                    continue;
                }
                case 2: {
                    manufacturer = (String) this.stringAdapter.fromJson(reader);
                    if (manufacturer == null) {
                        throw Util.unexpectedNull("manufacturer", "manufacturer", reader);
                    }
                    continue;
                }
                case 3: {
                    version = (String) this.stringAdapter.fromJson(reader);
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader);
                    }
                    continue;
                }
                case 4: {
                    pushToken = (String) this.pushTokenAdapter.fromJson(reader);
                    // -17 is ~16, so this clears only bit 4: starting from -1 the mask becomes
                    // -17, and a duplicate pushToken key leaves it at -17. A JSON null here still
                    // clears the bit, so an explicit null is passed on rather than replaced by a
                    // default.
                    mask &= -17;
                    continue;
                }
                case 5: {
                    language = (String) this.stringAdapter.fromJson(reader);
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader);
                    }
                    continue;
                }
            }
        }
        reader.endObject();

        // -17 means pushToken was present, so every argument is known and the ordinary constructor
        // can be called without reflection.
        if (mask == -17) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader);
            } else if (modelName == null) {
                throw Util.missingProperty("modelName", "modelName", reader);
            } else if (manufacturer == null) {
                throw Util.missingProperty("manufacturer", "manufacturer", reader);
            } else if (version == null) {
                throw Util.missingProperty("version", "version", reader);
            } else if (language != null) {
                return new PhoneRegister(id, modelName, manufacturer, version, pushToken, language);
            } else {
                throw Util.missingProperty("language", "language", reader);
            }
        } else {
            try {
                // synthetic constructor that fills in default values for the masked parameters
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // The lookup runs before the required-key checks, so the first call through
                    // this branch caches the constructor even when the JSON then turns out to lack
                    // a key. The parameter types are six Strings, the int mask and the marker
                    // class.
                    constructor = PhoneRegister.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                }
                // Because these checks sit inside the try, their missingProperty exceptions reach
                // the catch and are rethrown as they are.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                } else if (modelName == null) {
                    throw Util.missingProperty("modelName", "modelName", reader);
                } else if (manufacturer == null) {
                    throw Util.missingProperty("manufacturer", "manufacturer", reader);
                } else if (version == null) {
                    throw Util.missingProperty("version", "version", reader);
                } else if (language == null) {
                    throw Util.missingProperty("language", "language", reader);
                } else {
                    // The trailing null fills the marker parameter. For example, JSON without
                    // pushToken leaves the mask at -1, so bit 4 is set when it is passed here.
                    Object newInstance = constructor.newInstance(id, modelName, manufacturer, version, pushToken, language, mask, null);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
                    return (PhoneRegister) newInstance;
                }
            } catch (Throwable thrown) {
                // Every Throwable caught here, including this method's own missingProperty errors,
                // leaves fromJson unchanged. The throw keyword only satisfies the compiler's flow
                // check, since sneakyThrow itself never returns.
                throw sneakyThrow(thrown);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, PhoneRegister value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            // Null is refused rather than written; wrapping the adapter with nullSafe() is what
            // allows null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, value.id);
        writer.name("modelName");
        this.stringAdapter.toJson(writer, value.modelName);
        writer.name("manufacturer");
        this.stringAdapter.toJson(writer, value.manufacturer);
        writer.name("version");
        this.stringAdapter.toJson(writer, value.version);
        writer.name("pushToken");
        // pushToken goes through its own adapter, which is handed the field even when it is null.
        this.pushTokenAdapter.toJson(writer, value.pushToken);
        writer.name("language");
        this.stringAdapter.toJson(writer, value.language);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PhoneRegister)";
    }

    // rethrows checked reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime check happens and the original Throwable
        // propagates as it is. The RuntimeException return type exists only so callers can put
        // throw in front of the call.
        throw (T) thrown;
    }
}

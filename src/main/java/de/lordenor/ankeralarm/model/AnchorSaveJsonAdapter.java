/*
 * Converts AnchorSave to and from a JSON object with the keys phoneRegister and anchorCollection.
 * The constructor asks the Moshi instance once for a PhoneRegister adapter and a
 * List<AnchorCollection> adapter, and fromJson and toJson hand each field to them. fromJson
 * rejects a field that is present but null as soon as it is read. After the object closes it
 * rejects a field that never appeared, so a returned AnchorSave holds two non-null values. Unknown
 * keys are skipped.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class AnchorSaveJsonAdapter extends JsonAdapter<AnchorSave> {

    public final JsonReader.Options options;
    public final JsonAdapter anchorCollectionAdapter;
    public final JsonAdapter phoneRegisterAdapter;

    public AnchorSaveJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Option indices follow this order: 0 is phoneRegister and 1 is anchorCollection, matching
        // the switch cases in fromJson.
        this.options = JsonReader.Options.of("phoneRegister", "anchorCollection");
        this.phoneRegisterAdapter = moshi.adapter(PhoneRegister.class, Util.NO_ANNOTATIONS, "phoneRegister");
        // Types.newParameterizedType builds the generic List<AnchorCollection> type, so Moshi
        // resolves an adapter for the element type rather than for a raw List.
        this.anchorCollectionAdapter = moshi.adapter(Types.newParameterizedType(List.class, AnchorCollection.class), Util.NO_ANNOTATIONS, "anchorCollection");
    }

    @Override
    public AnchorSave fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        List<AnchorCollection> anchorCollection = null;
        PhoneRegister phoneRegister = null;

        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, hence skipName
            // before skipValue; if a key appears twice, the later value replaces the earlier one.
            switch (reader.selectName(options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    phoneRegister = (PhoneRegister) this.phoneRegisterAdapter.fromJson(reader);
                    if (phoneRegister == null) {
                        throw Util.unexpectedNull("phoneRegister", "phoneRegister", reader);
                    }
                    break;
                }
                case 1: {
                    anchorCollection = (List<AnchorCollection>) this.anchorCollectionAdapter.fromJson(reader);
                    if (anchorCollection == null) {
                        throw Util.unexpectedNull("anchorCollection", "anchorCollection", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();

        // Checked in a fixed order, so when both keys are absent the error names phoneRegister.
        if (phoneRegister == null) {
            throw Util.missingProperty("phoneRegister", "phoneRegister", reader);
        } else if (anchorCollection == null) {
            throw Util.missingProperty("anchorCollection", "anchorCollection", reader);
        }

        return new AnchorSave(phoneRegister, anchorCollection);
    }

    @Override
    public void toJson(JsonWriter writer, AnchorSave value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // This adapter never writes JSON null for the whole object; callers that need that wrap it
        // with nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are always written in the same order, phoneRegister then anchorCollection, whatever
        // order they were read in.
        writer.beginObject();
        writer.name("phoneRegister");
        this.phoneRegisterAdapter.toJson(writer, value.phoneRegister);
        writer.name("anchorCollection");
        this.anchorCollectionAdapter.toJson(writer, value.anchorCollection);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AnchorSave)";
    }
}

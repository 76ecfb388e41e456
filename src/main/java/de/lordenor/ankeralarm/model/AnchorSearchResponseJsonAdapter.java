/*
 * Reads and writes AnchorSearchResponse as a JSON object with the array-valued keys anchors and
 * harbours. Two list adapters are fetched from Moshi in the constructor and reused by every
 * fromJson and toJson call. fromJson walks the object's keys, fills local slots by option index
 * and skips unknown keys. It throws if either list is given as null, or is missing once the object
 * ends. toJson writes both keys in a fixed order.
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

public final class AnchorSearchResponseJsonAdapter extends JsonAdapter<AnchorSearchResponse> {

    public final JsonReader.Options options;
    public final JsonAdapter anchorsAdapter;
    public final JsonAdapter harboursAdapter;

    public AnchorSearchResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Index 0 selects anchors and 1 selects harbours in the switch below; reordering these
        // names changes which branch each key reaches.
        this.options = JsonReader.Options.of("anchors", "harbours");
        this.anchorsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AnchorCollection.class), Util.NO_ANNOTATIONS, "anchors");
        this.harboursAdapter = moshi.adapter(Types.newParameterizedType(List.class, Harbour.class), Util.NO_ANNOTATIONS, "harbours");
    }

    @Override
    public AnchorSearchResponse fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();
        List<AnchorCollection> anchors = null;
        List<Harbour> harbours = null;

        while (reader.hasNext()) {
            // A key not in options yields -1 with its name still unread, so both the name and its
            // value are skipped. An empty array passes the null check; only JSON null or an absent
            // key is rejected.
            switch (reader.selectName(options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    anchors = (List<AnchorCollection>) this.anchorsAdapter.fromJson(reader);
                    if (anchors == null) {
                        throw Util.unexpectedNull("anchors", "anchors", reader);
                    }
                    break;
                }
                case 1: {
                    harbours = (List<Harbour>) this.harboursAdapter.fromJson(reader);
                    if (harbours == null) {
                        throw Util.unexpectedNull("harbours", "harbours", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();

        // Missing keys are reported one at a time, anchors first.
        if (anchors == null) {
            throw Util.missingProperty("anchors", "anchors", reader);
        } else if (harbours == null) {
            throw Util.missingProperty("harbours", "harbours", reader);
        }

        return new AnchorSearchResponse(anchors, harbours);
    }

    @Override
    public void toJson(JsonWriter writer, AnchorSearchResponse value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null is refused here rather than written; wrapping the adapter with nullSafe() is what
        // allows null.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("anchors");
        this.anchorsAdapter.toJson(writer, value.anchors);
        writer.name("harbours");
        this.harboursAdapter.toJson(writer, value.harbours);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AnchorSearchResponse)";
    }
}

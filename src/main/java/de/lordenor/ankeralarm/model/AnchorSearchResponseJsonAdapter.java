package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.I_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Moshi adapter for AnchorSearchResponse; both lists are required, unknown keys are skipped.
 */
public final class AnchorSearchResponseJsonAdapter extends l_2 {

    public final e_2 options;
    public final l_2 anchorsAdapter;
    public final l_2 harboursAdapter;

    public AnchorSearchResponseJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public AnchorSearchResponseJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Option indices map to the switch: 0 is anchors, 1 is harbours.
        this.options = e_2.z("anchors", "harbours");
        this.anchorsAdapter = moshi.a(I_2.f(AnchorCollection.class), r_2.p, "anchors");
        this.harboursAdapter = moshi.a(I_2.f(Harbour.class), r_2.p, "harbours");
    }

    @Override
    public Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.d();
        List<AnchorCollection> anchors = null;
        List<Harbour> harbours = null;

        while (reader.o()) {
            switch (reader.H(options)) {
                // Skips both the unrecognised name and its value so reading continues at the next
                // key.
                case -1: {
                    reader.I();
                    reader.J();
                    break;
                }
                case 0: {
                    anchors = (List<AnchorCollection>) this.anchorsAdapter.a(reader);
                    // A JSON null for a required list fails here instead of producing a null
                    // field.
                    if (anchors == null) {
                        throw N3.e_2.j("anchors", "anchors", reader);
                    }
                    break;
                }
                case 1: {
                    harbours = (List<Harbour>) this.harboursAdapter.a(reader);
                    if (harbours == null) {
                        throw N3.e_2.j("harbours", "harbours", reader);
                    }
                    break;
                }
            }
        }
        reader.g();

        // Keys absent from the input are reported as missing after the object ends.
        if (anchors == null) {
            throw N3.e_2.e("anchors", "anchors", reader);
        } else if (harbours == null) {
            throw N3.e_2.e("harbours", "harbours", reader);
        }

        return new AnchorSearchResponse(anchors, harbours);
    }

    @Override
    public void e(t_2 writer, Object value_) {
        AnchorSearchResponse value = (AnchorSearchResponse) value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("anchors");
        this.anchorsAdapter.e(writer, value.anchors);
        writer.m("harbours");
        this.harboursAdapter.e(writer, value.harbours);
        writer.f();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AnchorSearchResponse)";
    }
}

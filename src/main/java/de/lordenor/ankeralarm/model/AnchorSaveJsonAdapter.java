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
 * Moshi adapter for AnchorSave; both keys are required and non-null, unknown keys are skipped.
 */
public final class AnchorSaveJsonAdapter extends l_2 {

    public final e_2 options;
    public final l_2 anchorCollectionAdapter;
    public final l_2 phoneRegisterAdapter;

    public AnchorSaveJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public AnchorSaveJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Index order here defines the switch cases in the reader: 0 is phoneRegister, 1 is
        // anchorCollection.
        this.options = e_2.z("phoneRegister", "anchorCollection");
        this.phoneRegisterAdapter = moshi.a(PhoneRegister.class, r_2.p, "phoneRegister");
        this.anchorCollectionAdapter = moshi.a(I_2.f(AnchorCollection.class), r_2.p, "anchorCollection");
    }

    @Override
    public Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.d();
        List<AnchorCollection> anchorCollection = null;
        PhoneRegister phoneRegister = null;

        while (reader.o()) {
            switch (reader.H(options)) {
                // Unknown name: the name and then its value are skipped so the loop stays aligned
                // on the next key.
                case -1: {
                    reader.I();
                    reader.J();
                    break;
                }
                case 0: {
                    phoneRegister = (PhoneRegister) this.phoneRegisterAdapter.a(reader);
                    if (phoneRegister == null) {
                        // An explicit JSON null fails immediately, naming the field and reader
                        // path.
                        throw N3.e_2.j("phoneRegister", "phoneRegister", reader);
                    }
                    break;
                }
                case 1: {
                    anchorCollection = (List<AnchorCollection>) this.anchorCollectionAdapter.a(reader);
                    if (anchorCollection == null) {
                        throw N3.e_2.j("anchorCollection", "anchorCollection", reader);
                    }
                    break;
                }
            }
        }
        reader.g();

        // After the object closes, a key that never appeared is reported as missing, phoneRegister
        // checked first.
        if (phoneRegister == null) {
            throw N3.e_2.e("phoneRegister", "phoneRegister", reader);
        } else if (anchorCollection == null) {
            throw N3.e_2.e("anchorCollection", "anchorCollection", reader);
        }

        return new AnchorSave(phoneRegister, anchorCollection);
    }

    @Override
    public void e(t_2 writer, Object value_) {
        AnchorSave value = (AnchorSave) value_;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null values must go through a null-safe wrapper; this adapter always writes an object.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("phoneRegister");
        this.phoneRegisterAdapter.e(writer, value.phoneRegister);
        writer.m("anchorCollection");
        this.anchorCollectionAdapter.e(writer, value.anchorCollection);
        writer.f();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AnchorSave)";
    }
}

/*
 * Reads and writes AnchorSearchTest as an object with the single key date. The Moshi constructor
 * wraps its argument in D_2 and delegates to the second constructor, which builds the option set
 * and the date adapter that both directions reuse. The read method a loops over the keys and sends
 * option index 0 to the date adapter. It handles -1 separately and throws when date reads as null
 * or never appears. The write method e casts its argument and writes the single date key.
 */
package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import g4.i_2;

public final class AnchorSearchTestJsonAdapter extends l_2 {

    /**
     * Built from the one name "date", so index 0 in the switch of a refers to date.
     */
    public final e_2 options;
    public final l_2 dateAdapter;

    public AnchorSearchTestJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public AnchorSearchTestJsonAdapter(D_2 moshi) {
        i_2.e(moshi, "moshi");

        this.options = e_2.z("date");
        this.dateAdapter = moshi.a(String.class, r_2.p, "date");
    }

    @Override
    public Object a(q_2 reader) {
        i_2.e(reader, "reader");

        reader.d();
        String date = null;

        while (reader.o()) {
            switch (reader.H(options)) {
                case -1: {
                    reader.I();
                    reader.J();
                    break;
                }
                case 0: {
                    date = (String) this.dateAdapter.a(reader);
                    if (date == null) {
                        throw N3.e_2.j("date", "date", reader);
                    }
                    break;
                }
            }
        }
        reader.g();

        // This is the second of two throws: the first fires right after a date value reads as
        // null, this one when no date key was matched at all.
        if (date == null) {
            throw N3.e_2.e("date", "date", reader);
        }

        return new AnchorSearchTest(date);
    }

    @Override
    public void e(t_2 writer, Object value_) {
        // The parameter is typed Object, so an argument that is not an AnchorSearchTest fails at
        // this cast with a ClassCastException before anything is written.
        AnchorSearchTest value = (AnchorSearchTest) value_;
        i_2.e(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("date");
        this.dateAdapter.e(writer, value.date);
        writer.f();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AnchorSearchTest)";
    }
}

/*
 * Reads and writes TestInformation against a JSON object with keys anchorSearchTestEndDate and
 * fullVersionEndTest, through the l_2, q_2 and t_2 types. Both keys are optional: a key that never
 * appears leaves its field null, and nothing is checked for null on read. One string adapter,
 * obtained in the constructor, handles both fields in both directions.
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

public final class TestInformationJsonAdapter extends l_2 {
    public final e_2 options;
    public final l_2 stringAdapter;

    /**
     * The Moshi-taking constructor wraps its argument in D_2 and defers to the other constructor,
     * so both set the same two fields.
     */
    public TestInformationJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public TestInformationJsonAdapter(D_2 moshi) {
        i_2.e(moshi, "moshi");
        this.options = e_2.z("anchorSearchTestEndDate","fullVersionEndTest");
        this.stringAdapter = moshi.a(String.class, r_2.p,"anchorSearchTestEndDate");
    }
    
	@Override
	public final String toString() {
		return new StringBuilder(37).append("GeneratedJsonAdapter(TestInformation)").toString();
	}
       
    @Override
    public final Object a(q_2 reader) {
        i_2.e(reader, "reader");
        reader.d();
        String str = null;
        String str2 = null;
        
        while (reader.o()) {
            int iValueRead = reader.H(options);
            if (iValueRead == -1) {
                reader.I();
                reader.J();
	        	}else {
	        		if (iValueRead != 0) {
	        			if (iValueRead != 1) {	
	                	   continue;
	                } else {
	                    str2 = (String) this.stringAdapter.a(reader);
	                }
	            } else {
	                str = (String)this.stringAdapter.a(reader);
	            }
	        }
        }// while
        reader.g();
        // Unlike the other adapters, there is no missing-key check, so an object with neither key
        // yields TestInformation(null, null).
        return (Object) new de.lordenor.ankeralarm.model.TestInformation(str, str2);
    }// fun fromJson

    
     @Override
     public final void e(t_2 writer, Object value) {
        de.lordenor.ankeralarm.model.TestInformation testInformation = (de.lordenor.ankeralarm.model.TestInformation) value;
        i_2.e(writer, "writer");
        if (testInformation == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.d();
        writer.m("anchorSearchTestEndDate");
        // The same adapter writes both fields, and a null field value is passed to it unchanged.
        l_2 adapter = this.stringAdapter;
        adapter.e(writer, testInformation.anchorSearchTestEndDate);
        writer.m("fullVersionEndTest");
        adapter.e(writer, testInformation.fullVersionEndTest);
        writer.f();
    }// fun toJson
       
}//class

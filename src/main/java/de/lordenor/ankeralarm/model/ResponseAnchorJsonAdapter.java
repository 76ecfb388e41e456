package de.lordenor.ankeralarm.model;

import A1.e_2;

import com.squareup.moshi.Moshi;
import L3.D_2;
import L3.l_2;
import L3.q_2;
import L3.t_2;

import T3.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps ResponseAnchor to JSON with keys id, position, radius, phoneName, heading and angle. Every
 * field is required and none may be null.
 */
public final class ResponseAnchorJsonAdapter extends l_2 {
    public final e_2 options;
    public final l_2 intAdapter;
    public final l_2 positionAdapter;
    public final l_2 floatAdapter;
    public final l_2 stringAdapter;

    public ResponseAnchorJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public ResponseAnchorJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position of each name here is the case label handled in fromJson, so reordering them
        // breaks the switch.
        this.options = e_2.z("id","position","radius","phoneName","heading","angle");
        this.intAdapter = moshi.a(Integer.TYPE,r_2.p,"id");
        this.positionAdapter = moshi.a(Position.class, r_2.p,"position");
        // One float adapter is shared by radius, heading and angle.
        this.floatAdapter = moshi.a(Float.TYPE,r_2.p,"radius");
        this.stringAdapter = moshi.a(String.class, r_2.p,"phoneName");
    }
    
	@Override
	public final String toString() {
		return new StringBuilder(36).append("GeneratedJsonAdapter(ResponseAnchor)").toString();
	}
    
  // fun fromJson
  @Override
  public final Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.d();
        
    	java.lang.Integer intValue = null;
    	de.lordenor.ankeralarm.model.Position position = null;
    	java.lang.Float floatValue = null;
    	java.lang.String stringValue = null;
    	java.lang.Float heading = null;
    	java.lang.Float angle = null;        
    	
    	while (reader.o()) {
    			int structure = reader.H(this.options);
 
	    		switch (structure) {
		        // Unknown keys are skipped together with their values.
		        case -1:
		            reader.I();
		            reader.J();
		            break;

		        case 0:
		            intValue = (java.lang.Integer) this.intAdapter.a(reader);
		            // An explicit JSON null is rejected while the value is being read. A missing
		            // key is reported separately after the loop.
		            if (intValue == null) {
		                throw N3.e_2.j("id", "id", reader);
		            }
		            break;

		        case 1:
		        	position = (Position) this.positionAdapter.a(reader);
		            if (position == null) {
		                throw N3.e_2.j("position", "position", reader);
		            }
		            break;

		        case 2:
					floatValue = (java.lang.Float) this.floatAdapter.a(reader);
		            if (floatValue == null) {
		                throw N3.e_2.j("radius", "radius", reader);
		            }
		            break;

		        case 3:		        	
		        	stringValue = (java.lang.String)this.stringAdapter.a(reader);
		            if (stringValue == null) {
		                throw N3.e_2.j("phoneName", "phoneName", reader);
		            }
		            break;

		        case 4:
		        	heading = (java.lang.Float) this.floatAdapter.a(reader);
		            if (heading == null) {
		                throw N3.e_2.j("heading", "heading", reader);
		            }
		            break;

		        case 5:
		        	angle = (java.lang.Float) this.floatAdapter.a(reader);
		            if (angle== null) {
		                throw N3.e_2.j("angle", "angle", reader);
		            }
		            break;
		        // H returns only -1 through 5 for these six options, so this branch is never
		        // taken.
		        default: break;
		        }
    	}//while        
        reader.g();
       
        // Any field that never appeared fails here with a missing-property error. The checks run
        // in declaration order, so the first absent field is the one reported.
        if (intValue == null) { throw N3.e_2.e("id", "id", reader); }
        int id = intValue;
        if (position == null) {
            throw N3.e_2.e("position", "position", reader);
        }
        if (floatValue == null) { throw N3.e_2.e("radius", "radius", reader); }
        float radius = floatValue;
        if (stringValue == null) { throw N3.e_2.e("phoneName", "phoneName", reader); }
        if (heading == null) { throw N3.e_2.e("heading", "heading", reader); }
        float headingValue = heading;
        if (angle == null) { throw N3.e_2.e("angle", "angle", reader); }
        float angleValue = angle;
        return new de.lordenor.ankeralarm.model.ResponseAnchor(id, position, radius, stringValue, headingValue, angleValue);
 }// fun fromJson


    @Override
    public final void e(t_2 writer, Object value)   {
        de.lordenor.ankeralarm.model.ResponseAnchor responseAnchor = (de.lordenor.ankeralarm.model.ResponseAnchor)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null values need nullSafe(). This adapter always writes all six keys in the order of
        // options.
        if (responseAnchor == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.d();
            writer.m("id");
            Integer valueOf = Integer.valueOf(responseAnchor.anchorId);
            l_2 adapter = this.intAdapter;
            adapter.e(writer, valueOf);
            writer.m("position");
            this.positionAdapter.e(writer, responseAnchor.position);
            writer.m("radius");
            Float valueOf2 = Float.valueOf(responseAnchor.radius);
            l_2 floatAdapter = this.floatAdapter;
            floatAdapter.e(writer, valueOf2);
            writer.m("phoneName");
            this.stringAdapter.e(writer, responseAnchor.phoneName);
            writer.m("heading");
            floatAdapter.e(writer, Float.valueOf(responseAnchor.heading));
            writer.m("angle");
            floatAdapter.e(writer, Float.valueOf(responseAnchor.angle));
            writer.f();
        }
    }// fun toJson

}//class

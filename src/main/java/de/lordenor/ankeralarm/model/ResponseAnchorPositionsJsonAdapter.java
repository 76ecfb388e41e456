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

/**
 * Maps ResponseAnchorPositions to JSON with a required "anchor" and "positions"; neither may be
 * null.
 */
public final class ResponseAnchorPositionsJsonAdapter extends l_2 {
    public final l_2 anchorAdapter;
    public final e_2 options;
    public final l_2 positionsAdapter;

    public ResponseAnchorPositionsJsonAdapter(Moshi moshi) {
        this(new D_2(moshi));
    }

    public ResponseAnchorPositionsJsonAdapter(D_2 moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = e_2.z("anchor","positions");
        this.anchorAdapter = moshi.a(ResponseAnchor.class, r_2.p, "anchor");
        // The list adapter is requested for the parameterized type List<Position>, so each element
        // goes through the Position adapter.
        this.positionsAdapter = moshi.a(I_2.f(Position.class),r_2.p,"positions");
    }
    
    
	@Override
	public final String toString() {
		return new StringBuilder(45).append("GeneratedJsonAdapter(ResponseAnchorPositions)").toString();
	}
    
    @Override
    public final Object a(q_2 reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.d();
        
        de.lordenor.ankeralarm.model.ResponseAnchor anchor = null;
        java.util.List list = null;
        while (reader.o()) {
        	int iValueRead = reader.H(this.options);
        	switch (iValueRead) {
			case -1:       	
	        		reader.I();        		
	        	    reader.J();
	        	break  ;
	        	
			case 0:
				anchor = (de.lordenor.ankeralarm.model.ResponseAnchor) this.anchorAdapter.a(reader);
	        	// Only null is rejected here, and a non-null anchor falls through to break.
	        	if (anchor != null)   
					                      {
						
					}
	         	else						   throw N3.e_2.j("anchor", "anchor", reader);
				break;
				
			case 1:
		        list = (java.util.List) this.positionsAdapter.a(reader);
		        // An empty JSON array is accepted, and only a JSON null is rejected.
		        if (list != null){
				}
			    else						   throw N3.e_2.j("positions", "positions", reader);
				break;
				default:break;
			}
        	
        	
        }
        
        reader.g();
                
        // A key missing from the object fails here, and "anchor" is checked before "positions".
        if (anchor != null) { 
        	}
        else { throw N3.e_2.e("anchor", "anchor", reader); }
        
        if ( list != null) { 
        	}
        else {throw N3.e_2.e("positions", "positions", reader);  }        	
        
        return new de.lordenor.ankeralarm.model.ResponseAnchorPositions(anchor, list);
    } // fun fromJson

    
    @Override
    public final void e(t_2 writer, Object value) {
        de.lordenor.ankeralarm.model.ResponseAnchorPositions responseAnchorPositions = (de.lordenor.ankeralarm.model.ResponseAnchorPositions) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null values need nullSafe(), and anchor is written before positions.
        if (responseAnchorPositions == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.d();
            writer.m("anchor");
            anchorAdapter.e(writer,responseAnchorPositions.anchor);
            writer.m("positions");
            this.positionsAdapter.e(writer, responseAnchorPositions.positions);
            writer.f();        	
		}
        
        
    } // fun toJson
    
}//class

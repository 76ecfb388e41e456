/*
 * Converts ResponseAnchorPositions to and from a JSON object with keys anchor and positions, both
 * required and non-null. Reading hands the anchor value to Moshi's adapter for ResponseAnchor and
 * the positions array to a Moshi list adapter for Position elements, then checks both values after
 * the object closes. Writing emits anchor and then positions through the same two adapters.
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

public final class ResponseAnchorPositionsJsonAdapter extends JsonAdapter<ResponseAnchorPositions> {
    public final JsonAdapter anchorAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter positionsAdapter;

    public ResponseAnchorPositionsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is anchor and 1 is positions in selectName's results.
        this.options = JsonReader.Options.of("anchor","positions");
        this.anchorAdapter = moshi.adapter(ResponseAnchor.class, Util.NO_ANNOTATIONS, "anchor");
        // Building the parameterized type List<Position> makes Moshi supply an adapter that reads
        // a JSON array and hands each element to its Position adapter. A plain List.class would
        // not carry the element type.
        this.positionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Position.class),Util.NO_ANNOTATIONS,"positions");
    }
    
    
	@Override
	public final String toString() {
		return new StringBuilder(45).append("GeneratedJsonAdapter(ResponseAnchorPositions)").toString();
	}
    
    @Override
    public final ResponseAnchorPositions fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        
        de.lordenor.ankeralarm.model.ResponseAnchor anchor = null;
        java.util.List positions = null;
        while (reader.hasNext()) {
        	int selected = reader.selectName(this.options);
        	switch (selected) {
			case -1:       	
	        		reader.skipName();        		
	        	    reader.skipValue();
	        	break  ;
	        	
			case 0:
				anchor = (de.lordenor.ankeralarm.model.ResponseAnchor) this.anchorAdapter.fromJson(reader);
	        	// Only a non-null result passes. An explicit null for anchor throws here, while an
	        	// absent key is caught after the loop.
	        	if (anchor != null)   
					                      {
						
					}
	         	else						   throw Util.unexpectedNull("anchor", "anchor", reader);
				break;
				
			case 1:
		        positions = (java.util.List) this.positionsAdapter.fromJson(reader);
		        // An empty array passes, since only null is rejected; for example, "positions": []
		        // yields an empty list.
		        if (positions != null){
				}
			    else						   throw Util.unexpectedNull("positions", "positions", reader);
				break;
				// selectName returns only -1, 0 or 1 for two options, so this branch is not
				// reached.
				default:break;
			}
        	
        	
        }
        
        reader.endObject();
                
        // anchor is checked first, so an object missing both keys is reported as missing anchor.
        if (anchor != null) { 
        	}
        else { throw Util.missingProperty("anchor", "anchor", reader); }
        
        if ( positions != null) { 
        	}
        else {throw Util.missingProperty("positions", "positions", reader);  }        	
        
        return new de.lordenor.ankeralarm.model.ResponseAnchorPositions(anchor, positions);
    }

    
    @Override
    public final void toJson(JsonWriter writer, ResponseAnchorPositions responseAnchorPositions) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (responseAnchorPositions == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.beginObject();
            writer.name("anchor");
            anchorAdapter.toJson(writer,responseAnchorPositions.anchor);
            writer.name("positions");
            this.positionsAdapter.toJson(writer, responseAnchorPositions.positions);
            writer.endObject();        	
		}
        
        
    }
    
}

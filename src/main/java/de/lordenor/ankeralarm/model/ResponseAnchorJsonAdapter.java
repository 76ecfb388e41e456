/*
 * Converts ResponseAnchor to and from a JSON object with keys id, position, radius, phoneName,
 * heading and angle, where the JSON key id carries the anchorId field. All six are required.
 * fromJson gathers each value into a boxed local that stays null until its key is read, checks all
 * six after the object closes, and then calls the constructor directly. Unknown keys are skipped,
 * and the position value goes through whatever adapter the given Moshi instance supplies for
 * Position. toJson writes all six keys in the same order.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ResponseAnchorJsonAdapter extends JsonAdapter<ResponseAnchor> {
    public final JsonReader.Options options;
    public final JsonAdapter intAdapter;
    public final JsonAdapter positionAdapter;
    /**
     * Looked up under the name radius, but it reads and writes all three floats: radius, heading
     * and angle.
     */
    public final JsonAdapter floatAdapter;
    public final JsonAdapter stringAdapter;

    public ResponseAnchorJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes selectName's results: 0 is id, 1 position, 2 radius, 3
        // phoneName, 4 heading and 5 angle.
        this.options = JsonReader.Options.of("id","position","radius","phoneName","heading","angle");
        // Integer.TYPE is int.class, so this is Moshi's adapter for primitive int.
        this.intAdapter = moshi.adapter(Integer.TYPE,Util.NO_ANNOTATIONS,"id");
        this.positionAdapter = moshi.adapter(Position.class, Util.NO_ANNOTATIONS,"position");
        this.floatAdapter = moshi.adapter(Float.TYPE,Util.NO_ANNOTATIONS,"radius");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS,"phoneName");
    }
    
	@Override
	public final String toString() {
		return new StringBuilder(36).append("GeneratedJsonAdapter(ResponseAnchor)").toString();
	}
    
  @Override
  public final ResponseAnchor fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        
    	java.lang.Integer intValue = null;
    	de.lordenor.ankeralarm.model.Position position = null;
    	java.lang.Float floatValue = null;
    	java.lang.String stringValue = null;
    	java.lang.Float heading = null;
    	java.lang.Float angle = null;        
    	
    	// An explicit JSON null for any known key throws unexpectedNull at once, while a key that
    	// never appears is reported by missingProperty after the loop. Repeated keys overwrite, so
    	// the last one wins.
    	while (reader.hasNext()) {
    			int structure = reader.selectName(this.options);
 
	    		switch (structure) {
		        case -1:
		            reader.skipName();
		            reader.skipValue();
		            break;

		        case 0:
		            intValue = (java.lang.Integer) this.intAdapter.fromJson(reader);
		            if (intValue == null) {
		                throw Util.unexpectedNull("id", "id", reader);
		            }
		            break;

		        case 1:
		        	position = (Position) this.positionAdapter.fromJson(reader);
		            if (position == null) {
		                throw Util.unexpectedNull("position", "position", reader);
		            }
		            break;

		        case 2:
					floatValue = (java.lang.Float) this.floatAdapter.fromJson(reader);
		            if (floatValue == null) {
		                throw Util.unexpectedNull("radius", "radius", reader);
		            }
		            break;

		        case 3:		        	
		        	stringValue = (java.lang.String)this.stringAdapter.fromJson(reader);
		            if (stringValue == null) {
		                throw Util.unexpectedNull("phoneName", "phoneName", reader);
		            }
		            break;

		        case 4:
		        	heading = (java.lang.Float) this.floatAdapter.fromJson(reader);
		            if (heading == null) {
		                throw Util.unexpectedNull("heading", "heading", reader);
		            }
		            break;

		        case 5:
		        	angle = (java.lang.Float) this.floatAdapter.fromJson(reader);
		            if (angle== null) {
		                throw Util.unexpectedNull("angle", "angle", reader);
		            }
		            break;
		        // selectName returns only -1 through 5 for these six options, so this branch is never
		        // taken.
		        default: break;
		        }
    	}
        reader.endObject();
       
        // The checks run in constructor order, so when several keys are missing the exception
        // names the first of id, position, radius, phoneName, heading, angle. For example, an
        // object lacking only heading passes the first four checks and fails at heading.
        if (intValue == null) { throw Util.missingProperty("id", "id", reader); }
        int id = intValue;
        if (position == null) {
            throw Util.missingProperty("position", "position", reader);
        }
        if (floatValue == null) { throw Util.missingProperty("radius", "radius", reader); }
        float radius = floatValue;
        if (stringValue == null) { throw Util.missingProperty("phoneName", "phoneName", reader); }
        if (heading == null) { throw Util.missingProperty("heading", "heading", reader); }
        float headingValue = heading;
        if (angle == null) { throw Util.missingProperty("angle", "angle", reader); }
        float angleValue = angle;
        // There is no mask-taking constructor path here, because no field is optional.
        return new de.lordenor.ankeralarm.model.ResponseAnchor(id, position, radius, stringValue, headingValue, angleValue);
 }


    @Override
    public final void toJson(JsonWriter writer, ResponseAnchor responseAnchor) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (responseAnchor == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        else {
            writer.beginObject();
            writer.name("id");
            // The field anchorId is written under the key id, matching what fromJson reads.
            this.intAdapter.toJson(writer, Integer.valueOf(responseAnchor.anchorId));
            writer.name("position");
            this.positionAdapter.toJson(writer, responseAnchor.position);
            writer.name("radius");
            this.floatAdapter.toJson(writer, Float.valueOf(responseAnchor.radius));
            writer.name("phoneName");
            this.stringAdapter.toJson(writer, responseAnchor.phoneName);
            writer.name("heading");
            this.floatAdapter.toJson(writer, Float.valueOf(responseAnchor.heading));
            writer.name("angle");
            this.floatAdapter.toJson(writer, Float.valueOf(responseAnchor.angle));
            writer.endObject();
        }
    }

}

/*
 * Immutable value object for one anchor: an integer id kept in anchorId, a Position, a radius, a
 * phone name, a heading and an angle. equals and hashCode cover all six fields, and toString
 * labels anchorId as id.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ResponseAnchor {
	public final int anchorId;
	public final Position position;
	public final float radius;
	public final String phoneName;
	public final float heading;
	public final float angle;

	public ResponseAnchor(int id, Position position, float radius, String phoneName, float heading, float angle) {
		this.anchorId = id;
		this.position = position;
		this.radius = radius;
		this.phoneName = phoneName;
		this.heading = heading;
		this.angle = angle;
	}

	public final int hashCode() {
		// position and phoneName are dereferenced directly, so both must be non-null here even
		// though equals tolerates nulls.
		return Float.floatToIntBits(this.angle) + ((Float.floatToIntBits(this.heading) + ((Float.floatToIntBits(this.radius) + ((this.position.hashCode() + (this.anchorId * 31)) * 31)) * 31 + this.phoneName.hashCode()) * 31) * 31);
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ResponseAnchor)) {
			return false;
		}
		ResponseAnchor responseAnchor = (ResponseAnchor) other;
		if (this.anchorId != responseAnchor.anchorId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.position, responseAnchor.position)) {
			return false;
		}
		// Float.compare is used instead of ==, matching the floatToIntBits in hashCode, so NaN
		// equals NaN while 0.0f and -0.0f differ in both methods.
		if (Float.compare(this.radius, responseAnchor.radius) != 0) {
			return false;
		}
		if (!Intrinsics.areEqual(this.phoneName, responseAnchor.phoneName)) {
			return false;
		}
		if (Float.compare(this.heading, responseAnchor.heading) != 0) {
			return false;
		}
		return Float.compare(this.angle, responseAnchor.angle) == 0;
	}

	public final String toString() {
		return "ResponseAnchor(id=" + this.anchorId + ", position=" + this.position + ", radius=" + this.radius + ", phoneName=" + this.phoneName + ", heading=" + this.heading + ", angle=" + this.angle + ")";
	}
}

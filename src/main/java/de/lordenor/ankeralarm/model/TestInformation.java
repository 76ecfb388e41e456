/*
 * Value object holding two strings named for test end dates, either of which may be null, with
 * equals, hashCode and toString over both.
 */
package de.lordenor.ankeralarm.model;

import com.squareup.moshi.JsonClass;

import g4.i_2;

@JsonClass(generateAdapter = true)
public final class TestInformation {
	public final String anchorSearchTestEndDate;
	public final String fullVersionEndTest;

	public TestInformation(String anchorSearchTestEndDate, String fullVersionEndTest) {
		this.anchorSearchTestEndDate = anchorSearchTestEndDate;
		this.fullVersionEndTest = fullVersionEndTest;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TestInformation)) {
			return false;
		}
		TestInformation testInformation = (TestInformation) other;
		// The fields are compared in declaration order through i_2.a, and the first mismatch
		// returns false.
		if (!i_2.a(this.anchorSearchTestEndDate, testInformation.anchorSearchTestEndDate)) {
			return false;
		}
		return i_2.a(this.fullVersionEndTest, testInformation.fullVersionEndTest);
	}

	public final int hashCode() {
		String str = this.anchorSearchTestEndDate;
		int secondHash = 0;
		// A null field contributes 0, so hashCode never throws. For example, ("a", null) gives 97
		// * 31 + 0 = 3007, and two nulls give 0.
		int hashCode = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.fullVersionEndTest;
		if (str2 != null) {
			secondHash = str2.hashCode();
		}
		return hashCode + secondHash;
	}

	public final String toString() {
		return "TestInformation(anchorSearchTestEndDate=" + this.anchorSearchTestEndDate + ", fullVersionEndTest=" + this.fullVersionEndTest + ")";
	}
}

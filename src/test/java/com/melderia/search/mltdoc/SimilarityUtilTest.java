/*
 * Checks edit distance and the similarity derived from it on sample strings, including empty ones.
 */
package com.melderia.search.mltdoc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimilarityUtilTest {

	@Test
	public void editDistanceAndSimilarityOfSampleStrings() {
		SimilarityUtil util = new SimilarityUtil();
		// Dropping the four characters of the bracketed prefix takes four edits.
		assertEquals(4, util.ld("[转载]建国以来正省部级女领导全名单", "建国以来正省部级女领导全名单"));
		// The longer string has 18 characters, and 1 − 4/18 ≈ 0.78.
		assertEquals(0.78, util.sim("[转载]建国以来正省部级女领导全名单", "建国以来正省部级女领导全名单"), 0.005);
	}

	@Test
	public void distanceToEmptyTextIsTheOtherLength() {
		SimilarityUtil util = new SimilarityUtil();
		assertEquals(3, util.ld("", "abc"));
		assertEquals(3, util.ld("abc", ""));
		// Two empty texts count as identical.
		assertEquals(1, util.sim("", ""), 0);
	}
}

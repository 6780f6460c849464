/*
 * Checks the exact query text that QueryString.getQueryStr builds from its setters. When no base
 * query is given, it starts from *:*, and each filter is appended with AND. The JVM's default zone
 * is moved to UTC+8 for the class and put back afterwards. utcDay makes dates at exact UTC
 * midnights.
 */
package com.melderia.search.fielditem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueryStringTest {

	private static TimeZone zone;

	/** Solr dates are UTC, so the queries must not follow the JVM's zone; run them east of UTC. */
	@BeforeClass
	public static void runEastOfUtc() {
		zone = TimeZone.getDefault();
		// At UTC+8, midnight UTC is 08:00 local, so a query formatted in the local zone would show
		// T08:00 instead of T00:00.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@AfterClass
	public static void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static Date utcDay(String day) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(day);
	}

	@Test
	public void filtersAreJoinedWithAnd() throws Exception {
		QueryString q = new QueryString();
		q.setAuthors(new String[] { "tom", null, "ann" });
		q.setSite("a");
		q.setProvinces(new String[] { "bj" });
		q.setKeyword("名单");
		q.setStartDate(utcDay("2026-01-02"));
		q.setEndDate(utcDay("2026-01-03"));
		// The null author is skipped and the others are joined with OR. With neither the title nor
		// the body flag set, the keyword is searched in both fields. The end bound's milliseconds
		// read .999.
		assertEquals("*:* AND author:(tom OR ann) AND (site:a) AND province:(bj) AND ((title:名单) OR (body:名单))"
				+ " AND (postdate:[2026-01-02T00:00:00.000Z TO 2026-01-03T00:00:00.999Z])", q.getQueryStr());
	}

	@Test
	public void queryArraysAndNegationsCompose() {
		QueryString q = new QueryString();
		q.setQueryStr("x:1");
		q.setQueryANDArray(new String[] { "a:1", "b:2" });
		q.setQueryNOArray(new String[] { "c:3" });
		q.setQueryORArray(new String[] { "d:4", "e:5" });
		q.setNoRead("u1");
		q.setDel("u1");
		// The base query replaces *:*. The AND and OR arrays are each grouped, each NO entry is
		// negated with !, and noRead and del become negated read and del terms.
		assertEquals("(x:1) AND ((a:1) AND (b:2)) AND !(c:3) AND ((d:4) OR (e:5)) AND !(read:u1) AND !(del:u1)",
				q.getQueryStr());
	}

	@Test
	public void keywordsGoToTitleBeforeBody() {
		QueryString q = new QueryString();
		q.setTitle(true);
		q.setBody(true);
		q.setKeywordAND(new String[] { "a", "b" });
		q.setKeywordNO(new String[] { "c" });
		// With both flags set, keywords go to title only; keywordAND joins with AND, and keywordNO
		// is negated.
		assertEquals("*:* AND (title:(a AND b)) AND !(title:(c))", q.getQueryStr());
		q.setTitle(false);
		q.setKeywordAND(null);
		q.setKeywordOR(new String[] { "a", "b" });
		// keywordNO is still set from above, so it now applies to body along with the OR keywords.
		assertEquals("*:* AND (body:(a OR b)) AND !(body:(c))", q.getQueryStr());
	}

	@Test
	public void openDateRanges() throws Exception {
		QueryString q = new QueryString();
		q.setStartDate(utcDay("2026-01-02"));
		// A missing end date leaves the upper bound open as *, and below, a missing start date
		// leaves the lower bound open.
		assertEquals("*:* AND (postdate:[2026-01-02T00:00:00.000Z TO *])", q.getQueryStr());
		q.setStartDate(null);
		q.setEndDate(utcDay("2026-01-03"));
		assertEquals("*:* AND (postdate:[* TO 2026-01-03T00:00:00.999Z])", q.getQueryStr());
	}

	@Test
	public void datesStayRightWhenThreadsBuildQueriesTogether() throws Exception {
		final Date[] days = new Date[5];
		for (int t = 1; t <= 4; t++) {
			days[t] = utcDay("2026-0" + t + "-1" + t);
		}
		// Each thread builds a query from its own day, so dates swapped between threads would show
		// up as a mismatch.
		assertNull(FieldListTest.firstWrong(t -> {
			QueryString q = new QueryString();
			q.setStartDate(days[t]);
			return q.getQueryStr();
		}, t -> "*:* AND (postdate:[2026-0" + t + "-1" + t + "T00:00:00.000Z TO *])"));
	}

	@Test
	public void listsWithNothingInThemAddNoFilter() {
		QueryString q = new QueryString();
		q.setAuthors(new String[] { "", null });
		q.setRecat1sAND(new String[0]);
		q.setQueryANDArray(new String[] { "" });
		q.setQueryNOArray(new String[0]);
		q.setKeywordOR(new String[] { null });
		q.setSite("a");
		// Empty strings, nulls and empty arrays add no filter, so only the site remains.
		assertEquals("*:* AND (site:a)", q.getQueryStr());
	}
}

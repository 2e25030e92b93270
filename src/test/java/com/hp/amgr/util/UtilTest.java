/*
 * Tests Util's small helpers: Base64 decoding of a keyfile-style value, leading-digit parsing of
 * sizes and durations, joining and sorting of string lists and enumerations, regex group capture,
 * lowest place-holder search, and one-line stack trace formatting.
 */
package com.hp.amgr.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.regex.Pattern;

import org.junit.Test;

public class UtilTest {

	@Test
	public void base64DecodesAPasswordAsItStandsInAFile() throws Exception {
		assertEquals("secret", new String(Util.base64Decode("c2VjcmV0\n".getBytes("ISO8859_1")), "ISO8859_1"));
		// A truncated input whose length is not a multiple of four yields null rather than partial
		// bytes.
		assertNull(Util.base64Decode("c2VjcmV".getBytes("ISO8859_1")));
	}

	@Test
	public void sizesAndDurationsStopAtTheFirstNonDigit() {
		assertEquals(512, Util.parseSize("512k"));
		// Parsing stops at the first non-digit, so a leading letter gives 0, not an error; 512k
		// gives 512, so no unit scaling happens.
		assertEquals(0, Util.parseSize("k512"));
		assertEquals(3600L, Util.parseDuration("3600s"));
	}

	@Test
	public void stringFromList() {
		// Items are joined by single spaces with no trailing space, and an empty array gives an
		// empty string.
		assertEquals("", Util.getStringFromList(new String[0]));
		assertEquals("a", Util.getStringFromList(new String[] {"a"}));
		assertEquals("a bb c", Util.getStringFromList(new String[] {"a", "bb", "c"}));
	}

	@Test
	public void listAndEnumerationHelpers() {
		Vector<String> v = new Vector<String>(Arrays.asList("b", "c", "a"));
		assertArrayEquals(new String[] {"a", "b", "c"}, Util.toSortedArray(v.elements()));
		assertArrayEquals(new String[] {"b", "c", "a"}, Util.toArray(v.elements()));
		// The cast selects the List overload, and a null list gives null rather than an empty
		// array.
		assertNull(Util.toArray((java.util.List<String>) null));
		assertEquals("b, c, a", Util.concatenate(v, ", "));
	}

	@Test
	public void regexGroupsAndPlaceHolders() {
		Pattern p = Pattern.compile("(\\w+)@(\\w+)");
		// Returns the groups of the first match in order, and no match gives an empty list.
		assertEquals(Arrays.asList("user", "host"), Util.findGroups(p, "mail user@host now"));
		assertEquals(Collections.emptyList(), Util.findGroups(p, "no match"));
		// Place holders are compared as numbers, so %1 beats %3 and %12; a string without any
		// gives -1.
		assertEquals(1, Util.getMinimalPlaceHolder("%3 and %12 and %1"));
		assertEquals(-1, Util.getMinimalPlaceHolder("no place holder"));
	}

	@Test
	public void stackTraceAndLocationOnOneLine() {
		Exception e = new Exception();
		// getLoc1 gives the file and line of the top frame, and getLocAll starts with that
		// followed by a slash and further frames.
		assertTrue(Util.getLoc1(e).startsWith("UtilTest.java:"));
		assertTrue(Util.getLocAll(e).startsWith(Util.getLoc1(e) + "/"));
		assertTrue(Util.fmtStackTrace(e).startsWith("com.hp.amgr.util.UtilTest.stackTraceAndLocationOnOneLine"));
		// The formatted trace holds no newline, so it fits on one log line.
		assertEquals(-1, Util.fmtStackTrace(e).indexOf('\n'));
	}
}

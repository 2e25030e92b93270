/*
 * Static helpers for strings, arrays and exceptions. They format stack traces on one line, read
 * leading decimal digits, join strings, turn lists and enumerations into arrays, pull regex
 * groups, and find the smallest %N placeholder. Base64 decoding is passed straight to Xerces. The
 * helpers hold no state apart from one precompiled pattern.
 */
package com.hp.amgr.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xerces.utils.Base64;

/**
 * Utility functions used by other classes in amgr package
 */
public class Util {

	/**
	 * Stack trace formatted in one line
	 */
	public static String fmtStackTrace(Throwable e) 
	{
		StringBuilder buf = new StringBuilder();
		StackTraceElement[] elements = e.getStackTrace();
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (i > 0) {
					// Frames are separated by single spaces. An exception with no frames gives "".
					buf.append(' ');
				}
				buf.append(elements[i].toString());
			}
		}
		return buf.toString();
	}
	
	public static byte[] base64Decode(byte[] src)
	{
		return Base64.decode(src);
	}
	
	public static int parseSize(String s) 
	{
		int n = 0;
		// Only the leading digits count, and parsing stops at the first non-digit. "512k" gives
		// 512, while "k", "" and "-5" give 0.
		for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
			n = n * 10 + Character.digit(s.charAt(i), 10);
		}
		return n;
	}

	public static String getStringFromList(String[] list)
	{
		// easy cases
		int len = list.length;
		if (len == 0) {
			return "";
		}
		
		String first = list[0];
		if (len == 1) {
			return first;
		}
		
		int sum = 0;
		for (int indx = len; --indx >= 0; ) {
			sum += list[indx].length();
		}
		
		// The capacity is the total length plus one space per gap, so {"ab","c"} reserves 3+1=4.
		StringBuffer buf = new StringBuffer(sum + len - 1); // extra spaces
		
		buf.append(first);
		for (int indx = 1; indx < len; indx++) {
			buf.append(' ');
			buf.append(list[indx]);
		}
			
		return buf.toString();
	}

	public static long parseDuration(String s)
	{
		long n = 0;
		// Same digit scan as parseSize but into a long, so "30s" gives 30.
		for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
			n = n * 10 + Character.digit(s.charAt(i), 10);
		}
		return n;
	}
	
	public static boolean hasWhitespace(String s)
	{
		for (int i = 0; i < s.length(); i++) {
			if (Character.isWhitespace(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public static String[] toSortedArray(Enumeration<String> e)
	{
	    // Collections.list consumes the enumeration, and the sort uses natural String order.
	    List<String> l = Collections.list(e);
	    Collections.sort(l);
	    return l.toArray(new String[0]);
	}

	public static String[] toArray(List<String> v) {
		// A null list gives a null array, while an empty list gives an empty array.
		String[] strings = null;
		if (v != null) {
			strings = new String[v.size()];
			for (int i = 0; i < v.size(); i++) {
				strings[i] = v.get(i);
			}
		}
		return strings;
	}
	
	public static String[] toArray(Enumeration<String> e) {
		ArrayList<String> v = new ArrayList<String>();
		// Unlike the List overload, a null enumeration gives an empty array, not null, because v
		// is never null.
		if (e != null)  {
			while (e.hasMoreElements()) {
				v.add(e.nextElement());
			}
		}
		return Util.toArray(v);
	}
	
	public static String toFilename(String s) {
		return s;
	}
	
	/**
	 * Returns the first caller of the exception
	 * 
	 * @return String
	 */
	static public String getLoc1(Exception e) {
		if (e == null)
			return "";

		StackTraceElement[] stackTrace = e.getStackTrace();
		if (stackTrace == null || stackTrace.length < 1)
			return "";
		// Only the top frame is used, formatted as file:line, e.g. "Util.java:146". A frame with
		// no file name prints "null".
		return (stackTrace[0].getFileName() + ':' + stackTrace[0]
				.getLineNumber());
	}

	/**
	 * Returns a String describing the location of all callers of the
	 * exception
	 * 
	 * @return String
	 */
	static public String getLocAll(Exception e) {
		if (e == null) {
			return "";
		}

		StackTraceElement[] stackTrace = e.getStackTrace();
		if (stackTrace == null) {
			return "";
		}
		String s = "";

		for (int i = 0; i < stackTrace.length; i++) {
			if (s.length() > 0) {
				// The separator goes only between entries, giving e.g. "A.java:10/B.java:20".
				s += '/';
			}// end if
			s += stackTrace[i].getFileName() + ':'
					+ stackTrace[i].getLineNumber();
		}// end for

		return s;
	}

	static public String concatenate(List<String> items, String separator){
		
		if (items == null)
			return "";
		
		// A null separator joins the items with nothing between them.
		if (separator == null)
			separator = "";
			
		StringBuffer strBuf = new StringBuffer();
		if (items.size() > 0) {
			strBuf.append(items.get(0));
			for (int i = 1; i < items.size(); i++){
				strBuf.append(separator);
				strBuf.append(items.get(i));
			}
		}
		
		return strBuf.toString();
	}
	
	static public List<String> findGroups(Pattern pattern, CharSequence input){

		List<String> items = new ArrayList<String>(); 
		
		if (pattern == null)
			return items;
		
		if (input == null || input.length() == 0)
			return items;
		
		Matcher matcher = pattern.matcher(input);
		
		// Only the first match is used. An optional group that did not take part is added as null.
		if (matcher.find()){
			for(int i=1; i<=matcher.groupCount(); i++){
				items.add(matcher.group(i));
			}
		}
	
		return items;
	}
	
    static final Pattern PLACE_HOLDER = Pattern.compile("(\\%\\d+)");
    
    /**
     * Finds the lowest place holder e.g. %1, %2 inside the regex.
     * 
     * @return The value on success, or -1 on failure.
     */
    static public int getMinimalPlaceHolder(String regex){
        List<String> placeHolders = new ArrayList<String>();
        if (regex != null && !regex.equals("")) {
            Matcher matcher = PLACE_HOLDER.matcher(regex);
            while (matcher.find()) {
                placeHolders.add(matcher.group(1));
            }
        }
        int ret = -1;
        for (int i = 0; i < placeHolders.size(); i++) {
            String s = placeHolders.get(i);
            // Dropping the leading '%' leaves the number. For "a%3b%1" the list is "%3","%1", so
            // ret goes -1→3→1. With no placeholders it stays -1.
            int n = Integer.parseInt(s.substring(1, s.length()));
            ret = ret == -1 ? n : Math.min(ret, n);
        }
        return ret;
    }
}

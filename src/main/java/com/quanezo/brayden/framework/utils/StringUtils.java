/*
 * Converts loosely formatted text into booleans, numbers and display strings, checks for blank
 * values and joins collections with commas. The number parsers return 0 or an empty string instead
 * of throwing on bad text, though getBoolean and addComma fail on null. The emptiness checks treat
 * null, empty and a single space alike.
 */
package com.quanezo.brayden.framework.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class StringUtils {

	/**
	 * True for Y or true in any letter case, false for anything else, for example N, 1 or yes.
	 */
	public static boolean getBoolean(String string) {
		boolean ret = false;
		if (string.equalsIgnoreCase("Y")) {
			ret = true;
		}
		else if (string.equalsIgnoreCase("true")) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Null, empty and unparsable text all give 0, for example 12a, 3.5 or 5 with a leading space;
	 * values beyond int range also give 0.
	 */
	public static int getInt(String string) {
		int ret = 0;
		try {
			if (!TextUtils.isEmpty(string)) {
				ret = Integer.valueOf(string);
			}
		}
		catch (Exception e) {}
		
		return ret;
	}

	public static double getDouble(String string) {
		double ret = 0;
		try {
			if (!TextUtils.isEmpty(string)) {
				ret = Double.valueOf(string);
			}
		}
		catch (Exception e) {}
		
		return ret;
	}
	
	/**
	 * Rounds to a whole number with thousands separators, so 1234567.6 gives 1,234,568; text that
	 * is not a number gives an empty string.
	 */
	public static String numFormat(String numVAL){  
	    String str = "";
	    try {
	    	double num1 = Double.valueOf(numVAL);
	        if(num1 == 0) {  
	            str = "0";  
	        }
	        else {
		        DecimalFormat df = new DecimalFormat();  
		        String strPattern = "#,###";  
		        df.applyPattern(strPattern);  
		        str = df.format(num1);
	        }
	    }
	    catch(Exception e) {}
        return str;  
	}
	
	/**
	 * Existing commas are stripped first, so formatted input is accepted. With a dot, 1234.5
	 * becomes 1,234.50; without one, 9876543 becomes 9,876,543. Unparsable text gives an empty
	 * string.
	 */
	public static String addComma(String _value) {
		String ret = "";
		String s_value = _value.replaceAll(",", "");
		if (s_value.contains(".")) { // float
			try {
				Float f_value = Float.valueOf(s_value); 
		        DecimalFormat df = new DecimalFormat(",##0.00");  
		        ret = df.format(f_value.floatValue());  
			}
			catch (Exception e) {}
	        
		}
		else { // int
			try {
				Double d_value = Double.parseDouble(s_value); 
		        DecimalFormat df = new DecimalFormat(",###");  
		        ret = df.format(d_value);  
			}
			catch (Exception e) {}
		}
		return ret;
	}
	
	/*
	 * Returns an empty string for null or the text "null".
	 */
	public static String getStringEventhoughNull(String string) {
		if (string == null) {
			string = "";
		}
		else if ("null".equalsIgnoreCase(string)) {
			string = "";
		}
		
		return string;
	}


	/**
	 * Only a single space counts as empty; two spaces or a tab return false.
	 */
	public static boolean isEmpty(String string) {
		boolean ret = false;
		if (TextUtils.isEmpty(string) || "".equals(string) || " ".equals(string)) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Only the exact text 0 counts, not 0.0 or 00.
	 */
	public static boolean isEmptyOrZero(String string) {
		boolean ret = false;	
		if (isEmpty(string) || "0".equals(string)) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Joins with commas, so {a, b} gives a,b. A null or empty array gives an empty string, and a
	 * null element is written as null.
	 */
	public static String getParamArray(String[] strArray) {
		StringBuilder listId = new StringBuilder();
		if (strArray != null) {
			for (String string : strArray) {
				listId.append(string).append(",");
			}
			// Removes the trailing comma; an empty array leaves the builder at length 0.
			listId.setLength(listId.length() > 0 ? listId.length() - 1 : 0);
		}

		return listId.toString();
	}
	
	/**
	 * Same join as the array form; the List, Set and Collection overloads differ only in parameter
	 * type.
	 */
	public static String getParamArray(List<String> listString) {
		StringBuilder listId = new StringBuilder();
		if (listString != null) {
			if (listString.size() > 0) {
				for (String string : listString) {
					listId.append(string).append(",");
				}
				listId.setLength(listId.length() > 0 ? listId.length() - 1 : 0);
			}
		}

		return listId.toString();
	}
	
	public static CharSequence getParamArray(Set<String> setString) {
		StringBuilder listId = new StringBuilder();
		if (setString != null) {
			if (setString.size() > 0) {
				for (String string : setString) {
					listId.append(string).append(",");
				}
				listId.setLength(listId.length() > 0 ? listId.length() - 1 : 0);
			}
		}

		return listId.toString();
	}
	
	public static CharSequence getParamArray(Collection<String> collectionString) {
		StringBuilder listId = new StringBuilder();
		if (collectionString != null) {
			if (collectionString.size() > 0) {
				for (String string : collectionString) {
					listId.append(string).append(",");
				}
				listId.setLength(listId.length() > 0 ? listId.length() - 1 : 0);
			}
		}

		return listId.toString();
	}
	
	/**
	 * Validated email address format
	 */
	public static boolean isEmailValid(CharSequence target) {
		// The whole input must match Android's built-in address pattern, so surrounding spaces
		// make it fail.
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
}

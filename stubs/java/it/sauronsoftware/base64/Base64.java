package it.sauronsoftware.base64;

/**
 * Stand-in for the sauronsoftware Base64 library, which no registry serves: only the member the
 * project calls, handing the work on to the JDK's Base64.
 */
public class Base64 {
	public static String encode(String string) {
		try {
			return java.util.Base64.getEncoder().encodeToString(string.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}

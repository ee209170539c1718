/*
 * Holds one client identifier string whose value equals its field name.
 */
package in.oblaro.academia.common.constants;

public class AcademiaClientConstants {
	
	public final static String BLACKBAUD = "BLACKBAUD";
	
	}

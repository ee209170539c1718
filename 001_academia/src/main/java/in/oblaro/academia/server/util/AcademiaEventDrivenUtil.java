package in.oblaro.academia.server.util;

/**
 * Any non-null value counts as present, even an empty string; only null gives FALSE.
 */
public class AcademiaEventDrivenUtil {
	/**
	 * Tells whether the given data is present.
	 * @param data
	 * @return TRUE when data is not null, otherwise FALSE
	 */
	public static Boolean getAsConsumer(String data) {
		if (data == null) {
			return Boolean.FALSE;
		}	
		return Boolean.TRUE;
	}
}

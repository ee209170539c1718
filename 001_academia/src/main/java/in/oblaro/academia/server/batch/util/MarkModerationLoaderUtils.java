/*
 * Holds header name constants as plain strings, together with a helper that reduces text to ASCII.
 */
package in.oblaro.academia.server.batch.util;

import java.text.Normalizer;

public class MarkModerationLoaderUtils {

	public static final String TEMPLATE_NAME_HEADER="TEMPLATE_NAME";
	public static final String LEVEL_ID="LEVEL_ID";
	public static final String LEVEL_TYPE="LEVEL_TYPE";
	public static final String ADMISSION_ID="ADMISSION_ID";
	public static final String STUDENT_ID="STUDENT_ID";
	public static final String STUDENT_NAME="STUDENT_NAME";
	public static final String PROGRAM = "PROGRAM";
	public static final String BATCH = "BATCH";
	public static final String PERIOD="PERIOD";
	public static final String COURSE_CODE_NAME="COURSE_CODE_NAME";
	public static final String COURSE_VARIANT="COURSE_VARIANT";
	public static final String ASSESSMENT_SCHEME_LEVEL_NAME="ASSESSMENT_SCHEME_LEVEL_NAME";
	public static final String OBTAINED_MARKS="OBTAINED_MARKS";
	public static final String MODERATION_MARKS="MODERATION_MARKS";
	public static final String REASONS="REASONS";
	/**
	 * Decomposes the text with NFD and then deletes every non-ASCII character. Accents therefore
	 * drop off their letters (Économie becomes Economie), while characters with no ASCII base,
	 * such as €, are removed outright. Null input returns null.
	 */
	public static String removeCourseSpecialCharacterIfExists(final String value) {
			if(value!=null) {
					return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
			}
			return null;
	}
}

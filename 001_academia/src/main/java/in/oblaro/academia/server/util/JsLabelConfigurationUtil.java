/*
 * Provides two label mappings: changelLable does ordered, case-sensitive substring swaps of
 * academic terms, while changeLableExactMatch swaps only a few whole labels and returns anything
 * else unchanged.
 */
package in.oblaro.academia.server.util;

public class JsLabelConfigurationUtil {

	public static final String JS_FOLDER_PATH = "/home/appuser/rsBundleNew/src/";
	public static final String NEW_JS_FOLDER_PATH = "/home/appuser/rsBundleNew/generated/";
	
	/**
	 * Order matters because plurals are replaced before singulars: replacing "Program" first would
	 * turn "Programs" into "Classs". For example, "Programs and course" becomes "Classes and
	 * subject".
	 */
	public static String changelLable(String label) {
		String newString = label.replace("Programs", "Classes");
		newString = newString.replace("programs", "classes");
		newString = newString.replace("Program", "Class");
		newString = newString.replace("program", "class");
		newString = newString.replace("Academy", "School");
		newString = newString.replace("academy", "school");
		newString = newString.replace("Academies", "Schools");
		newString = newString.replace("Course", "Subject");
		newString = newString.replace("course", "subject");
		newString = newString.replace("University", "Board");
		return newString;
	}
	
	// Replaces a label only when the whole label matches
	public static String changeLableExactMatch(String label) {
		// A label that matches none of the three returns an equal string, so callers can pass
		// every label through this.
		String newString = new String(label);
		if (label.equals("Short Name")) {
			newString = label.replace("Short Name", "Tribe");
			return newString;
		}
		if (label.equals("Sub Departments")) {
			newString = label.replace("Sub Departments", "SUB Departments");
			return newString;
		}
		if (label.equals("Enter the Password in this field")) {
			newString = label.replace("Enter the Password in this field", "Enter the PASSWORD in this field");
			return newString;
		}
		return newString;
	}
}

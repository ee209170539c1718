/*
 * Holds an activity host key with its enrollment and a list of child entries of the same type, and
 * renders them as text. toString writes a REM line, flagged when enrollment is null or zero, then
 * an 11039 line for this entry, then one 12039 line per child and a constant closing line. Only
 * each child's key and enrollment are read, so grandchildren are never printed.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class SyllabusplusModuleAndActivityNumber {
	private String hostKeyOfActivity;

	private Long enrollment;

	/**
	 * Starts empty; the setter may replace it with null, which toString tolerates.
	 */
	private List<SyllabusplusModuleAndActivityNumber> syllabusplusModuleAndActivityNumbers = new ArrayList<SyllabusplusModuleAndActivityNumber>();

	public String getHostKeyOfActivity() {
		return hostKeyOfActivity;
	}

	public void setHostKeyOfActivity(String hostKeyOfActivity) {
		this.hostKeyOfActivity = hostKeyOfActivity;
	}

	public Long getEnrollment() {
		return enrollment;
	}

	public void setEnrollment(Long enrollment) {
		this.enrollment = enrollment;
	}

	public List<SyllabusplusModuleAndActivityNumber> getSyllabusplusModuleAndActivityNumbers() {
		return syllabusplusModuleAndActivityNumbers;
	}

	public void setSyllabusplusModuleAndActivityNumbers(
			List<SyllabusplusModuleAndActivityNumber> syllabusplusModuleAndActivityNumbers) {
		this.syllabusplusModuleAndActivityNumbers = syllabusplusModuleAndActivityNumbers;
	}

	private static final String REM = "REM";
	private static final String NEXTLINE = System.lineSeparator();
	private static final String TABSPACE = "\t";
	private static final String SPACE = " ";

	// Marks the REM line when the enrollment is missing or zero.
	private String extractInt(Long value) {
		// The null test runs first, so unboxing for the zero test never sees null; null or 0 gives
		// "REM\tNo module size", and 5 gives "REM".
		return value == null || value == 0 ? (TABSPACE + "No module size") : "";
	}

	@Override
	public String toString() {
		String childLines = "";

		// A null enrollment prints as "null" in the 11039 line, e.g. "11039\tK1\tnull".
		String finalString = REM + extractInt(this.enrollment) + NEXTLINE + "11039" + TABSPACE
				+ this.hostKeyOfActivity + TABSPACE + this.enrollment + NEXTLINE;

		// Both the null check and the empty check lead straight to the closing line with no child
		// lines.
		if (this.syllabusplusModuleAndActivityNumbers != null && !this.syllabusplusModuleAndActivityNumbers.isEmpty()) {
			for (SyllabusplusModuleAndActivityNumber syllabusplusModuleAndActivityNumber : this.syllabusplusModuleAndActivityNumbers) {
				childLines = childLines + "12039" + TABSPACE + syllabusplusModuleAndActivityNumber.getHostKeyOfActivity()
						+ TABSPACE + syllabusplusModuleAndActivityNumber.getEnrollment() + NEXTLINE;
			}
		}

		childLines = childLines + "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa" + NEXTLINE;
		return finalString + childLines;
	}

}

/*
 * Describes one exam event of a course and renders it as a block of tab-separated text lines. The
 * setters only store values; toString holds all the logic. It writes a REM line, then four name
 * lines that pair the key courseCode/eventName with the course's short and long names in two
 * languages. Next come fixed lines for department, the constant 120 and the method and event
 * links, then an optional A2WithA3 line, up to three size lines chosen by count, and a constant
 * closing line. courseCode and count must be non-null before toString, and so must methodName when
 * a2WithA3 is true.
 */
package in.oblaro.academia.common.wsentity;

import org.apache.commons.lang3.StringUtils;

public class SyllabusplusExamEventModel {
	private Long eventId;

	private String eventName;

	private String methodName;

	private Long courseId;

	private String courseCode;

	private String courseName;

	private String courseNameLanguageOne;

	private String courseShortNameLanguageOne;

	private String courseNameLanguageTwo;

	private String courseShortNameLanguageTwo;

	private String deptCode;

	/**
	 * Unboxed in toString's size comparisons, so it must be non-null there; its value picks how
	 * many Bigger lines are written.
	 */
	private Long count;

	/**
	 * Adds the A2WithA3 line only when methodName also begins with A2 in either case.
	 */
	private boolean a2WithA3;

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseNameLanguageOne() {
		return courseNameLanguageOne;
	}

	public void setCourseNameLanguageOne(String courseNameLanguageOne) {
		this.courseNameLanguageOne = courseNameLanguageOne;
	}

	public String getCourseShortNameLanguageOne() {
		return courseShortNameLanguageOne;
	}

	public void setCourseShortNameLanguageOne(String courseShortNameLanguageOne) {
		this.courseShortNameLanguageOne = courseShortNameLanguageOne;
	}

	public String getCourseNameLanguageTwo() {
		return courseNameLanguageTwo;
	}

	public void setCourseNameLanguageTwo(String courseNameLanguageTwo) {
		this.courseNameLanguageTwo = courseNameLanguageTwo;
	}

	public String getCourseShortNameLanguageTwo() {
		return courseShortNameLanguageTwo;
	}

	public void setCourseShortNameLanguageTwo(String courseShortNameLanguageTwo) {
		this.courseShortNameLanguageTwo = courseShortNameLanguageTwo;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public boolean isA2WithA3() {
		return a2WithA3;
	}

	public void setA2WithA3(boolean a2WithA3) {
		this.a2WithA3 = a2WithA3;
	}

	private static final String REM = "REM";
	/**
	 * Platform line separator, so the rendered text uses CRLF on Windows and LF elsewhere.
	 */
	private static final String NEXTLINE = System.lineSeparator();
	private static final String TABSPACE = "\t";
	/**
	 * Leading-column values of the rendered lines, written out exactly as given.
	 */
	private static final String SIXTEEN = "21016";
	private static final String FOUR = "21004";
	private static final String FIVE = "21005";
	private static final String THIRTYFOUR = "21334";
	private static final String THIRTYFIVE = "21335";
	private static final String TWENTY = "21020";
	private static final String SIXTY = "21060";
	private static final String SPACE = " ";
	private static final String ONEHUNDREDTWENTY = "120";
	private static final String PLUS = "+";
	private static final String BIGGER500 = "Bigger500";
	private static final String BIGGER700 = "Bigger700";
	private static final String BIGGER1000 = "Bigger1000";

	/**
	 * Returns "Year" when name contains an s in either case, otherwise "Semester", including for
	 * null or empty input; for example "Summer" gives "Year" and "Fall" gives "Semester".
	 */
	private String getSemesterOrYear(String name) {
		String label = "Semester";

		if (name != null && !name.isEmpty()) {
			Boolean hasLowerS = name.contains("s");
			Boolean hasUpperS = name.contains("S");

			if (hasLowerS || hasUpperS) {
				label = "Year";
			}
		}

		return label;
	}

	@Override
	public String toString() {
		String biggerLines = StringUtils.EMPTY;
		// courseCode is dereferenced here, so a null value throws before any text is built.
		String code = this.courseCode.length() > 3 ? courseCode.substring(this.courseCode.length() - 3, this.courseCode.length())
				: courseCode;

		String finalString = REM + NEXTLINE;

		// Each of the four name lines prefers its language name and falls back to eventName alone
		// when that name is null, empty or whitespace; for example MA101, event E1 and short name
		// Calc give "21004\tMA101/E1\tCalc E1", and a blank short name gives
		// "21004\tMA101/E1\tE1".
		if (StringUtils.isNotBlank(courseShortNameLanguageTwo)) {
			finalString = finalString + FOUR + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.courseShortNameLanguageTwo + SPACE + this.eventName + NEXTLINE;
		} else {
			finalString = finalString + FOUR + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.eventName + NEXTLINE;
		}

		if (StringUtils.isNotBlank(courseShortNameLanguageOne)) {
			finalString = finalString + THIRTYFOUR + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.courseShortNameLanguageOne + SPACE + this.eventName + NEXTLINE;
		} else {
			finalString = finalString + THIRTYFOUR + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.eventName + NEXTLINE;
		}

		if (StringUtils.isNotBlank(courseNameLanguageTwo)) {
			finalString = finalString + FIVE + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.courseNameLanguageTwo + SPACE + this.eventName + NEXTLINE;
		} else {
			finalString = finalString + FIVE + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.eventName + NEXTLINE;
		}

		if (StringUtils.isNotBlank(courseNameLanguageOne)) {
			finalString = finalString + THIRTYFIVE + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.courseNameLanguageOne + SPACE + this.eventName + NEXTLINE;
		} else {
			finalString = finalString + THIRTYFIVE + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE
					+ this.eventName + NEXTLINE;
		}

		// String concatenation prints a null deptCode or methodName as the text "null" rather than
		// failing.
		String fixedLines = TWENTY + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE + this.deptCode
				+ NEXTLINE + SIXTY + TABSPACE + this.courseCode + "/" + this.eventName + TABSPACE + ONEHUNDREDTWENTY
				+ NEXTLINE + SIXTEEN + TABSPACE + this.methodName + TABSPACE + PLUS + TABSPACE + this.courseCode + "/"
				+ this.eventName + NEXTLINE + SIXTEEN + TABSPACE + this.eventName + TABSPACE + PLUS + TABSPACE
				+ this.courseCode + "/" + this.eventName + NEXTLINE;

		// The && short-circuits, so substring runs only when a2WithA3 is true, and then methodName
		// needs at least two characters or substring throws.
		if (this.a2WithA3 && "A2".equalsIgnoreCase(this.methodName.substring(0, 2)))
			fixedLines = fixedLines + SIXTEEN + TABSPACE + "A2WithA3" + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;

		// The three ranges do not overlap, so exactly one tier applies: 1000 or more writes
		// Bigger500, Bigger700 and Bigger1000; 700 to 999 writes the first two; 500 to 699 writes
		// only Bigger500; below 500 writes none. For example, a count of 750 yields two lines.
		if (this.count > 999) {
			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER500 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;

			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER700 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;

			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER1000 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;
		}

		if (this.count > 699 && this.count < 1000) {
			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER500 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;

			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER700 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;
		}

		if (this.count > 499 && this.count < 700) {
			biggerLines = biggerLines + SIXTEEN + TABSPACE + BIGGER500 + TABSPACE + PLUS + TABSPACE + this.courseCode
					+ "/" + this.eventName + NEXTLINE;
		}

		// A constant line always closes the block, whatever tier applied; the result is the header
		// and name lines, then the fixed lines, then the size lines.
		biggerLines = biggerLines + "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa" + NEXTLINE;
		return finalString + fixedLines + biggerLines;
	}

}

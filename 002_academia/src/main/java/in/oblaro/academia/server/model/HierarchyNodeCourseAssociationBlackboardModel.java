/*
 * Holds a course section's term, academy, location and section codes along with course naming
 * details, and turns them through toString into one pipe-delimited line. That line ends in a fixed
 * marker and the platform line separator. toString also derives a cleaned course variant code from
 * courseName, courseVariantCode and locationName.
 */
package in.oblaro.academia.server.model;

public class HierarchyNodeCourseAssociationBlackboardModel {

	private String courseName = "";
	private String courseVariantCode = "";
	private String academyCode = "";
	private String locationCode = "";
	private Long academyLocationId;
	private String academyLocationName = "";
	private String locationName = "";
	private String academicTerm = "";
	/**
	 * sectionCode has no empty default, so if it is never set, string concatenation in toString
	 * writes the text "null" in both places it appears.
	 */
	private String sectionCode;

	/**
	 * Each of these seven strings, the space included, is replaced by an underscore in the derived
	 * variant code.
	 */
	private static final String[] SPECIAL_CHARACTERS = new String[] { "(", ")", "&", "/", "'", "+", " " };
	private static final String PIPE = "|";
	private static final String NEXTLINE = System.lineSeparator();

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	@Override
	public String toString() {

		/*
		 * Pipe-separated line: academic_term | academy_code_section_code | location_code | section_code,
		 * followed by a fixed marker.
		 */

		String courseVariantWithoutSpe = courseVariantCode;
		// Every occurrence of courseName followed by a slash is removed, then the special
		// characters are swapped in array order; with courseName MATH, the variant MATH/A (B)
		// becomes A (B) and then A__B_.
		courseVariantWithoutSpe = courseVariantWithoutSpe.replace(courseName + "/", "");
		for (String specialCharacter : SPECIAL_CHARACTERS) {

			courseVariantWithoutSpe = courseVariantWithoutSpe.replace(specialCharacter, "_");
		}

		// For a location name containing ONLINE in any letter case, a w goes before the first
		// underscore only when that underscore is not the first character, so A__B_ becomes Aw__B_
		// while _AB stays as is.
		if (locationName.toUpperCase().contains("ONLINE")) {
			if (courseVariantWithoutSpe.indexOf('_') > 0) {
				courseVariantWithoutSpe = courseVariantWithoutSpe.substring(0, courseVariantWithoutSpe.indexOf('_')) + "w"
						+ courseVariantWithoutSpe.substring(courseVariantWithoutSpe.indexOf('_'));
			}
		}
		
		
		
		// academicTerm, academyCode and locationCode are cut to 255, 64 and 64 characters and must
		// be non-null or length() throws NullPointerException; sectionCode is written whole.
		return academicTerm.substring(0, Math.min(academicTerm.length(), 255)) +  PIPE
				+ academyCode.substring(0, Math.min(academyCode.length(), 64))  +  "_"
				+ sectionCode + PIPE
				+ locationCode.substring(0, Math.min(locationCode.length(), 64)) +  PIPE
				+sectionCode 
				+ "PatRivers"
				+ NEXTLINE;
	}

}

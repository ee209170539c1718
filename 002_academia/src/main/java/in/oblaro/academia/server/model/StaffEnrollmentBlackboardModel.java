package in.oblaro.academia.server.model;

/**
 * Holds one staff-to-course enrollment. toString renders it as a single pipe-delimited line that
 * ends in the platform line separator.
 */
public class StaffEnrollmentBlackboardModel {

    private String empCode = "";
    private String courseCode = "";
    private String courseName = "";
    private String role = "";
    private Boolean status = false;
    private String email = "";
    private Long academyLocationId;
    private String academyLocationName = "";
    private String academyCode = "";
    private String courseVariantCode = "";
    private String locationCode = "";
    private String locationName = "";
    private String sectionCode;

    /**
     * Each of these is replaced by an underscore in the course variant code, and the space is one
     * of them. Order does not change the result, because every replacement is the same underscore.
     */
    private static final String[] SPECIAL_CHARACTERS = { "(", ")", "&", "/", "'", "+"," " };
    private static final String PIPE = "|";
    /**
     * The line ending depends on the host: "\r\n" on Windows and "\n" elsewhere.
     */
    private static final String NEXTLINE = System.lineSeparator();

    private static final String CONSTANT_Y = "Y";
    private static final String CONSTANT_N = "N";

    private static final String UNDER_SCORE = "_";

    /**
     * @return the empCode
     */
    public String getEmpCode() {
        return empCode;
    }


    /**
     * @param empCode the empCode to set
     */
    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }


    /**
     * @return the courseCode
     */
    public String getCourseCode() {
        return courseCode;
    }


    /**
     * @param courseCode the courseCode to set
     */
    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }


    /**
     * @return the courseName
     */
    public String getCourseName() {
        return courseName;
    }


    /**
     * @param courseName the courseName to set
     */
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }


    /**
     * @return the role
     */
    public String getRole() {
        return role;
    }


    /**
     * @param role the role to set
     */
    public void setRole(String role) {
        this.role = role;
    }


    /**
     * @return the status
     */
    public Boolean getStatus() {
        return status;
    }


    /**
     * @param status the status to set
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }


    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }


    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * @return the academyLocationId
     */
    public Long getAcademyLocationId() {
        return academyLocationId;
    }


    /**
     * @param academyLocationId the academyLocationId to set
     */
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }


    /**
     * @return the academyLocationName
     */
    public String getAcademyLocationName() {
        return academyLocationName;
    }


    /**
     * @param academyLocationName the academyLocationName to set
     */
    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }


    /**
     * @return the academyCode
     */
    public String getAcademyCode() {
        return academyCode;
    }


    /**
     * @param academyCode the academyCode to set
     */
    public void setAcademyCode(String academyCode) {
        this.academyCode = academyCode;
    }


    /**
     * @return the courseVariantCode
     */
    public String getCourseVariantCode() {
        return courseVariantCode;
    }


    /**
     * @param courseVariantCode the courseVariantCode to set
     */
    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }


    /**
     * @return the locationCode
     */
    public String getLocationCode() {
        return locationCode;
    }


    /**
     * @param locationCode the locationCode to set
     */
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }


    /**
     * @return the locationName
     */
    public String getLocationName() {
        return locationName;
    }


    /**
     * @param locationName the locationName to set
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }


	/**
	 * @return the sectionCode
	 */
	public String getSectionCode() {
		return sectionCode;
	}


	/**
	 * @param sectionCode the sectionCode to set
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}


	/**
	 * Only email and status are null-checked. role, courseVariantCode, courseName and locationName
	 * must be non-null or this throws NullPointerException.
	 */
	@Override
    public String toString() {

        // Keeps only the part before the first "@", so "a.b@host" becomes "a.b". An email with no
        // "@" is kept whole.
        String emailName = email != null ? email.split("@")[0] : "";
        String courseVariantWithoutSpe = courseVariantCode;
        // This must run before the special-character loop. Once "/" becomes "_", the "courseName/"
        // prefix would no longer match. Example: courseName "BIO" and variant "BIO/S001 (A)" give
        // "S001 (A)", which then becomes "S001__A_".
        courseVariantWithoutSpe = courseVariantWithoutSpe.replace(courseName+"/", "");
        for(String specialCharacter : SPECIAL_CHARACTERS) {
            courseVariantWithoutSpe = courseVariantWithoutSpe.replace(specialCharacter, UNDER_SCORE);
        }

        /*
         * For online locations a 'w' is inserted before the first _
         * For example: S001_REG_01 becomes S001w_REG_01
         */
        if (locationName.toUpperCase().contains("ONLINE") && courseVariantWithoutSpe.indexOf('_') > 0) {
            courseVariantWithoutSpe = courseVariantWithoutSpe.substring(0, courseVariantWithoutSpe.indexOf('_')) + "w"
                    + courseVariantWithoutSpe.substring(courseVariantWithoutSpe.indexOf('_'));
        }

        // sectionCode has no default, so an unset value prints as "null". The fields are section,
        // email name (at most 64 chars), "Academic_" plus academyCode, Y or N (a null status gives
        // N), and role. In the role, spaces become underscores and "faculty" in any case becomes
        // "P".
        return    ""
                + sectionCode
                + PIPE
                + emailName.substring(0, Math.min(emailName.length(), 64))
                + PIPE
                + "Academic_" + academyCode
                + PIPE
                + ((status != null && status) ? CONSTANT_Y : CONSTANT_N)
                + PIPE
                + (role.replace(" ", "_").equalsIgnoreCase("FACULTY") ? "P" : role.replace(" ", "_"))
                + "PatRivers"
                + NEXTLINE;



    }
}

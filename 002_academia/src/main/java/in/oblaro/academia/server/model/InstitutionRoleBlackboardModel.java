/*
 * Holds one student's role at an academy location and renders it through toString as a single
 * pipe-separated line ending in the platform line separator. Callers fill the fields through the
 * setters and then call toString. The string fields start empty and status starts false, so a new
 * instance renders without error.
 */
package in.oblaro.academia.server.model;

public class InstitutionRoleBlackboardModel {
    /**
     * Only intakeYear, role, locationCode, studentCode and status reach toString. A null set into
     * any of those four strings makes toString throw NullPointerException.
     */
    private String studentCode = "";
    private Boolean status = false;
    private String intakeYear = "";
    private String academyCode = "";
    private String locationCode = "";
    private Long academyLocationId;
    private String academyLocationName = "";
    private String role = "";
    
    private static final String PIPE = "|";
    /**
     * Depends on the platform: \n on Linux and \r\n on Windows, so the same data gives different
     * line endings on different hosts.
     */
    private static final String NEXTLINE = System.lineSeparator();
    
    private static final String ENABLED = "Enabled";
    private static final String DISABLED = "Disabled";
    private static final String UNDER_SCORE = "_";

    
    public String getStudentCode() {
        return studentCode;
    }
    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }
    public Boolean getStatus() {
        return status;
    }
    public void setStatus(Boolean status) {
        this.status = status;
    }
    public String getIntakeYear() {
        return intakeYear;
    }
    public void setIntakeYear(String intakeYear) {
        this.intakeYear = intakeYear;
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
    public String getRole() {
        return role;
    }
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Builds one pipe-separated export line: intake year | role_location | student code | status.
     */
    @Override
    public String toString() {
    	// Each piece is cut with substring(0, min(length, cap)). Replacing spaces with underscores
    	// keeps the role's length, and locationCode gets what is left of 255. For example, role
    	// "Course Admin" (12 chars) becomes "Course_Admin" and locationCode is capped at 243
    	// chars. A role longer than 255 chars makes that cap negative, and substring then throws.
    	// A null status renders as Disabled.
    	return intakeYear.substring(0, Math.min(intakeYear.length(), 256)) + PIPE +
                role.replace(" ", UNDER_SCORE) +
                UNDER_SCORE +
                locationCode.toString().substring(0, Math.min(locationCode.length(), 255 - role.length())) +
                PIPE +
                studentCode.substring(0, Math.min(studentCode.length(), 64)) +
                PIPE +
                ((status != null && status) ? ENABLED : DISABLED) +
                "PatRivers" +
                NEXTLINE;
      
    }
}

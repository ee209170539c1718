package in.oblaro.academia.server.model;

/**
 * Holds one staff user. toString renders it as a single pipe-delimited line. id, middleName,
 * academyLocationId, academyLocationName and locationCode do not appear in that line.
 */
public class StaffUserBlackboardModel {
    private Long id;
    private String empCode = "";
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private String email = "";
    private Boolean status = false;
    private String academyCode = "";
    private String departmentName = "";
    private Long academyLocationId;
    private String academyLocationName = "";
    private String locationCode;

    private static final String PIPE = "|";
    /**
     * The line ending follows the host OS, so output differs between Windows and other platforms.
     */
    private static final String NEXTLINE = System.lineSeparator();

    private static final String CONSTANT_Y = "Y";
    private static final String CONSTANT_N = "N";

    private static final String ENABLED = "Enabled";
    private static final String DISABLED = "Disabled";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName the middleName to set
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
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
     * @return the departmentName
     */
    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * @param departmentName the departmentName to set
     */
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    @Override
    public String toString() {

        // Keeps the text before the first "@". A null email gives "", but the email field further
        // down is still read directly.
        String emailName = email != null ? email.split("@")[0] : "";

        // email, firstName and academyCode must be non-null. Only lastName and departmentName fall
        // back to "" when null. The email name is written twice, cut to 64 and then to 50 chars.
        // Names, department and full email are cut at 100 chars. academyCode is cut at 256 after
        // an upper-case "ACADEMIC_" prefix, and is repeated untruncated after "Academic_".
        return "" + emailName.substring(0, Math.min(emailName.length(), 64) ) + PIPE + emailName.substring(0, Math.min(emailName.length(), 50)) + PIPE
                + "ACADEMIC_" + academyCode.substring(0, Math.min(academyCode.length(), 256))
                + PIPE + firstName.substring(0, Math.min(firstName.length(), 100)) + PIPE + (lastName != null ? lastName.substring(0, Math.min(lastName.length(), 100)) : "") + PIPE
                + (status != null && status ? CONSTANT_Y : CONSTANT_N) + PIPE
                + (departmentName != null ? departmentName.substring(0, Math.min(departmentName.length(), 100)) : "") + PIPE
                + email.substring(0, Math.min(email.toString().length(), 100)) + PIPE + "Academic_" + academyCode + PIPE
                + "None" + "PatRivers" + NEXTLINE;

    }
}

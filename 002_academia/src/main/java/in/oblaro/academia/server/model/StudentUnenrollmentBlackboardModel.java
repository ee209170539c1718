/*
 * Holds one student's course and section enrollment details and renders them through toString as
 * one pipe-separated record line. The constructor sets the text fields to empty strings and status
 * to true, leaving exitDate and sectionCode null. toString calls methods on studentId, role,
 * academicTypeCode, locationName and courseVariantCode, so setting any of them to null makes it
 * throw NullPointerException.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentUnenrollmentBlackboardModel {

    private String courseCode;
    private String courseName;
    private String courseVariantCode;
    private String intakeYear;
    private String studentId;
    private String role;
    private Boolean status;
    /**
     * Declared as Object, so toString works from its toString() text. Any value whose text equals
     * COLLEGE, ignoring case, is printed as Tertiary.
     */
    private Object academicTypeCode;
    private Long academyLocationId;
    private String academyLocationName;
    private String academyCode;
    private String locationCode;
    private String locationName;
    private Date exitDate;
    private String sectionCode;
    private static final String[] SPECIAL_CHARACTERS = {"(", ")", "&", "/", "'", "+", " "};
    private static final String PIPE = "|";
    /**
     * Taken from System.lineSeparator(), so each record ends in a line feed on Unix-like hosts and
     * in a carriage return plus line feed on Windows.
     */
    private static final String NEXTLINE = System.lineSeparator();
    /**
     * toString writes N when exitDate is set and Y when exitDate is null.
     */
    private static final String CONSTANT_Y = "Y";
    private static final String CONSTANT_N = "N";
    private static final String DISABLED = "Disabled";

    public StudentUnenrollmentBlackboardModel() {
        courseCode = "";
        courseName = "";
        courseVariantCode = "";
        intakeYear = "";
        studentId = "";
        role = "";
        status = true;
        academicTypeCode = "";
        // academyLocationId starts null, and toString never reads it, so leaving it unset does not
        // affect the record line.
        academyLocationId = null;
        academyLocationName = "";
        academyCode = "";
        locationCode = "";
        locationName = "";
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

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public String getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(String intakeYear) {
        this.intakeYear = intakeYear;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Object getAcademicTypeCode() {
        return academicTypeCode;
    }

    public void setAcademicTypeCode(Object academicTypeCode) {
        this.academicTypeCode = academicTypeCode;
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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Date getExitDate() { return exitDate; }

    public void setExitDate(Date exitDate) { this.exitDate = exitDate; }

    public String getSectionCode() { return sectionCode; }

    public void setSectionCode(String sectionCode) { this.sectionCode = sectionCode; }


    /**
     * Values are inserted without escaping, so a pipe or a line break inside sectionCode,
     * studentId, the academy type or the role would split or shift the record.
     */
    @Override
    public String toString() {
        // One pipe-separated line: section|student id|Student_<academy type>|Y or N|role|status
        String academyType = academicTypeCode.toString().equalsIgnoreCase("COLLEGE") ? "Tertiary" : academicTypeCode.toString();

        String courseVariantWithoutSpe = courseVariantCode;
        courseVariantWithoutSpe = courseVariantWithoutSpe.replace(courseName + "/", "");
        for (String specialCharacter : SPECIAL_CHARACTERS) {
            courseVariantWithoutSpe = courseVariantWithoutSpe.replace(specialCharacter, "_");
        }
        if (locationName.toUpperCase().contains("ONLINE") && courseVariantWithoutSpe.indexOf('_') > 0) {
            courseVariantWithoutSpe = courseVariantWithoutSpe.substring(0, courseVariantWithoutSpe.indexOf('_')) + "w" + courseVariantWithoutSpe.substring(courseVariantWithoutSpe.indexOf('_'));
        }
        // studentId is cut to its first 64 characters, so a 70-character id keeps characters 0 to
        // 63. The academy type is cut to 256 minus 8, which is 248 characters, so that Student_
        // plus the type stays within 256. Spaces in the role become underscores, and the role
        // prints as S only when the result equals STUDENT ignoring case. Student therefore prints
        // S, while Teaching Assistant prints Teaching_Assistant.
        return "" + sectionCode +
                PIPE + (studentId).substring(0, Math.min(studentId.length(), 64)) +
                PIPE + "Student_" + (academyType).substring(0, Math.min(academyType.length(), 256 - ("Student_".length()))) +
                PIPE + (exitDate != null ? CONSTANT_N : CONSTANT_Y) +
                PIPE + (role.replace(" ", "_").equalsIgnoreCase("STUDENT") ? "S" : (role.replace(" ", "_"))) +
                PIPE + (status != null && status ? DISABLED : DISABLED) + "PatRivers" +
                NEXTLINE;
    }
}

/*
 * Holds one incident record flattened for printing: the student's ids, code, name parts and
 * program, then the incident's date, type, category, rating, award name, details, remarks and
 * reporter. Apart from the two ids, every field is a String, so values arrive already formatted,
 * and the class only stores and returns them through plain accessors.
 */
package in.oblaro.academia.common.model;

public class IncidentPrintModel {

    /**
     * studentId and personId are kept as separate Long wrappers, and either may be null.
     */
    private Long studentId;
    private String studentCode;
    private Long personId;
    /**
     * The first, middle and last names are stored apart from studentPrintName, and nothing here
     * builds one from the others.
     */
    private String studentFirstName;
    private String studentMiddleName;
    private String studentLastName;
    private String studentPrintName;
    private String programName;

    /**
     * A String, not a Date, so its format is whatever the caller put in, and no date parsing or
     * sorting happens here.
     */
    private String incidentDate;
    private String typeOfIncident;
    private String categoryOfIncident;
    /**
     * The rating is text, so any numeric comparison must parse it first.
     */
    private String rating;
    private String honourAwardName;
    /**
     * The JavaBeans property name follows the accessors as incdentDetails, so any template or
     * mapper that binds by property name must use that exact spelling.
     */
    private String incdentDetails;
    private String remarks;
    /**
     * Holds a user name as text, not a user id.
     */
    private String reportedByUserName;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentMiddleName() {
        return studentMiddleName;
    }

    public void setStudentMiddleName(String studentMiddleName) {
        this.studentMiddleName = studentMiddleName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudentPrintName() {
        return studentPrintName;
    }

    public void setStudentPrintName(String studentPrintName) {
        this.studentPrintName = studentPrintName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getIncidentDate() {
        return incidentDate;
    }

    public void setIncidentDate(String incidentDate) {
        this.incidentDate = incidentDate;
    }

    public String getTypeOfIncident() {
        return typeOfIncident;
    }

    public void setTypeOfIncident(String typeOfIncident) {
        this.typeOfIncident = typeOfIncident;
    }

    public String getCategoryOfIncident() {
        return categoryOfIncident;
    }

    public void setCategoryOfIncident(String categoryOfIncident) {
        this.categoryOfIncident = categoryOfIncident;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getHonourAwardName() {
        return honourAwardName;
    }

    public void setHonourAwardName(String honourAwardName) {
        this.honourAwardName = honourAwardName;
    }

    public String getIncdentDetails() {
        return incdentDetails;
    }

    public void setIncdentDetails(String incdentDetails) {
        this.incdentDetails = incdentDetails;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReportedByUserName() {
        return reportedByUserName;
    }

    public void setReportedByUserName(String reportedByUserName) {
        this.reportedByUserName = reportedByUserName;
    }
}

/*
 * Holds the four search codes a caller submitted — location, academic term, program and student —
 * together with two free-text result fields, validation and records. Each field has a plain getter
 * and setter. The codes correspond to the four existence checks and the procedure parameters of
 * the student DAO, though nothing here calls them.
 */
package in.oblaro.academia.server.aim.dto;

public class SearchParamValidation {

    private String locationCode;
    private String academicTerm;
    private String programCode;
    private String studentCode;
    /**
     * A plain String rather than a flag or enum, so any message can be stored and nothing limits
     * its values.
     */
    private String validation;
    /**
     * Also a String, so any count placed here must be converted by whoever sets or reads it.
     */
    private String records;


    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}

/*
 * Pairs student details (code, print name, id, person id, photo URL) with parent user and person
 * ids and one location value. Each field is set and read through plain accessors with no checks.
 */
package in.oblaro.academia.server.model;

public class PersonRelationshipDetailsModel {

    private String studentCode;
    private String studentPrintName;
    private Long studentId;
    /**
     * studentParentUserId, parentPersonId and studentPersonId are separate Long fields with
     * nothing tying one to another, so each must be set on its own.
     */
    private Long studentParentUserId;
    /**
     * studentPhotoUrl is stored as given, with no URL format checked.
     */
    private String studentPhotoUrl;
    private Long parentPersonId;
    private Long studentPersonId;
    /**
     * academyLocationIds holds one Long value, not a collection.
     */
    private Long academyLocationIds;

    public Long getStudentParentUserId() {
        return studentParentUserId;
    }

    public void setStudentParentUserId(Long studentParentUserId) {
        this.studentParentUserId = studentParentUserId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentPrintName() {
        return studentPrintName;
    }

    public void setStudentPrintName(String studentPrintName) {
        this.studentPrintName = studentPrintName;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public Long getParentPersonId() {
        return parentPersonId;
    }

    public void setParentPersonId(Long parentPersonId) {
        this.parentPersonId = parentPersonId;
    }

    public Long getStudentPersonId() {
        return studentPersonId;
    }

    public void setStudentPersonId(Long studentPersonId) {
        this.studentPersonId = studentPersonId;
    }

    public Long getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(Long academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }
}

/*
 * Pairs a student with one admission, holding each as a numeric id and a code, together with the
 * student's print name.
 */
package in.oblaro.academia.server.model;

public class StudentAdmissionModel {

    /**
     * All five fields stay null until set, and nothing here checks that an id matches its code.
     */
    private Long studentId;
    private Long admissionId;
    private String studentCode;
    private String admissionCode;
    private String studentPrintName;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getStudentPrintName() {
        return studentPrintName;
    }

    public void setStudentPrintName(String studentPrintName) {
        this.studentPrintName = studentPrintName;
    }
}

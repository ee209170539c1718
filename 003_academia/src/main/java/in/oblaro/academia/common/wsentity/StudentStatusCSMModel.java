/*
 * Bundles a list of student person ids, one status given both as an id and as text, and a list of
 * GraduationCeremonyReasonModel entries. Setters store the given lists themselves, not copies.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class StudentStatusCSMModel {

    private List<Long> studentPersonIds;
    /**
     * Independent of studentStatusValue; setting either leaves the other unchanged.
     */
    private Long studentStatusId;
    private String studentStatusValue;
    private List<GraduationCeremonyReasonModel> studentAndAdmissionIds;

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     * getStudentPersonIds behaves the same way.
     */
    public List<GraduationCeremonyReasonModel> getStudentAndAdmissionIds() {
        return studentAndAdmissionIds;
    }

    public void setStudentAndAdmissionIds(List<GraduationCeremonyReasonModel> studentAndAdmissionIds) {
        this.studentAndAdmissionIds = studentAndAdmissionIds;
    }

    public String getStudentStatusValue() {
        return studentStatusValue;
    }

    public void setStudentStatusValue(String studentStatusValue) {
        this.studentStatusValue = studentStatusValue;
    }

    public List<Long> getStudentPersonIds() {
        return studentPersonIds;
    }

    public void setStudentPersonIds(List<Long> studentPersonIds) {
        this.studentPersonIds = studentPersonIds;
    }

    public Long getStudentStatusId() {
        return studentStatusId;
    }

    public void setStudentStatusId(Long studentStatusId) {
        this.studentStatusId = studentStatusId;
    }

}

/*
 * Carries two sets of ids, one for students and one for admissions, each as a single String;
 * nothing here splits them, parses them or checks that they line up.
 */
package in.oblaro.academia.common.wsentity;

public class StudentInActiveModel {

    private String studentIds;
    private String admissionsIds;

    public String getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public String getAdmissionsIds() {
        return admissionsIds;
    }

    public void setAdmissionsIds(String admissionsIds) {
        this.admissionsIds = admissionsIds;
    }

}

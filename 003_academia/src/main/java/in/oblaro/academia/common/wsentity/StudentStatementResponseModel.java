/*
 * Pairs a student number and a report String with a numeric $id, as a mutable bean.
 */
package in.oblaro.academia.common.wsentity;

public class StudentStatementResponseModel {

    /**
     * A dollar sign is legal in a Java identifier, and get$id and set$id keep it, so name-based
     * bean mapping sees a property called $id.
     */
    private Long $id;
    private String studentNumber;
    private String base64Report;

    public Long get$id() {
        return $id;
    }

    public void set$id(Long $id) {
        this.$id = $id;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getBase64Report() {
        return base64Report;
    }

    public void setBase64Report(String base64Report) {
        this.base64Report = base64Report;
    }
}

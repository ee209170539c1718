/*
 * Carries one exam mark record as strings: group id, student user id, exam name, mark_doc and
 * mark_doc_base64_str, plus the institute_id inherited from MobileBaseModel.
 */
package in.oblaro.academia.server.mobile.model;

public class MobileExamMarksheetModel extends MobileBaseModel {

    private String group_id;
    private String student_user_id;
    private String exam_name;
    /**
     * mark_doc and mark_doc_base64_str are set separately; nothing ensures one is present when the
     * other is.
     */
    private String mark_doc;

    private String mark_doc_base64_str;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getStudent_user_id() {
        return student_user_id;
    }

    public void setStudent_user_id(String student_user_id) {
        this.student_user_id = student_user_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getMark_doc() {
        return mark_doc;
    }

    public void setMark_doc(String mark_doc) {
        this.mark_doc = mark_doc;
    }

    /**
     * Returns null until a value is set.
     */
    public String getMark_doc_base64_str() {
        return mark_doc_base64_str;
    }

    public void setMark_doc_base64_str(String mark_doc_base64_str) {
        this.mark_doc_base64_str = mark_doc_base64_str;
    }
}

/*
 * Carries one assignment's data as plain strings: group and faculty user ids, title, two dates,
 * description and a document name with its content string, plus the institute_id inherited from
 * MobileBaseModel.
 */
package in.oblaro.academia.server.mobile.model;

public class MobileAssignmentModel extends MobileBaseModel{
    private String group_id;
    private String faculty_user_id;
    private String title;
    /**
     * Both dates are unparsed text; no ordering between assignment_date and submit_date is
     * checked.
     */
    private String assignment_date;
    private String submit_date;
    private String description;
    private String document_name;

    /**
     * Holds the document content as one string; nothing here encodes, decodes or limits its size,
     * so large documents make this object equally large.
     */
    private String document_base64_str;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getFaculty_user_id() {
        return faculty_user_id;
    }

    public void setFaculty_user_id(String faculty_user_id) {
        this.faculty_user_id = faculty_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssignment_date() {
        return assignment_date;
    }

    public void setAssignment_date(String assignment_date) {
        this.assignment_date = assignment_date;
    }

    public String getSubmit_date() {
        return submit_date;
    }

    public void setSubmit_date(String submit_date) {
        this.submit_date = submit_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocument_name() {
        return document_name;
    }

    public void setDocument_name(String document_name) {
        this.document_name = document_name;
    }

    /**
     * Returns the stored string as is, or null when no document was set.
     */
    public String getDocument_base64_str() {
        return document_base64_str;
    }

    public void setDocument_base64_str(String document_base64_str) {
        this.document_base64_str = document_base64_str;
    }
}

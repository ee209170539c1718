/*
 * Gathers the header values of a mark entry submission, such as term, course, plan and event
 * names, together with a list of WSExaminationResultAddUpdate rows. The list starts empty, and
 * getMarkEntryList returns it live so callers can add rows in place, while setMarkEntryList
 * replaces it with the caller's reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class MarkEntrySubmitAttachmentModel {

    private String planType;

    private String academicTerm;
    private String courseCode;
    private String courseName;
    /**
     * courseCodeName is its own field, not built from courseCode and courseName, so a caller that
     * wants the combined text must set it.
     */
    private String courseCodeName;
    private String courseVariantName;
    private String planName;

    private String eventName;

    /**
     * Declared without an access modifier, so classes in the same package can read or replace the
     * list directly, bypassing the accessors.
     */
    List<WSExaminationResultAddUpdate> markEntryList=new ArrayList<WSExaminationResultAddUpdate>();

    public String getPlanType() {
		return planType;
	}

	public String getAcademicTerm() {
        return academicTerm;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getEventName() {
        return eventName;
    }

    public List<WSExaminationResultAddUpdate> getMarkEntryList() {
        return markEntryList;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Passing null makes getMarkEntryList return null afterwards.
     */
    public void setMarkEntryList(List<WSExaminationResultAddUpdate> markEntryList) {
        this.markEntryList = markEntryList;
    }

}

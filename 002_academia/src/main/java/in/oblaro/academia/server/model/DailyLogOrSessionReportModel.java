/*
 * Carries one session's report row: when it ran, its time slot, attendance counts, topic, faculty,
 * assignment and attached documents, through plain getters and setters on top of BaseEntity.
 * Several values are held twice in different forms: a Date and a Long, plus display strings for
 * the slot times. The class never derives one form from another, so whoever fills it must set each
 * form it needs. The two document sets start empty rather than null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DailyLogOrSessionReportModel extends BaseEntity {
    private Date date;
    /**
     * A second form of the date, held as a Long; nothing in this class keeps it in step with date,
     * so setting one leaves the other unchanged.
     */
    private Long date_long;
    private String sessionNo;
    /**
     * Nullable Integer counts with no check between them, so a present count above the total is
     * stored as given.
     */
    private Integer totalStudents;
    private Integer presentStudents;
    private String topic;
    private String course;
    private Date fromSlot;
    private Date toSlot;
    /**
     * Long forms of fromSlot and toSlot, set independently of the Date fields, with no check that
     * the start comes before the end.
     */
    private Long fromSlot_long;
    private Long toSlot_long;
    private String facultyName;
    private String assignment;
    private String courseVariant;
    /**
     * Starts as an empty HashSet, so callers can iterate or add without a null check;
     * setDiaryDocuments replaces the reference, and passing null brings the null case back.
     */
    private Set<CourseSessionDiaryDocument> diaryDocuments = new HashSet<>(0);
    /**
     * A separate set from diaryDocuments, holding NameValueModel entries; no code here copies
     * entries between the two.
     */
    private Set<NameValueModel> documents = new HashSet<>(0);
    private String description;
    /**
     * Display text for the slot ends, stored as given and not formatted from fromSlot or toSlot
     * here.
     */
    private String toTimeString;
    private String fromTimeString;


    public Set<CourseSessionDiaryDocument> getDiaryDocuments() {
        return diaryDocuments;
    }

    /**
     * Stores the caller's set itself, not a copy, so later changes the caller makes to that set
     * show through getDiaryDocuments.
     */
    public void setDiaryDocuments(Set<CourseSessionDiaryDocument> diaryDocuments) {
        this.diaryDocuments = diaryDocuments;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public Integer getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(Integer totalStudents) {
        this.totalStudents = totalStudents;
    }

    public Integer getPresentStudents() {
        return presentStudents;
    }

    public void setPresentStudents(Integer presentStudents) {
        this.presentStudents = presentStudents;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public Date getFromSlot() {
        return fromSlot;
    }

    public void setFromSlot(Date fromSlot) {
        this.fromSlot = fromSlot;
    }

    public Date getToSlot() {
        return toSlot;
    }

    public void setToSlot(Date toSlot) {
        this.toSlot = toSlot;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(String courseVariant) {
        this.courseVariant = courseVariant;
    }

    public Set<NameValueModel> getDocuments() {
        return documents;
    }

    public void setDocuments(Set<NameValueModel> documents) {
        this.documents = documents;
    }

    public Long getDate_long() {
        return date_long;
    }

    public void setDate_long(Long date_long) {
        this.date_long = date_long;
    }

    public Long getFromSlot_long() {
        return fromSlot_long;
    }

    public void setFromSlot_long(Long fromSlot_long) {
        this.fromSlot_long = fromSlot_long;
    }

    public Long getToSlot_long() {
        return toSlot_long;
    }

    public void setToSlot_long(Long toSlot_long) {
        this.toSlot_long = toSlot_long;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getToTimeString() {
        return toTimeString;
    }

    public void setToTimeString(String toTimeString) {
        this.toTimeString = toTimeString;
    }

    public String getFromTimeString() {
        return fromTimeString;
    }

    public void setFromTimeString(String fromTimeString) {
        this.fromTimeString = fromTimeString;
    }
}

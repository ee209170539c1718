/*
 * Carries one course session diary entry as a flat bean for web-service exchange: course,
 * component and variant ids, the session's date and times, the faculty id, topics, publish flags,
 * attached documents and a location id. Every member is a plain getter or setter with no checks or
 * conversions, so callers must keep related fields consistent. JAXB can marshal it as a root
 * element, and it inherits whatever custom-data and version state WSCustomDataVersionableEntity
 * holds.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root-element annotation lets JAXB marshal an instance as a top-level XML document.
 */
@XmlRootElement
public class WSCourseSessionDiary extends WSCustomDataVersionableEntity {

    private Long courseId;
    private Long componentId;
    private Long courseVariantId;
    private Date sessionDate;
    private String sessionNumber;
    private Date timeFrom;
    private Date timeTo;
    private Long facultyId;
    private String topics;
    /**
     * Both publish flags start as FALSE, so a fresh instance reports false rather than null. The
     * setters accept null, though, so readers still need a null check.
     */
    private Boolean publishToStudent = Boolean.FALSE;
    private Boolean publishToParent = Boolean.FALSE;

    /**
     * The single document and the documents list are independent fields. Setting one never fills
     * or clears the other.
     */
    private WSDocument document;

    /**
     * fromTime and toTime are text, held beside the Date fields timeFrom and timeTo. No method
     * here converts between the two forms or checks that they agree.
     */
    private String fromTime;
    private String toTime;

    private WSNameValue calendarSlot;
    /**
     * fromDate and toDate are separate from sessionDate. Nothing in this class derives one from
     * the others or checks that fromDate precedes toDate.
     */
    private Date fromDate;
    private Date toDate;
    private List<WSDocument> documents;
    private String description;
    private Long academyLocationId;

    public List<WSDocument> getDocuments() {
        return documents;
    }

    /**
     * The caller's list reference is stored as given, so later changes the caller makes to that
     * list show through getDocuments.
     */
    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Date getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    public Long getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(Long facultyId) {
        this.facultyId = facultyId;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public Boolean getPublishToStudent() {
        return publishToStudent;
    }

    /**
     * Passing null here replaces the FALSE default with null.
     */
    public void setPublishToStudent(Boolean publishToStudent) {
        this.publishToStudent = publishToStudent;
    }

    public Boolean getPublishToParent() {
        return publishToParent;
    }

    public void setPublishToParent(Boolean publishToParent) {
        this.publishToParent = publishToParent;
    }

    public WSDocument getDocument() {
        return document;
    }

    public void setDocument(WSDocument document) {
        this.document = document;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public WSNameValue getCalendarSlot() {
        return calendarSlot;
    }

    public void setCalendarSlot(WSNameValue calendarSlot) {
        this.calendarSlot = calendarSlot;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    /**
     * The location is carried only as an id. This class resolves nothing from it.
     */
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }
}

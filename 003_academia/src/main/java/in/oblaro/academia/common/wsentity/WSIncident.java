/*
 * Holds one incident record as a plain mutable bean for web-service exchange. Each field is read
 * and written only through its own getter and setter, with no validation, defaults or links
 * between fields, so every value stays null until it is set. The root-element annotation lets JAXB
 * marshal an instance as a top-level XML element. When Jackson binds JSON into it, only the two
 * Date setters route their input through DateDeserializer; all other values are bound as they
 * arrive.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSIncident extends WSCustomDataVersionableEntity {

    private WSNameValue person;
    private WSNameValue type;
    /**
     * Only these two fields are real Date values, filled through the annotated setters; the
     * student-prefixed dates further down are kept as strings.
     */
    private Date incidentDate;
    private Date dateOfAction;

    private Long reportedByUserId;

    private String reportedByUserName;
    private String actionTaken;
    private String remarks;
    private String honourName;
    /**
     * document holds a single attachment and documents holds a list; the two are set
     * independently, and nothing in this class keeps one in step with the other.
     */
    private WSEncryptedDocument document;
    private List<WSEncryptedDocument> documents;

    private WSNameValue categoryOfIncident;
    private WSNameValue incidentRating;
    private String incidentDetails;
    private String uniqueIdentifier;
    /**
     * A Long rather than a long, so it can be null when no count was supplied; callers that unbox
     * it must check for null first.
     */
    private Long studentsInvolved;
    private String incidentType;
    /**
     * Boolean wrappers rather than primitives, so each flag has three states: true, false or null
     * when it was never set, and unboxing a null one throws.
     */
    private Boolean isTeacher;
    private Boolean isParent;
    /**
     * Stored as the exact text received, with no parsing or DateDeserializer applied, unlike
     * incidentDate and dateOfAction; any format check has to happen wherever the string is read.
     */
    private String studentIncidentDate;
    private String studentDateOfAction;
    /**
     * Each of these four has a student-prefixed counterpart below; every pair is two separate
     * fields, so setting one leaves its partner unchanged.
     */
    private WSNameValue outcome;
    private WSNameValue penalty;
    private WSNameValue courseVarient;
    private WSNameValue assessmentEvent;
    private WSNameValue studentOutcome;
    private WSNameValue studentPenalty;
    private WSNameValue studentCourseVarient;
    private WSNameValue studentAssessmentEvent;

    public WSEncryptedDocument getDocument() {
        return document;
    }

    public void setDocument(WSEncryptedDocument document) {
        this.document = document;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setDocuments is called.
     */
    public List<WSEncryptedDocument> getDocuments() {
        return documents;
    }
    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setDocuments(List<WSEncryptedDocument> documents) {
        this.documents = documents;
    }

    public WSNameValue getPerson() {
        return person;
    }

    public void setPerson(WSNameValue person) {
        this.person = person;
    }

    public WSNameValue getType() {
        return type;
    }

    public void setType(WSNameValue type) {
        this.type = type;
    }

    public Long getReportedByUserId() {
        return reportedByUserId;
    }

    public void setReportedByUserId(Long reportedByUserId) {
        this.reportedByUserId = reportedByUserId;
    }

    public String getReportedByUserName() {
        return reportedByUserName;
    }

    public void setReportedByUserName(String reportedByUserName) {
        this.reportedByUserName = reportedByUserName;
    }

    public String getActionTaken() {
        return actionTaken;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getHonourName() {
        return honourName;
    }

    public void setHonourName(String honourName) {
        this.honourName = honourName;
    }

    public Date getIncidentDate() {
        return incidentDate;
    }
    /**
     * Placing the annotation on the setter makes Jackson build the Date through DateDeserializer
     * instead of its default date binding; removing it would change how the incoming JSON value is
     * turned into a Date.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    public WSNameValue getCategoryOfIncident() {
        return categoryOfIncident;
    }

    public void setCategoryOfIncident(WSNameValue categoryOfIncident) {
        this.categoryOfIncident = categoryOfIncident;
    }

    public WSNameValue getIncidentRating() {
        return incidentRating;
    }

    public void setIncidentRating(WSNameValue incidentRating) {
        this.incidentRating = incidentRating;
    }

    public String getIncidentDetails() {
        return incidentDetails;
    }

    public void setIncidentDetails(String incidentDetails) {
        this.incidentDetails = incidentDetails;
    }

    public Date getDateOfAction() {
        return dateOfAction;
    }
    /**
     * Uses the same custom deserialization as setIncidentDate; studentDateOfAction gets none.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateOfAction(Date dateOfAction) {
        this.dateOfAction = dateOfAction;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public Long getStudentsInvolved() {
        return studentsInvolved;
    }

    public void setStudentsInvolved(Long studentsInvolved) {
        this.studentsInvolved = studentsInvolved;
    }

    public String getIncidentType() {
        return incidentType;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }


    /**
     * Because the getter is named getIsTeacher, JavaBeans-based binders see the property as
     * isTeacher, matching the field name; getIsParent follows the same pattern.
     */
    public Boolean getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public Boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public String getStudentIncidentDate() {
        return studentIncidentDate;
    }

    public void setStudentIncidentDate(String studentIncidentDate) {
        this.studentIncidentDate = studentIncidentDate;
    }

    public String getStudentDateOfAction() {
        return studentDateOfAction;
    }

    public void setStudentDateOfAction(String studentDateOfAction) {
        this.studentDateOfAction = studentDateOfAction;
    }

    public WSNameValue getOutcome() {
        return outcome;
    }

    public void setOutcome(WSNameValue outcome) {
        this.outcome = outcome;
    }

    public WSNameValue getPenalty() {
        return penalty;
    }

    public void setPenalty(WSNameValue penalty) {
        this.penalty = penalty;
    }

    public WSNameValue getCourseVarient() {
        return courseVarient;
    }

    public void setCourseVarient(WSNameValue courseVarient) {
        this.courseVarient = courseVarient;
    }

    public WSNameValue getAssessmentEvent() {
        return assessmentEvent;
    }

    public void setAssessmentEvent(WSNameValue assessmentEvent) {
        this.assessmentEvent = assessmentEvent;
    }

    public WSNameValue getStudentOutcome() {
        return studentOutcome;
    }

    public void setStudentOutcome(WSNameValue studentOutcome) {
        this.studentOutcome = studentOutcome;
    }

    public WSNameValue getStudentPenalty() {
        return studentPenalty;
    }

    public void setStudentPenalty(WSNameValue studentPenalty) {
        this.studentPenalty = studentPenalty;
    }

    public WSNameValue getStudentCourseVarient() {
        return studentCourseVarient;
    }

    public void setStudentCourseVarient(WSNameValue studentCourseVarient) {
        this.studentCourseVarient = studentCourseVarient;
    }

    public WSNameValue getStudentAssessmentEvent() {
        return studentAssessmentEvent;
    }

    public void setStudentAssessmentEvent(WSNameValue studentAssessmentEvent) {
        this.studentAssessmentEvent = studentAssessmentEvent;
    }
}

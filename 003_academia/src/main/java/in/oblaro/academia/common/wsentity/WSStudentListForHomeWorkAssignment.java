/*
 * Describes one student row for a homework assignment: identity and name parts; program, batch and
 * period; course variant and section by both id and code; group membership and leadership; a
 * withdrawal flag; and the submitted document with its status and dates. Each field is
 * independent, so nothing builds studentName from the first, middle and last names or checks ids
 * against codes. Jackson reads submissionDate and reSubmissionDate through DateDeserializer, and
 * reSubmissionDate comes in through a setter whose Java name differs from the property name.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentListForHomeWorkAssignment extends WSBaseEntity {

    /**
     * Several things are carried both as a number and as a string: admissionNo beside
     * admissionCode, and courseVariantId or sectionId beside their codes. Each pair is set
     * separately, so the two values can disagree.
     */
    private Long studentId;
    private Long admissionNo;
    private String admissionCode;
    private String firstName;
    private String lastName;
    private String groupName;
    private String fileName;
    private Long courseVariantId;
    private Long sectionId;
    private String courseVariantCode;
    private String sectionCode;
    /**
     * The user id is separate from studentId; the two are not linked or checked against each other
     * here.
     */
    private Long userId;
    private String studentCode;
    private String programName;
    private String periodName;
    private String batchName;
    private String middleName;
    private Long periodId;
    /**
     * groupHWAssignmentDocId, documentId and documentTempId are three different identifiers of
     * different types (Long, String, Long); nothing here converts one into another.
     */
    private Long groupHWAssignmentDocId;
    private String documentId;
    private String documentName;
    private String studentName;
    /**
     * Boxed Boolean, like groupLeader: null, TRUE or FALSE, so callers must null-check before
     * using it in a condition, since unboxing null throws.
     */
    private Boolean isWithDrawn;
    private Boolean groupLeader;
    /**
     * Free-form status string; no allowed values are checked.
     */
    private String submissionStatus;
    /**
     * Both dates are stored as given, so nothing here requires the resubmission date to fall after
     * the submission date.
     */
    private Date submissionDate;
    private Date reSubmissionDate;
    private Long documentTempId;


    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getAdmissionNo() {
        return admissionNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGroupName() {
        return groupName;
    }

    public Boolean getGroupLeader() {
        return groupLeader;
    }

    public String getFileName() {
        return fileName;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setAdmissionNo(Long admissionNo) {
        this.admissionNo = admissionNo;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupLeader(Boolean groupLeader) {
        this.groupLeader = groupLeader;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getGroupHWAssignmentDocId() {
        return groupHWAssignmentDocId;
    }

    public void setGroupHWAssignmentDocId(Long groupHWAssignmentDocId) {
        this.groupHWAssignmentDocId = groupHWAssignmentDocId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Boolean getIsWithDrawn() {
        return isWithDrawn;
    }

    public void setIsWithDrawn(Boolean isWithDrawn) {
        this.isWithDrawn = isWithDrawn;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    /**
     * Jackson uses DateDeserializer for this property only when reading JSON; output through
     * getSubmissionDate is not affected by this annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Date getReSubmissionDate() {
        return reSubmissionDate;
    }

    @JsonProperty("reSubmissionDate")
    @JsonDeserialize(using = DateDeserializer.class)
    public void setSessionDate(Date reSubmissionDate) {
        this.reSubmissionDate = reSubmissionDate;
    }

    public Long getDocumentTempId() {
        return documentTempId;
    }

    public void setDocumentTempId(Long documentTempId) {
        this.documentTempId = documentTempId;
    }
}

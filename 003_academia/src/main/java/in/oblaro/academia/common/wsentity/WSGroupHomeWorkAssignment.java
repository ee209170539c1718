/*
 * Carries one student's record against a homework assignment: identity fields, group membership,
 * submission state and dates, marks and grades as text, attached documents and enrolment flags.
 * Every field is read and written only through its own getter and setter, with no validation or
 * cross-field logic, so related values such as the split and full names or the several date fields
 * agree only if callers set them together. Three date setters route JSON input through
 * TimeDateDeserializer, and the rest use default Jackson binding. Only whetherUnEnrolled has a
 * starting value, false; every other field starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.TimeDateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Extends WSCustomDataVersionableEntity, so an instance also holds whatever state that base type
 * declares.
 */
public class WSGroupHomeWorkAssignment extends WSCustomDataVersionableEntity {

    private Long studentId;
    private String studentName;
    /**
     * studentCode is a String, while studentCodeId further down is a separate Long; neither setter
     * updates the other.
     */
    private String studentCode;
    private Long courseHomeWorkAssignmentId;
    private String groupName;
    private Boolean whetherGroupLeader;
    private String submissionStatus;
    /**
     * submissionDate and dateSubmitted are two distinct Date fields; only submissionDate goes
     * through TimeDateDeserializer when JSON is read.
     */
    private Date submissionDate;
    private Date resubmissionDate;
    /**
     * Marks and grades are plain Strings, so any text, including an empty one, is accepted as is.
     * A caller that does arithmetic must parse the value and handle text that is not a number.
     */
    private String markObtained;
    private String gradeObtained;
    private String remarks;
    private String markesGrade;

    /**
     * Starts null, with no empty-list default, and the getter returns the field itself. Callers
     * must check for null, and edits made through the returned list change this object's list.
     */
    private List<WSDocument> documents;

    private String docType;

    private String uploadedBy;
    private String admissionCode;
    private Boolean hwonlineSubmission;
    private Long studentNo;
    /**
     * The name parts are stored separately from studentName, and no method builds one from the
     * others.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String randomNumber;
    private Long periodId;
    private String examResultStatus;
    private String marksOrGrade;
    private String finalMarks;
    private String finalGrade;
    /**
     * Defaults to false, so an instance built in code reads as enrolled until it is set. A JSON
     * null for this property reaches the setter and replaces the default with null.
     */
    private Boolean whetherUnEnrolled = false;
    private Long admissionId;
    private Long courseVariantId;
    private String assignmentName;
    private String assignmentDescription;


    private Date dateSubmitted;

    private Date resubmissionDueDate;

    private Long studentCodeId;

    private String assignmentType;
    /**
     * A nullable Integer, so an unset count is null rather than 0, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer resubmissionCount;


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Boolean getHwonlineSubmission() {
        return hwonlineSubmission;
    }

    public void setHwonlineSubmission(Boolean hwonlineSubmission) {
        this.hwonlineSubmission = hwonlineSubmission;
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


    public String getStudentName() {
        return studentName;
    }


    public String getGroupName() {
        return groupName;
    }


    public Boolean getWhetherGroupLeader() {
        return whetherGroupLeader;
    }


    public String getSubmissionStatus() {
        return submissionStatus;
    }


    public Date getSubmissionDate() {
        return submissionDate;
    }


    public Date getResubmissionDate() {
        return resubmissionDate;
    }


    public String getMarkObtained() {
        return markObtained;
    }


    public String getGradeObtained() {
        return gradeObtained;
    }


    public String getRemarks() {
        return remarks;
    }


    public String getMarkesGrade() {
        return markesGrade;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }


    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setWhetherGroupLeader(Boolean whetherGroupLeader) {
        this.whetherGroupLeader = whetherGroupLeader;
    }


    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }


    /**
     * The annotation makes Jackson convert this property's JSON value with TimeDateDeserializer.
     * setResubmissionDate and setResubmissionDueDate carry the same annotation, while
     * setDateSubmitted does not.
     */
    @JsonDeserialize(using = TimeDateDeserializer.class)
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }


    @JsonDeserialize(using = TimeDateDeserializer.class)
    public void setResubmissionDate(Date resubmissionDate) {
        this.resubmissionDate = resubmissionDate;
    }


    public void setMarkObtained(String markObtained) {
        this.markObtained = markObtained;
    }


    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public void setMarkesGrade(String markesGrade) {
        this.markesGrade = markesGrade;
    }

    public Long getCourseHomeWorkAssignmentId() {
        return courseHomeWorkAssignmentId;
    }

    public void setCourseHomeWorkAssignmentId(Long courseHomeWorkAssignmentId) {
        this.courseHomeWorkAssignmentId = courseHomeWorkAssignmentId;
    }

    public List<WSDocument> getDocuments() {
        return this.documents;
    }

    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
    }

    public String getDocType() {
        return this.docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(Long studentNo) {
        this.studentNo = studentNo;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public String getMarksOrGrade() {
        return marksOrGrade;
    }

    public void setMarksOrGrade(String marksOrGrade) {
        this.marksOrGrade = marksOrGrade;
    }

    public String getFinalMarks() {
        return finalMarks;
    }

    public void setFinalMarks(String finalMarks) {
        this.finalMarks = finalMarks;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public Boolean getWhetherUnEnrolled() {
        return whetherUnEnrolled;
    }

    public void setWhetherUnEnrolled(Boolean whetherUnEnrolled) {
        this.whetherUnEnrolled = whetherUnEnrolled;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public String getAssignmentDescription() {
        return assignmentDescription;
    }

    public void setAssignmentDescription(String assignmentDescription) {
        this.assignmentDescription = assignmentDescription;
    }

    public Date getDateSubmitted() {
        return dateSubmitted;
    }

    /**
     * Carries no deserializer annotation, so this date is bound by Jackson's default Date
     * handling, unlike submissionDate.
     */
    public void setDateSubmitted(Date dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Date getResubmissionDueDate() {
        return resubmissionDueDate;
    }

    /**
     * resubmissionDueDate is kept apart from resubmissionDate, and each is set on its own; nothing
     * here checks their order.
     */
    @JsonDeserialize(using = TimeDateDeserializer.class)
    public void setResubmissionDueDate(Date resubmissionDueDate) {
        this.resubmissionDueDate = resubmissionDueDate;
    }

    public Long getStudentCodeId() {
        return studentCodeId;
    }

    public void setStudentCodeId(Long studentCodeId) {
        this.studentCodeId = studentCodeId;
    }

    public String getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(String assignmentType) {
        this.assignmentType = assignmentType;
    }

    public Integer getResubmissionCount() {
        return resubmissionCount;
    }

    public void setResubmissionCount(Integer resubmissionCount) {
        this.resubmissionCount = resubmissionCount;
    }

	/**
	 * Though declared after the methods, this is an ordinary property: a String name that is
	 * independent of the Long courseVariantId.
	 */
	private String courseVariant;

	public String getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}
}

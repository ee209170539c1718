/*
 * Flat, mutable report row built from private fields with plain accessors, grouped by the section
 * markers into enquiry and contact data, qualification data, preferred academy data, follow-up
 * data and closure or reopen data. It extends NameValueModel, so it also carries whatever that
 * base class defines. Every Date setter is annotated so that Jackson 1.x, when binding JSON into
 * this class, converts the incoming value with DateDeserializer. Rows sort by enquiryId through
 * compareTo, while equals holds only for the very same instance.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Implementing Comparable lets a List of rows be sorted with Collections.sort and no explicit
 * Comparator, in ascending enquiryId order.
 */
public class EnquiryReportModel extends NameValueModel implements Comparable<EnquiryReportModel>{
	
	private Long enquiryId;
	private Long sNo;
	private String enquiryCode;
	private Date enquiryDate;
	private String enquirerName;
	/**
	 * Stored beside mobileCountryCode and mobileNo, but nothing here builds it from those two
	 * parts, so whoever fills the row must keep the three consistent.
	 */
	private String enquiryMobileNoFull;
	private String mobileCountryCode;
	private String mobileNo;
	private String enquirerEmail;
	private String prospectiveStudentName;
	private String gender;
	private Date dob;
	private String owner;
	private String enquiryStatus;
	private String modeOfEnquiry;
	private String source;
	private String enquiryStage;
	private String enquiryPriority;
	private String followupUser;
	private String applicationId;
	private String admissionId;
	/**
	 * Starts at 1 for each new instance instead of the int default of 0; setColorCount overwrites
	 * it with any int, with no range check.
	 */
	private int colorCount = 1;
	private String reportType;
	/***************** Qualification Details Start *************************/
	
	private Long examId;
	private String examPassed;
	private String boardUniversity;
	private String institution;
	private String specialization;
	/**
	 * A Date with a deserializing setter, separate from the String yearOfExamination below; the
	 * two are not linked, so setting one leaves the other unchanged.
	 */
	private Date yearOfExam;
	private String markingType;
	/**
	 * Typed as GradeMarkEnum, while markingType is a free String; the two are set independently
	 * and nothing here keeps them in agreement.
	 */
	private GradeMarkEnum gradeType ;
	/**
	 * These three values are Strings, so no arithmetic or range check happens here; a caller
	 * wanting a percentage or ratio must parse them itself.
	 */
	private String obtainedMarksGrade;
	private String maxMarksGrade;
	private String gpaPercentage;
	
	/***************** Qualification Details End *************************/
	
	/***************** Preferred Academy Details Start *************************/
	
	private String academyLocation;
	private String program;
	private String batch; 
	private String seatType;
	
	/***************** Preferred Academy Details End *************************/
	
	private Date closureDate;
	/**
	 * Separate from closureDetailsClosureDate further down; both are Dates with their own
	 * deserializing setters, and neither setter copies into the other.
	 */
	private String admissionStatus;
	/***************** Follow Up Details Start *****************************************************************/
	private Long followupId;
	private Date plannedFollowUpDate;
	private Date actualFollowUpDate;
	private String followUpStage;
	private String followUpPriority;
	private String followUpRemarks;
	/***************** Follow Up Details End *************************/
	private Date closureDetailsClosureDate;
	private String closureReason;
	private String closureRemarks;
	private Long enquiryClosureReasonId;
	private Long enquiryReOpenReasonId;
	private Date enquiryReopenDate;
	private Long enquiryPBSTId;				// PBST(preferenceBranchSeatTypeId)
	private Long applicationPBTSId;         // PBTS(preferenceBranchSeatTypeId)	
	private String yearOfExamination;

	
	
	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public Long getsNo() {
		return sNo;
	}

	public void setsNo(Long sNo) {
		this.sNo = sNo;
	}

	public String getEnquiryCode() {
		return enquiryCode;
	}

	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}

	public Date getEnquiryDate() {
		return enquiryDate;
	}

	/**
	 * When Jackson 1.x (org.codehaus) binds JSON to this class, this annotation routes the value
	 * through DateDeserializer for this property only; a direct Java call to the setter bypasses
	 * it. The getter is not annotated, so writing JSON uses the mapper's default Date output.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public String getEnquirerName() {
		return enquirerName;
	}

	public void setEnquirerName(String enquirerName) {
		this.enquirerName = enquirerName;
	}

	public String getEnquiryMobileNoFull() {
		return enquiryMobileNoFull;
	}

	public void setEnquiryMobileNoFull(String enquiryMobileNoFull) {
		this.enquiryMobileNoFull = enquiryMobileNoFull;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEnquirerEmail() {
		return enquirerEmail;
	}

	public void setEnquirerEmail(String enquirerEmail) {
		this.enquirerEmail = enquirerEmail;
	}

	public String getProspectiveStudentName() {
		return prospectiveStudentName;
	}

	public void setProspectiveStudentName(String prospectiveStudentName) {
		this.prospectiveStudentName = prospectiveStudentName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getDob() {
		return dob;
	}

	/**
	 * Same DateDeserializer binding as setEnquiryDate; each Date setter in this class carries it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDob(Date dob) {
		this.dob = dob;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getEnquiryStatus() {
		return enquiryStatus;
	}

	public void setEnquiryStatus(String enquiryStatus) {
		this.enquiryStatus = enquiryStatus;
	}

	public String getModeOfEnquiry() {
		return modeOfEnquiry;
	}

	public void setModeOfEnquiry(String modeOfEnquiry) {
		this.modeOfEnquiry = modeOfEnquiry;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getEnquiryStage() {
		return enquiryStage;
	}

	public void setEnquiryStage(String enquiryStage) {
		this.enquiryStage = enquiryStage;
	}

	public String getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(String enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public String getFollowupUser() {
		return followupUser;
	}

	public void setFollowupUser(String followupUser) {
		this.followupUser = followupUser;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public Long getExamId() {
		return examId;
	}

	public void setExamId(Long examId) {
		this.examId = examId;
	}

	public String getExamPassed() {
		return examPassed;
	}

	public void setExamPassed(String examPassed) {
		this.examPassed = examPassed;
	}

	public String getBoardUniversity() {
		return boardUniversity;
	}

	public void setBoardUniversity(String boardUniversity) {
		this.boardUniversity = boardUniversity;
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public Date getYearOfExam() {
		return yearOfExam;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}

	public String getMarkingType() {
		return markingType;
	}

	public void setMarkingType(String markingType) {
		this.markingType = markingType;
	}

	public GradeMarkEnum getGradeType() {
		return gradeType;
	}

	public void setGradeType(GradeMarkEnum gradeType) {
		this.gradeType = gradeType;
	}

	public String getObtainedMarksGrade() {
		return obtainedMarksGrade;
	}

	public void setObtainedMarksGrade(String obtainedMarksGrade) {
		this.obtainedMarksGrade = obtainedMarksGrade;
	}

	public String getMaxMarksGrade() {
		return maxMarksGrade;
	}

	public void setMaxMarksGrade(String maxMarksGrade) {
		this.maxMarksGrade = maxMarksGrade;
	}

	public String getGpaPercentage() {
		return gpaPercentage;
	}

	public void setGpaPercentage(String gpaPercentage) {
		this.gpaPercentage = gpaPercentage;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	
	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Date getClosureDate() {
		return closureDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setClosureDate(Date closureDate) {
		this.closureDate = closureDate;
	}

	public String getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public Long getFollowupId() {
		return followupId;
	}

	public void setFollowupId(Long followupId) {
		this.followupId = followupId;
	}

	public Date getPlannedFollowUpDate() {
		return plannedFollowUpDate;
	}

	/**
	 * Planned and actual follow-up dates go through the same deserializer, and nothing here checks
	 * how one relates to the other.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPlannedFollowUpDate(Date plannedFollowUpDate) {
		this.plannedFollowUpDate = plannedFollowUpDate;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public String getFollowUpStage() {
		return followUpStage;
	}

	public void setFollowUpStage(String followUpStage) {
		this.followUpStage = followUpStage;
	}

	public String getFollowUpPriority() {
		return followUpPriority;
	}

	public void setFollowUpPriority(String followUpPriority) {
		this.followUpPriority = followUpPriority;
	}

	public String getFollowUpRemarks() {
		return followUpRemarks;
	}

	public void setFollowUpRemarks(String followUpRemarks) {
		this.followUpRemarks = followUpRemarks;
	}

	public Date getClosureDetailsClosureDate() {
		return closureDetailsClosureDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setClosureDetailsClosureDate(Date closureDetailsClosureDate) {
		this.closureDetailsClosureDate = closureDetailsClosureDate;
	}

	public String getClosureReason() {
		return closureReason;
	}

	public void setClosureReason(String closureReason) {
		this.closureReason = closureReason;
	}

	public String getClosureRemarks() {
		return closureRemarks;
	}

	public void setClosureRemarks(String closureRemarks) {
		this.closureRemarks = closureRemarks;
	}

	public int getColorCount() {
		return colorCount;
	}

	public void setColorCount(int colorCount) {
		this.colorCount = colorCount;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public Long getEnquiryClosureReasonId() {
		return enquiryClosureReasonId;
	}

	public void setEnquiryClosureReasonId(Long enquiryClosureReasonId) {
		this.enquiryClosureReasonId = enquiryClosureReasonId;
	}

	public Long getEnquiryReOpenReasonId() {
		return enquiryReOpenReasonId;
	}

	public void setEnquiryReOpenReasonId(Long enquiryReOpenReasonId) {
		this.enquiryReOpenReasonId = enquiryReOpenReasonId;
	}

	public Date getEnquiryReopenDate() {
		return enquiryReopenDate;
	}

	/**
	 * As with the other Date setters, the annotation only matters on the JSON binding path.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEnquiryReopenDate(Date enquiryReopenDate) {
		this.enquiryReopenDate = enquiryReopenDate;
	}

	public Long getEnquiryPBSTId() {
		return enquiryPBSTId;
	}

	public void setEnquiryPBSTId(Long enquiryPBSTId) {
		this.enquiryPBSTId = enquiryPBSTId;
	}

	public Long getApplicationPBTSId() {
		return applicationPBTSId;
	}

	public void setApplicationPBTSId(Long applicationPBTSId) {
		this.applicationPBTSId = applicationPBTSId;
	}

	@Override
	public int compareTo(EnquiryReportModel erm) {
		// Both ids must be non-null: intValue() on a null Long, here or on this.enquiryId below,
		// throws NullPointerException, which aborts a sort midway.
		int enqId = erm.getEnquiryId().intValue();
		int id = this.enquiryId.intValue();
		return id - enqId;
	}

	public String getYearOfExamination() {
		return yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	public Long getEnquiryClosureId() {
		return enquiryClosureId;
	}

	public void setEnquiryClosureId(Long enquiryClosureId) {
		this.enquiryClosureId = enquiryClosureId;
	}

	
	/**
	 * An ordinary instance field even though it is declared after the methods; with no initializer
	 * it is null until setEnquiryClosureId runs.
	 */
	private Long enquiryClosureId;
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}else {
			return false;
		}
	}

}

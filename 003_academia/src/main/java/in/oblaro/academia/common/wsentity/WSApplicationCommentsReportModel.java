/*
 * Gathers several kinds of values in one JAXB root bean built on WSVersionableEntity: id and date
 * fields, two id lists, and text fields for names, program, intake, seat type and the comments
 * recorded at each application and admission outcome. Every field is read and written only through
 * its own getter and setter, with no checks and no link between fields. The scalar fields start as
 * null. The two lists start as empty ArrayLists and seatTypeId starts at 0, so a freshly made
 * instance reports those as empty or zero rather than null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationCommentsReportModel extends WSVersionableEntity {

	private Long intakeYearId;

	private Long programId;

	private Long batchId;

	private Long applicationId;

	/**
	 * No DateDeserializer is attached here, so fromDate and toDate use Jackson's default Date
	 * parsing; nothing checks that fromDate comes before toDate.
	 */
	private Date fromDate;

	private Date toDate;

	/**
	 * academyLocation is a single String while academyLocationIds holds ids, and seatType likewise
	 * sits beside seatTypeIds and seatTypeId; each is set separately and nothing keeps them in
	 * agreement.
	 */
	private String academyLocation;

	private String applicationCode;

	private String applicantName;

	private String guardianName;

	private String program;

	private String intake;

	private String applicationApprovedComments;

	private String applicationRejectedComments;

	private String applicationWithdrawnComments;

	private String assessmentStageComments;

	private String admissionApprovedComments;

	private String admissionRejectedComments;

	private String admissionWithdrawnComments;

	private String seatType;

	private Long applicationProgramStagesMarksId;

	/**
	 * Declared without private, so classes in this package can read or replace the list directly
	 * without going through the setter; the initial capacity of 0 only defers allocation until the
	 * first add.
	 */
	List<Long> academyLocationIds = new ArrayList<Long>(0);

	List<Long> seatTypeIds = new ArrayList<Long>(0);

	/**
	 * Starts at 0L, not null, so a null check alone cannot tell whether a caller set it; a setter
	 * call with null still makes it null.
	 */
	Long seatTypeId = 0L;

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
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

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getIntake() {
		return intake;
	}

	public void setIntake(String intake) {
		this.intake = intake;
	}

	public String getApplicationApprovedComments() {
		return applicationApprovedComments;
	}

	public void setApplicationApprovedComments(String applicationApprovedComments) {
		this.applicationApprovedComments = applicationApprovedComments;
	}

	public String getApplicationRejectedComments() {
		return applicationRejectedComments;
	}

	public void setApplicationRejectedComments(String applicationRejectedComments) {
		this.applicationRejectedComments = applicationRejectedComments;
	}

	public String getApplicationWithdrawnComments() {
		return applicationWithdrawnComments;
	}

	public void setApplicationWithdrawnComments(String applicationWithdrawnComments) {
		this.applicationWithdrawnComments = applicationWithdrawnComments;
	}

	public String getAssessmentStageComments() {
		return assessmentStageComments;
	}

	public void setAssessmentStageComments(String assessmentStageComments) {
		this.assessmentStageComments = assessmentStageComments;
	}

	public String getAdmissionApprovedComments() {
		return admissionApprovedComments;
	}

	public void setAdmissionApprovedComments(String admissionApprovedComments) {
		this.admissionApprovedComments = admissionApprovedComments;
	}

	public String getAdmissionRejectedComments() {
		return admissionRejectedComments;
	}

	public void setAdmissionRejectedComments(String admissionRejectedComments) {
		this.admissionRejectedComments = admissionRejectedComments;
	}

	public String getAdmissionWithdrawnComments() {
		return admissionWithdrawnComments;
	}

	public void setAdmissionWithdrawnComments(String admissionWithdrawnComments) {
		this.admissionWithdrawnComments = admissionWithdrawnComments;
	}

	/**
	 * Returns the live list, not a copy, so adding ids through the result changes this model;
	 * after setAcademyLocationIds(null) this returns null instead of the empty default.
	 */
	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Long getApplicationProgramStagesMarksId() {
		return applicationProgramStagesMarksId;
	}

	public void setApplicationProgramStagesMarksId(Long applicationProgramStagesMarksId) {
		this.applicationProgramStagesMarksId = applicationProgramStagesMarksId;
	}

	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}

	/**
	 * Replaces the list reference outright; the caller's list becomes the one this model holds, so
	 * later changes to it show here too.
	 */
	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

}

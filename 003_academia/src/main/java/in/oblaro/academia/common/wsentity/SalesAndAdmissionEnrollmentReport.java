/*
 * Holds one row of counts and labels for an enquiry, application and admission report, with a
 * getter and setter per field and no other logic. Each counter and most ids start at 0L instead of
 * null, while names, dates, the status and the total start as null. No method reads or changes any
 * field but its own, so setters can be called in any order and nothing keeps related fields in
 * step, such as a name and its id.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;

import java.util.Date;

public class SalesAndAdmissionEnrollmentReport {


	// 1. enquiry
	// 2. pending, approved, rejected
	private String academyLocationName;
	/**
	 * Starting at 0L means a fresh object gives 0 for a count nobody set. Summing getNoOfEnquiry()
	 * over many rows then does not throw a NullPointerException from unboxing. The setters still
	 * accept null, and setNoOfEnquiry(null) brings that risk back.
	 */
	private Long noOfEnquiry = 0L;
	private Long noOfOpenEnquiry = 0L;

	/**
	 * Closed enquiries are split into success and unsuccess counts, kept apart from the open count
	 * above. Nothing here checks that open plus both closed counts equals noOfEnquiry.
	 */
	private Long noOfClosedEnquirySuccess = 0L;
	private Long noOfClosedEnquiryUnSuccess = 0L;
	private Long noOfInterviews = 0L;
	private Long noOfApplication = 0L;
	/**
	 * The pending, approved and rejected counts are set on their own. Nothing derives
	 * noOfApplication from them or checks that they add up to it.
	 */
	private Long noOfPendingApplication = 0L;
	private Long noOfApprovedApplication = 0L;
	private Long noOfRejectedApplication = 0L;
	private Long noOfAdmission = 0L;
	private Long noOfApprovedAdmission = 0L;
	private Long noOfRejectedAdmission = 0L;
	private Long noOfApplicationAccepted = 0L;

	/**
	 * Nothing checks that startDate is on or before endDate; either can stay null.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * The intakeYear label and intakeYearId are stored separately, so setting one leaves the other
	 * unchanged.
	 */
	private String intakeYear;
	private String programName;
	private String programGroupName;
	private String enqStatus;

	/**
	 * An unset id here reads as 0, not null, so a caller testing for null will not notice a
	 * missing id. The intake year, program group, academy, program and seat type ids share this
	 * default.
	 */
	private Long academyLocationId = 0L;

	private Long intakeYearId = 0L;

	private Long programGroupId = 0L;

	private Long academyId = 0L;

	private Long programId = 0L;
	
	/**
	 * This id has no default, so unlike the other ids it is null until set.
	 */
	private Long enquiryStudentDetailId;
	
	private AdmissionStatusType admissionStatus;
	
	/**
	 * The date and dateString fields are independent; nothing here formats one into the other.
	 */
	private Date date;
	
	private String dateString;
	
	private String academyName;
	
	/**
	 * The total is a String and is never computed from the counters in this class; whatever the
	 * caller sets is returned unchanged.
	 */
	private String total;

	/**
	 * There is no default, so this is null until set. Comparing or sorting rows by it with
	 * unboxing throws a NullPointerException on an unset row.
	 */
	private Integer programSequence;

	private Long seatTypeId = 0L;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public Long getNoOfEnquiry() {
		return this.noOfEnquiry;
	}

	public Long getNoOfOpenEnquiry() {
		return this.noOfOpenEnquiry;
	}

	public Long getNoOfClosedEnquirySuccess() {
		return noOfClosedEnquirySuccess;
	}

	public Long getNoOfClosedEnquiryUnSuccess() {
		return noOfClosedEnquiryUnSuccess;
	}

	public Long getNoOfInterviews() {
		return noOfInterviews;
	}

	public Long getNoOfApplication() {
		return this.noOfApplication;
	}

	public Long getNoOfPendingApplication() {
		return noOfPendingApplication;
	}

	public Long getNoOfApprovedApplication() {
		return noOfApprovedApplication;
	}

	public Long getNoOfRejectedApplication() {
		return noOfRejectedApplication;
	}

	public Long getNoOfAdmission() {
		return noOfAdmission;
	}

	public Long getNoOfApprovedAdmission() {
		return noOfApprovedAdmission;
	}

	public Long getNoOfRejectedAdmission() {
		return noOfRejectedAdmission;
	}

	public Long getNoOfApplicationAccepted() {
		return this.noOfApplicationAccepted;
	}

	/**
	 * The getter returns the stored Date object itself, not a copy. Changing the returned value,
	 * for example with setTime, changes this report too.
	 */
	public Date getStartDate() {
		return this.startDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public String getIntakeYear() {
		return this.intakeYear;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	/**
	 * Like every setter here, it stores the value as given, with no check for null, negative
	 * numbers or consistency with other counts.
	 */
	public void setNoOfEnquiry(Long noOfEnquiry) {
		this.noOfEnquiry = noOfEnquiry;
	}

	public void setNoOfOpenEnquiry(Long noOfOpenEnquiry) {
		this.noOfOpenEnquiry = noOfOpenEnquiry;
	}

	public void setNoOfClosedEnquirySuccess(Long noOfClosedEnquirySuccess) {
		this.noOfClosedEnquirySuccess = noOfClosedEnquirySuccess;
	}

	public void setNoOfClosedEnquiryUnSuccess(Long noOfClosedEnquiryUnSuccess) {
		this.noOfClosedEnquiryUnSuccess = noOfClosedEnquiryUnSuccess;
	}

	public void setNoOfInterviews(Long noOfInterviews) {
		this.noOfInterviews = noOfInterviews;
	}

	public void setNoOfApplication(Long noOfApplication) {
		this.noOfApplication = noOfApplication;
	}

	public void setNoOfPendingApplication(Long noOfPendingApplication) {
		this.noOfPendingApplication = noOfPendingApplication;
	}

	public void setNoOfApprovedApplication(Long noOfApprovedApplication) {
		this.noOfApprovedApplication = noOfApprovedApplication;
	}

	public void setNoOfRejectedApplication(Long noOfRejectedApplication) {
		this.noOfRejectedApplication = noOfRejectedApplication;
	}

	public void setNoOfAdmission(Long noOfAdmission) {
		this.noOfAdmission = noOfAdmission;
	}

	public void setNoOfApprovedAdmission(Long noOfApprovedAdmission) {
		this.noOfApprovedAdmission = noOfApprovedAdmission;
	}

	public void setNoOfRejectedAdmission(Long noOfRejectedAdmission) {
		this.noOfRejectedAdmission = noOfRejectedAdmission;
	}

	public void setNoOfApplicationAccepted(Long noOfApplicationAccepted) {
		this.noOfApplicationAccepted = noOfApplicationAccepted;
	}

	/**
	 * The setter keeps the caller's Date reference, so later changes the caller makes to that Date
	 * show up in this object.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getProgramName() {
		return this.programName;
	}

	public String getProgramGroupName() {
		return this.programGroupName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public String getEnqStatus() {
		return enqStatus;
	}

	public void setEnqStatus(String enqStatus) {
		this.enqStatus = enqStatus;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public Long getAcademyId() {
		return academyId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getEnquiryStudentDetailId() {
		return enquiryStudentDetailId;
	}

	public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		this.enquiryStudentDetailId = enquiryStudentDetailId;
	}

	public AdmissionStatusType getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(AdmissionStatusType admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public Date getDate() {
		return date;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public Integer getProgramSequence() {
		return programSequence;
	}

	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

}

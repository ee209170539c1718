/*
 * Holds a request to leave the school. It records the program, the transfer date, the notice term
 * and its end date, a reason given as a name-value pair, where the student is leaving to, and
 * whether notice is waived. It extends WSServiceRequestDetail and only stores values.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

public class WSSchoolLeavingRequestDetail extends WSServiceRequestDetail {

	private Long programId;

	/**
	 * No deserializer is named on these dates, unlike the scholarship detail, so a JSON mapper
	 * applies its default date handling to them.
	 */
	private Date dateOfTransfer;

	private Long noticeTermId;

	private Date termEndDate;

	private WSNameValue reasonForLeaving;

	private String leavingTo;

	private String schoolLeavingTo;

	/**
	 * Boolean wrapper, so null means no choice was given. The accessors getIsWaiveNotice and
	 * setIsWaiveNotice make the bean property name isWaiveNotice.
	 */
	private Boolean isWaiveNotice;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Date getDateOfTransfer() {
		return dateOfTransfer;
	}

	public void setDateOfTransfer(Date dateOfTransfer) {
		this.dateOfTransfer = dateOfTransfer;
	}

	public Long getNoticeTermId() {
		return noticeTermId;
	}

	public void setNoticeTermId(Long noticeTermId) {
		this.noticeTermId = noticeTermId;
	}

	public Date getTermEndDate() {
		return termEndDate;
	}

	public void setTermEndDate(Date termEndDate) {
		this.termEndDate = termEndDate;
	}

	public WSNameValue getReasonForLeaving() {
		return reasonForLeaving;
	}

	public void setReasonForLeaving(WSNameValue reasonForLeaving) {
		this.reasonForLeaving = reasonForLeaving;
	}

	public String getLeavingTo() {
		return leavingTo;
	}

	public void setLeavingTo(String leavingTo) {
		this.leavingTo = leavingTo;
	}

	public String getSchoolLeavingTo() {
		return schoolLeavingTo;
	}

	public void setSchoolLeavingTo(String schoolLeavingTo) {
		this.schoolLeavingTo = schoolLeavingTo;
	}

	public Boolean getIsWaiveNotice() {
		return isWaiveNotice;
	}

	public void setIsWaiveNotice(Boolean isWaiveNotice) {
		this.isWaiveNotice = isWaiveNotice;
	}

}

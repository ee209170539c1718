/*
 * Captures a school leaving request: the program, the transfer and term end dates, the notice
 * term, free-text leaving destinations, a reason taken from a DropDown entry and whether notice is
 * waived. SchoolLeavingServiceRequest maps to it through the inherited serviceRequest property.
 * Changes are audited into school_leaving_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.Program;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("school_leaving_request_details_history")
@Entity
@Table(name = "school_leaving_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "school_leaving_request_details_seq")
public class SchoolLeavingRequestDetail extends BaseServiceRequestDetail {

	/**
	 * programId and noticeTermId hold Program and PeriodTermDefinition entities, not key values.
	 * The columns of the same names hold the keys.
	 */
	private Program programId;
	private Date dateOfTransfer;
	private PeriodTermDefinition noticeTermId;
	private Date termEndDate;

	private String leavingTo;
	private String schoolLeavingTo;
	private DropDown reasonForLeaving;

	private Boolean isWaiveNotice;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgramId() {
		return programId;
	}

	public void setProgramId(Program programId) {
		this.programId = programId;
	}

	public Date getDateOfTransfer() {
		return dateOfTransfer;
	}

	public void setDateOfTransfer(Date dateOfTransfer) {
		this.dateOfTransfer = dateOfTransfer;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "noticeTermId")
	public PeriodTermDefinition getNoticeTermId() {
		return noticeTermId;
	}

	public void setNoticeTermId(PeriodTermDefinition noticeTermId) {
		this.noticeTermId = noticeTermId;
	}

	public Date getTermEndDate() {
		return termEndDate;
	}

	public void setTermEndDate(Date termEndDate) {
		this.termEndDate = termEndDate;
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

	/**
	 * Fetched eagerly, unlike the other references, so the reason loads with the detail and can
	 * still be read after the session closes.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "reasonForLeaving")
	public DropDown getReasonForLeaving() {
		return reasonForLeaving;
	}

	public void setReasonForLeaving(DropDown reasonForLeaving) {
		this.reasonForLeaving = reasonForLeaving;
	}

	/**
	 * Boolean wrapper, so null is possible and is distinct from false. Callers must check for null
	 * before unboxing.
	 */
	public Boolean getIsWaiveNotice() {
		return isWaiveNotice;
	}

	public void setIsWaiveNotice(Boolean isWaiveNotice) {
		this.isWaiveNotice = isWaiveNotice;
	}

}

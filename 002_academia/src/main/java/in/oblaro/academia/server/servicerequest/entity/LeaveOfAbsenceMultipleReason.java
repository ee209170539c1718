/*
 * Audited entity holding one reason row of a leave-of-absence request. Each row points to its
 * parent LeaveOfAbsenceRequestDetail and to a DropDown reason, and may carry a free-text remark.
 * The parent's reason set is only the inverse side, so the link reaches the database through
 * setLeaveOfAbsenceRequestDetail on this class.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("leave_of_absence_request_multiple_reason_history")
@Entity
@Table(name = "leave_of_absence_request_multiple_reason")
@SequenceGenerator(name = "generator", sequenceName = "leave_of_absence_request_multiple_reason_reason_seq")
public class LeaveOfAbsenceMultipleReason extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private LeaveOfAbsenceRequestDetail leaveOfAbsenceRequestDetail;
	private DropDown leaveOfAbsenceReason;
	private String reasonRemark;

	/**
	 * Owning side of the parent relation: the leaveOfAbsenceRequestDetailId column is written from
	 * this property and loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveOfAbsenceRequestDetailId")
	public LeaveOfAbsenceRequestDetail getLeaveOfAbsenceRequestDetail() {
		return leaveOfAbsenceRequestDetail;
	}

	public void setLeaveOfAbsenceRequestDetail(LeaveOfAbsenceRequestDetail leaveOfAbsenceRequestDetail) {
		this.leaveOfAbsenceRequestDetail = leaveOfAbsenceRequestDetail;
	}

	/**
	 * The reason itself is a shared DropDown row referenced by leaveOfAbsenceReasonId, so one
	 * DropDown can back many reason rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveOfAbsenceReasonId")
	public DropDown getLeaveOfAbsenceReason() {
		return leaveOfAbsenceReason;
	}

	public void setLeaveOfAbsenceReason(DropDown leaveOfAbsenceReason) {
		this.leaveOfAbsenceReason = leaveOfAbsenceReason;
	}

	/**
	 * Without an annotation, the remark is still persisted as a basic column under property
	 * access, using default column settings.
	 */
	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	/**
	 * Static, so Hibernate does not treat it as a persistent property; it only exposes the
	 * serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}

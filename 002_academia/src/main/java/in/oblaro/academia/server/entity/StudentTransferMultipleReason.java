/*
 * Stores one reason chosen for a student transfer request, pairing a ReasonForStudentTransfer
 * lookup with a free-text remark, and audits changes into its history table. Many of these rows
 * can belong to one StudentTransferRequestDetail, so a single request can carry several reasons.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_transfer_request_multiple_reason_history")
@Entity
@Table(name = "student_transfer_request_multiple_reason")
@SequenceGenerator(name="generator", sequenceName = "student_transfer_request_multiple_reason_reason_seq")
public class StudentTransferMultipleReason extends BaseEntity {
	
	private StudentTransferRequestDetail studentTransferRequestDetail;
	private String reasonRemark;
	private ReasonForStudentTransfer studentTransferReason;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentTransferRequestDetailId")
	public StudentTransferRequestDetail getStudentTransferRequestDetail() {
		return studentTransferRequestDetail;
	}

	public void setStudentTransferRequestDetail(StudentTransferRequestDetail studentTransferRequestDetail) {
		this.studentTransferRequestDetail = studentTransferRequestDetail;
	}

	/**
	 * Unannotated, so it maps to a default column named after the property.
	 */
	public String getReasonRemark() {
		return reasonRemark;
	}

	public void setReasonRemark(String reasonRemark) {
		this.reasonRemark = reasonRemark;
	}

	/**
	 * The column is studentTransferReasonCsmId while the property is studentTransferReason, so
	 * native SQL must use the column name and JPQL must use the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentTransferReasonCsmId")
	public ReasonForStudentTransfer getStudentTransferReason() {
		return studentTransferReason;
	}

	public void setStudentTransferReason(ReasonForStudentTransfer studentTransferReason) {
		this.studentTransferReason = studentTransferReason;
	}
	
}

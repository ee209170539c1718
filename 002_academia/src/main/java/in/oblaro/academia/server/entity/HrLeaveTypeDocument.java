/*
 * Maps one join row that links a leave type to a required document kind from
 * HrLeaveDocumentMaster, so a leave type can require several documents. This side owns
 * leaveTypeId, so a row added to HrLeaveType's document set must have hrLeaveType set here to be
 * saved under that parent.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_leave_type_document_history")
@Entity
@Table(name = "hr_leave_type_document")
@SequenceGenerator(name = "generator", sequenceName = "hr_leave_type_document_seq")
public class HrLeaveTypeDocument extends BaseEntity{

	private HrLeaveType hrLeaveType;
	private HrLeaveDocumentMaster hrLeaveDocumentMaster;

	public HrLeaveTypeDocument() {
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return this.hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	/**
	 * The join column is spelled leaveDoumentMasterId as mapped; changing the spelling changes the
	 * column it reads.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveDoumentMasterId")
	public HrLeaveDocumentMaster getHrLeaveDocumentMaster() {
		return this.hrLeaveDocumentMaster;
	}

	public void setHrLeaveDocumentMaster(HrLeaveDocumentMaster hrLeaveDocumentMaster) {
		this.hrLeaveDocumentMaster = hrLeaveDocumentMaster;
	}
}

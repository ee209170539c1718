/*
 * Links a program bill to a refund bill for one program batch student, admission and student,
 * tagged with a refund bill category and a free-text transaction type. All entity references are
 * lazy many-to-one foreign keys on program_fee_refundrule_bills, and Envers keeps their history in
 * program_fee_refundrule_bills_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_fee_refundrule_bills_history")
@Entity
@Table(name = "program_fee_refundrule_bills")
@SequenceGenerator(name="generator", sequenceName = "program_fee_refundrule_bills_seq")
public class ProgramFeeRefundRuleBills extends BaseEntity {

	private ProgramBatchStudent  programBatchStudent;
	private Admission admission;
	private Student student;
	private RaiseBillCategory refundBillCategory;
	/**
	 * Both bill fields reference BillHeader; only the column names programBillId and refundBillId
	 * tell them apart.
	 */
	private BillHeader programBill;
	private BillHeader refundBill;

	private String transactionType;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pbsId")
	public ProgramBatchStudent getProgramBatchStudent() {
		return programBatchStudent;
	}
	public void setProgramBatchStudent(ProgramBatchStudent programBatchStudent) {
		this.programBatchStudent = programBatchStudent;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}
	public void setStudent(Student student) {
		this.student = student;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "refundBillId")
	public BillHeader getRefundBill() {
		return refundBill;
	}
	public void setRefundBill(BillHeader refundBill) {
		this.refundBill = refundBill;
	}

	/**
	 * Stored as the enum constant's name, so renaming a RaiseBillCategory constant leaves existing
	 * rows unreadable, while reordering the constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "refundBillCategory")
	public RaiseBillCategory getRefundBillCategory() {
		return refundBillCategory;
	}
	public void setRefundBillCategory(RaiseBillCategory refundBillCategory) {
		this.refundBillCategory = refundBillCategory;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBillId")
	public BillHeader getProgramBill() {
		return programBill;
	}
	public void setProgramBill(BillHeader programBill) {
		this.programBill = programBill;
	}
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
}

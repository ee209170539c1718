/*
 * Records one student's completion against a program, batch, section and admission, with a status,
 * an effective date, a category, a remark and Boolean flags for processing, pending payments,
 * refunds and documents, and for bypassing pending payments or refunds. It is the root of a JOINED
 * inheritance tree, so subclass entities keep their extra columns in their own tables and share
 * the completions row and key. Certificates and checklist entries per transaction type hang off it
 * as lazy child sets that cascade every operation, and every change is audited into
 * completions_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("completions_history")
@Entity
@Table(name = "completions")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "completions_seq")
public class Completion extends SoftDeletableVersionableEntity {
	/** student-id **/
	private Student student;

	/** program - id **/
	private Program program;

	/** batch-id **/
	private Batch batch;

	/** section-id **/
	private Section section;

	private Date effectiveDate;

	private CompletionStatus status;

	/** reference to admission **/
	private Admission admission;

	private String remark;

	private String completionCategory;

	/**
	 * Each flag starts as false, so a new Completion is saved with false rather than null unless a
	 * setter changes it; a null passed to a setter is still stored as null.
	 */
	private Boolean isCompletionProcessed = false;

	private Boolean isPaymentPending = false;

	private Boolean isRefundPending = false;

	private Boolean isDocumentPending = false;

	private Boolean isDocumentReturned = false;

	/**
	 * The two bypass flags sit beside isPaymentPending and isRefundPending, but this class keeps
	 * all four independent and sets none from another.
	 */
	private Boolean whetherByPassPendingPayments = false;

	private Boolean whetherByPassPendingRefunds = false;

	/** keeps effective date for passout communication **/
	private Date effectivePassoutCommunicationDate;

	/**
	 * @return the student
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		// Lazy, like the other four references: the Student is loaded only when first used, which
		// needs an open persistence session at that point.
		return student;
	}

	/**
	 * @param student the student to set
	 */
	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * @return the program
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	/**
	 * @param program the program to set
	 */
	public void setProgram(Program program) {
		this.program = program;
	}

	/**
	 * @return the batch
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	/**
	 * @param batch the batch to set
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * @return the section
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	/**
	 * @param section the section to set
	 */
	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * @return the effectiveDate
	 */
	public Date getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * @param effectiveDate the effectiveDate to set
	 */
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	/**
	 * @return the status
	 */
	@Enumerated(EnumType.STRING)
	public CompletionStatus getStatus() {
		// EnumType.STRING writes the constant's name rather than its ordinal, so reordering
		// CompletionStatus constants leaves stored rows valid but renaming one does not.
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(CompletionStatus status) {
		this.status = status;
	}

	/**
	 * @return the admission
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	/**
	 * @param admission the admission to set
	 */
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Starts empty so callers can add to it straight away on a new Completion; each certificate
	 * must also set its completion property, because mappedBy makes that side own the foreign key.
	 */
	private Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates = new HashSet<CompletionTransactionTypeCertificate>(
			0);

	/**
	 * Lazy with cascade ALL: the set loads on first access, and saving or removing the Completion
	 * is carried to every certificate in it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "completion", cascade = { CascadeType.ALL })
	public Set<CompletionTransactionTypeCertificate> getCompletionTransactionTypeCertificates() {
		return this.completionTransactionTypeCertificates;
	}

	public void setCompletionTransactionTypeCertificates(
			Set<CompletionTransactionTypeCertificate> completionTransactionTypeCertificates) {
		this.completionTransactionTypeCertificates = completionTransactionTypeCertificates;
	}

	/** holds all the items of checklist based on transaction types **/
	private Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklistItems = new HashSet<CompletionTransactionTypeChecklist>(
			0);

	/**
	 * @return the completionTransactionTypeChecklistItems
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "completion", cascade = { CascadeType.ALL })
	public Set<CompletionTransactionTypeChecklist> getCompletionTransactionTypeChecklistItems() {
		// Same lazy, fully cascading mapping as the certificates, owned by each entry's completion
		// property.
		return completionTransactionTypeChecklistItems;
	}

	/**
	 * @param completionTransactionTypeChecklistItems the
	 *                                                completionTransactionTypeChecklistItems
	 *                                                to set
	 */
	public void setCompletionTransactionTypeChecklistItems(
			Set<CompletionTransactionTypeChecklist> completionTransactionTypeChecklistItems) {
		// Replaces the set reference; with no orphanRemoval on the mapping, entries left out are
		// not deleted and still reference this Completion in the database.
		this.completionTransactionTypeChecklistItems = completionTransactionTypeChecklistItems;
	}

	public String getCompletionCategory() {
		return completionCategory;
	}

	public void setCompletionCategory(String completionCategory) {
		this.completionCategory = completionCategory;
	}

	/**
	 * The only flag with an explicit column name; the others take their column names from default
	 * property naming.
	 */
	@Column(name = "isCompletionProcessed")
	public Boolean getIsCompletionProcessed() {
		return isCompletionProcessed;
	}

	public void setIsCompletionProcessed(Boolean isCompletionProcessed) {
		this.isCompletionProcessed = isCompletionProcessed;
	}

	public Boolean getIsPaymentPending() {
		return isPaymentPending;
	}

	public void setIsPaymentPending(Boolean isPaymentPending) {
		this.isPaymentPending = isPaymentPending;
	}

	public Boolean getIsRefundPending() {
		return isRefundPending;
	}

	public void setIsRefundPending(Boolean isRefundPending) {
		this.isRefundPending = isRefundPending;
	}

	public Boolean getIsDocumentPending() {
		return isDocumentPending;
	}

	public void setIsDocumentPending(Boolean isDocumentPending) {
		this.isDocumentPending = isDocumentPending;
	}

	public Boolean getIsDocumentReturned() {
		return isDocumentReturned;
	}

	public void setIsDocumentReturned(Boolean isDocumentReturned) {
		this.isDocumentReturned = isDocumentReturned;
	}

	public Boolean getWhetherByPassPendingPayments() {
		return whetherByPassPendingPayments;
	}

	public void setWhetherByPassPendingPayments(Boolean whetherByPassPendingPayments) {
		this.whetherByPassPendingPayments = whetherByPassPendingPayments;
	}

	public Boolean getWhetherByPassPendingRefunds() {
		return whetherByPassPendingRefunds;
	}

	public void setWhetherByPassPendingRefunds(Boolean whetherByPassPendingRefunds) {
		this.whetherByPassPendingRefunds = whetherByPassPendingRefunds;
	}

	public Date getEffectivePassoutCommunicationDate() {
		return effectivePassoutCommunicationDate;
	}

	public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
		this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
	}

}

/*
 * Records the promotion of a student from one ProgramBatchStudent record to another. It stores the
 * status, type, pass/fail text, progression status, approval details, eligibility flag and failure
 * reason. Envers audits every persisted change into promotion_history, and ids come from the
 * student_promotion_seq sequence. There are two separate User links, approver and
 * promotionApprover, each with its own join column, and nothing here ties them together. All
 * associations load lazily.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Store the promotion details
 * 
 *
 */
@Audited
@AuditTable("promotion_history")
@Entity
@Table(name = "promotion")
@SequenceGenerator(name = "generator", sequenceName = "student_promotion_seq")
public class Promotion extends BaseEntity{
	
	/**
	 * fromRecord and toRecord both point at ProgramBatchStudent rows, through fromRecordId and
	 * toRecordId. The entity itself does not check that they differ or that they belong to the
	 * same student.
	 */
	private ProgramBatchStudent fromRecord;
	private ProgramBatchStudent toRecord;
	/**
	 * status and promotionType are both stored as enum constant names. Renaming a constant breaks
	 * existing rows, while reordering constants does not.
	 */
	private PromotionStatus status;
	private PromotionType promotionType;
	private String remarks;
	private User approver;
	private Date approvalDate;
	private String passFailStatus;
	private ProgressionStatus progressionStatus;
	/**
	 * Starts as false for new promotions, but as a wrapper it can still be set to null. Its getter
	 * has no annotation, so the column takes the default property name.
	 */
	private Boolean whetherEligibilityRule = false;
    private String failureReason;
    private User promotionApprover;
	
	
	/**
	 * @return the status
	 */
	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public PromotionStatus getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(PromotionStatus status) {
		this.status = status;
	}
	/**
	 * @return the promotionType
	 */
	@Column(name = "promotionType")
	@Enumerated(EnumType.STRING)
	public PromotionType getPromotionType() {
		return promotionType;
	}
	/**
	 * @param promotionType the promotionType to set
	 */
	public void setPromotionType(PromotionType promotionType) {
		this.promotionType = promotionType;
	}
	/**
	 * @return the remarks
	 */
	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * @return the approver
	 */
	@JoinColumn(name = "approver")
	@ManyToOne(fetch = FetchType.LAZY)
	public User getApprover() {
		return approver;
	}
	/**
	 * @param approver the approver to set
	 */
	public void setApprover(User approver) {
		this.approver = approver;
	}
	/**
	 * @return the approvalDate
	 */
	@Column(name = "approvalDate")
	@Temporal(TemporalType.DATE)
	public Date getApprovalDate() {
		// Mapped as DATE, so only the calendar day is kept and any time of day is dropped on save.
		// The stored Date object itself is returned, so any change a caller makes to it reaches
		// the entity.
		return approvalDate;
	}
	/**
	 * @param approvalDate the approvalDate to set
	 */
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}
	/**
	 * @return the fromRecord
	 */
	@JoinColumn(name = "fromRecordId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchStudent getFromRecord() {
		return fromRecord;
	}
	/**
	 * @param fromRecord the fromRecord to set
	 */
	public void setFromRecord(ProgramBatchStudent fromRecord) {
		this.fromRecord = fromRecord;
	}
	/**
	 * @return the toRecord
	 */
	@JoinColumn(name = "toRecordId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchStudent getToRecord() {
		return toRecord;
	}
	/**
	 * @param toRecord the toRecord to set
	 */
	public void setToRecord(ProgramBatchStudent toRecord) {
		this.toRecord = toRecord;
	}
	
	/**
	 * @return the passFailStatus
	 */
	@Column(name = "passFailStatus")
	public String getPassFailStatus() {
		return passFailStatus;
	}
	/**
	 * @param passFailStatus the passFailStatus to set
	 */
	public void setPassFailStatus(String passFailStatus) {
		this.passFailStatus = passFailStatus;
	}
	
	/**
	 * Joins the outcome status through progressionStatusId, the same column name used by
	 * PromotionCriteriaRules.
	 */
	@JoinColumn(name="progressionStatusId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgressionStatus getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(ProgressionStatus progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	
	public Boolean getWhetherEligibilityRule() {
		return whetherEligibilityRule;
	}
	public void setWhetherEligibilityRule(Boolean whetherEligibilityRule) {
		this.whetherEligibilityRule = whetherEligibilityRule;
	}
	public String getFailureReason() {
		return failureReason;
	}
	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * @return the promotionApprover
	 */
	@JoinColumn(name = "promotionApprover")
	@ManyToOne(fetch = FetchType.LAZY)
	public User getPromotionApprover() {
		// Independent of getApprover, because each user reference has its own column. The two can
		// point at different users, and either can be left null.
		return promotionApprover;
	}

	/**
	 * @param promotionApprover the promotionApprover to set
	 */
	public void setPromotionApprover(User promotionApprover) {
		this.promotionApprover = promotionApprover;
	}

}

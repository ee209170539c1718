/*
 * Extends a Completion record with the passing-out decision: a status, an eligibility flag, a
 * decision number, a publish flag, a path, a rejection remark and time, and the users who rejected
 * it, approved it or changed its effective date. Rows live in passing_outs, whose completionId
 * column is both the primary key and the link to the parent Completion row, so one object spans
 * both tables. Envers keeps history in passing_outs_history. Mapping settings sit on the getters,
 * so a new column's annotations belong there.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PassingOutStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "passing_outs_history")
@Entity
@Table(name = "passing_outs")
@PrimaryKeyJoinColumn(name = "completionId")
public class PassingOut extends Completion {

	private PassingOutStatus passingOutStatus;

	private Boolean passoutEligibility;

	private String decisionNumber;

	/**
	 * Starts as false on new objects, so a row saved without calling the setter stores false; the
	 * setter still accepts null.
	 */
	private Boolean whetherPublish = false;

	private String passOutPath;

	private String rejectedRemark;

	private User rejectedBy;

	private Date rejectedDateTime;

	private User effectiveDateChangedBy;

	private User approvedBy;

	/**
	 * Stored as the constant's name, so renaming a PassingOutStatus constant makes rows holding
	 * the old name fail to load, while reordering constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	public PassingOutStatus getPassingOutStatus() {
		return passingOutStatus;
	}

	public void setPassingOutStatus(PassingOutStatus passingOutStatus) {
		this.passingOutStatus = passingOutStatus;
	}

	@Column(name = "passoutEligibility")
	public Boolean getPassoutEligibility() {
		return passoutEligibility;
	}

	public void setPassoutEligibility(Boolean passoutEligibility) {
		this.passoutEligibility = passoutEligibility;
	}

	public String getDecisionNumber() {
		return decisionNumber;
	}

	public void setDecisionNumber(String decisionNumber) {
		this.decisionNumber = decisionNumber;
	}

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public String getPassOutPath() {
		return passOutPath;
	}

	public void setPassOutPath(String passOutPath) {
		this.passOutPath = passOutPath;
	}

	public String getRejectedRemark() {
		return rejectedRemark;
	}

	public void setRejectedRemark(String rejectedRemark) {
		this.rejectedRemark = rejectedRemark;
	}

	/**
	 * The three User links load lazily: only the ids are read from the rejectedBy,
	 * effectiveDateChangedBy and approvedBy columns, and reading a user's other fields after the
	 * persistence session closes fails unless they were loaded beforehand.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "rejectedBy")
	public User getRejectedBy() {
		return rejectedBy;
	}

	public void setRejectedBy(User rejectedBy) {
		this.rejectedBy = rejectedBy;
	}

	public Date getRejectedDateTime() {
		return rejectedDateTime;
	}

	public void setRejectedDateTime(Date rejectedDateTime) {
		this.rejectedDateTime = rejectedDateTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "effectiveDateChangedBy")
	public User getEffectiveDateChangedBy() {
		return effectiveDateChangedBy;
	}

	public void setEffectiveDateChangedBy(User effectiveDateChangedBy) {
		this.effectiveDateChangedBy = effectiveDateChangedBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}

}

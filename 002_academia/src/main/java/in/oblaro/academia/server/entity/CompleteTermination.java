package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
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
 * Audited record of terminating a completion transaction under a checklist, with who approved it
 * and for which period.
 */
@Audited
@AuditTable("completion_termination_history")
@Entity
@Table(name = "completion_termination")
@SequenceGenerator(name = "generator", sequenceName = "completion_termination_seq")
public class CompleteTermination extends BaseEntity {

	/** check-list-id **/
	private CompletionCheckList completionCheckList;

	/** approvedBy approvedBy of the user **/
	private User user;

	/** transaction-Id for which termination is done **/
	private CompletionTransaction completionTransaction;

	/**
	 * Date-only bounds of the termination period. Nothing here checks that either date is set or
	 * that the from date comes first.
	 */
	private Date effectiveFromDate;

	private Date terminationTillDate;

	/**
	 * Stored as a raw integer code. This class neither validates it nor maps it to an enum.
	 */
	private Integer terminationReason;

	/** remark by user **/
	private String remark;

	/**
	 * @return the completionCheckList
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "checkListId")
	public CompletionCheckList getCompletionCheckList() {
		// Joined on checkListId, not on completionCheckListId as the checklist item link is.
		return completionCheckList;
	}

	/**
	 * @param completionCheckList the completionCheckList to set
	 */
	public void setCompletionCheckList(CompletionCheckList completionCheckList) {
		this.completionCheckList = completionCheckList;
	}

	/**
	 * @return the approvedBy
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getUser() {
		// The property is named user but maps the approvedBy column, so queries must refer to
		// user.
		return user;
	}

	/**
	 * @param user the approvedBy to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * @return the completionTransaction
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transactionId")
	public CompletionTransaction getCompletionTransaction() {
		return completionTransaction;
	}

	/**
	 * @param completionTransaction the completionTransaction to set
	 */
	public void setCompletionTransaction(CompletionTransaction completionTransaction) {
		this.completionTransaction = completionTransaction;
	}

	/**
	 * @return the effectiveFromDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "effectiveFromDate", length = 10)
	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	/**
	 * @param effectiveFromDate the effectiveFromDate to set
	 */
	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	/**
	 * @return the terminationTillDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "terminationTillDate", length = 10)
	public Date getTerminationTillDate() {
		return terminationTillDate;
	}

	/**
	 * @param terminationTillDate the terminationTillDate to set
	 */
	public void setTerminationTillDate(Date terminationTillDate) {
		this.terminationTillDate = terminationTillDate;
	}

	/**
	 * @return the terminationReason
	 */
	@Column(name = "terminationReason")
	public Integer getTerminationReason() {
		return terminationReason;
	}

	/**
	 * @param terminationReason the terminationReason to set
	 */
	public void setTerminationReason(Integer terminationReason) {
		this.terminationReason = terminationReason;
	}

	/**
	 * @return the remark
	 */
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

}

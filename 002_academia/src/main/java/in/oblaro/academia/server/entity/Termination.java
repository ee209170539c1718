/*
 * Maps a termination as a subtype of AbstractCommonCompletion, stored in its own terminations
 * table with a free-text student remark and a lazily loaded TerminationReason held in reasonId;
 * Envers keeps each revision in terminations_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The terminations row has no key of its own: completionId is both its primary key and the join to
 * the parent completion row, so the two rows are written and read as one entity.
 */
@Audited
@AuditTable(value = "terminations_history")
@Entity
@Table(name ="terminations")
@PrimaryKeyJoinColumn(name = "completionId")
public class Termination extends AbstractCommonCompletion {

	private String studentRemark;
	private TerminationReason reason;
	/**
	 * @return the studentRemark
	 */
	public String getStudentRemark() {
		return studentRemark;
	}
	/**
	 * @param studentRemark the studentRemark to set
	 */
	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}
	/**
	 * @return the reason
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reasonId")
	public TerminationReason getReason() {
		return reason;
	}
	/**
	 * @param reason the reason to set
	 */
	public void setReason(TerminationReason reason) {
		this.reason = reason;
	}




}

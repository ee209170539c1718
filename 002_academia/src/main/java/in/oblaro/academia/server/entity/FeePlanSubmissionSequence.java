/*
 * Maps the single Integer sequence column of fee_plan_submission_sequence, and Envers records each
 * change in its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_plan_submission_sequence_history")
@Entity
@Table(name = "fee_plan_submission_sequence")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_submission_sequence_seq")
public class FeePlanSubmissionSequence extends BaseEntity {

	/**
	 * Wrapper type, so the column may be null, and unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer sequence;

	@Column(name = "sequence")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}



}

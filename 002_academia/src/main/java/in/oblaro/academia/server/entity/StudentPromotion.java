/*
 * A promotion record that adds a passing-out status to Completion. Its row lives in
 * student_promotions, where completionId is the primary key and joins to the parent's row. Envers
 * audits every change.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PassingOutStatus;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_promotions_history")
@Entity
@Table(name = "student_promotions")
@SequenceGenerator(name = "generator", sequenceName = "student_promotions_seq")
@PrimaryKeyJoinColumn(name = "completionId")
public class StudentPromotion extends Completion {

	private PassingOutStatus passingOutStatus;

	/**
	 * STRING stores the constant's name, so renaming a PassingOutStatus constant stops existing
	 * rows from loading, while reordering constants does not.
	 */
	@Enumerated(EnumType.STRING) 
	public PassingOutStatus getPassingOutStatus() {
		return passingOutStatus;
	}

	public void setPassingOutStatus(PassingOutStatus passingOutStatus) {
		this.passingOutStatus = passingOutStatus;
	}
}

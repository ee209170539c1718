/*
 * Maps one stake holder row whose only property of its own is a lazy link to an income slab;
 * Envers records its changes.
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

/**
 * A stake holder of a student, classed by an income slab.
 */
@Audited
@AuditTable("student_stake_holder_history")
@Entity
@Table(name = "student_stake_holder")
@SequenceGenerator(name = "generator", sequenceName = "student_stake_holder_seq")
public class StudentStakeHolder extends BaseEntity {

	private IncomeSlabs incomeSlabs;

	/**
	 * The join column is nullable in this mapping, so a stake holder may exist without a slab, and
	 * getIncomeSlabs then returns null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "incomeSlabsId")
	public IncomeSlabs getIncomeSlabs() {
		return this.incomeSlabs;
	}

	public void setIncomeSlabs(final IncomeSlabs incomeSlabs) {
		this.incomeSlabs = incomeSlabs;
	}
}

/*
 * Academic term lookup built on CodeValueBaseEntity, adding a current-term flag, a sequence value,
 * a program-transfer permission and the period configurations that refer to the term. Changes are
 * audited into academic_term_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academic_term_history")
@Entity
@Table(name = "academic_term")
@SequenceGenerator(name = "generator", sequenceName = "academic_term_seq")

public class AcademicTerm extends CodeValueBaseEntity {

	/**
	 * Nothing here keeps only one term marked as current, since the flag is just a column on each
	 * row.
	 */
	private Boolean whetherCurrentAcademicTerm;

	@Column(name = "whetherCurrentAcademicTerm")
	public Boolean getWhetherCurrentAcademicTerm() {
		return whetherCurrentAcademicTerm;
	}

	public void setWhetherCurrentAcademicTerm(Boolean whetherCurrentAcademicTerm) {
		this.whetherCurrentAcademicTerm = whetherCurrentAcademicTerm;
	}

	/**
	 * Held as text, so if rows are sorted on it the values compare as strings, for example "10"
	 * before "2".
	 */
	private String sequence;
	private Boolean isAllowProgramTransfer;

	/**
	 * Inverse side of the relation owned by ProgramBatchPeriodConfiguration's academicTerm, so
	 * adding to this set alone writes no foreign key. It starts as an empty set, so a new term
	 * returns an empty set rather than null.
	 */
	private Set<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = new HashSet<ProgramBatchPeriodConfiguration>(
			0);

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "academicTerm")
	public Set<ProgramBatchPeriodConfiguration> getProgramBatchPeriodConfigurations() {
		return programBatchPeriodConfigurations;
	}

	public void setProgramBatchPeriodConfigurations(
			Set<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations) {
		this.programBatchPeriodConfigurations = programBatchPeriodConfigurations;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	@Column(name = "isAllowProgramTransfer")
	public Boolean getIsAllowProgramTransfer() {
		return isAllowProgramTransfer;
	}

	public void setIsAllowProgramTransfer(Boolean isAllowProgramTransfer) {
		this.isAllowProgramTransfer = isAllowProgramTransfer;
	}
}

/*
 * Persists a named sequence within a program batch period configuration. As the inverse side, it
 * exposes the breaks that point to it through their programPeriodSequence property. Hibernate
 * Envers records changes in program_period_seq_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_period_seq_history")
@Entity
@Table(name = "program_period_seq")
@SequenceGenerator(name = "generator", sequenceName = "program_period_seq_seq")
public class ProgramPeriodSequence extends BaseEntity {

	private String sequenceName;

	private Set<ProgramPeriodBreakConfig> programPeriodBreakConfigs = new HashSet<ProgramPeriodBreakConfig>(0);

	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

	public ProgramPeriodSequence() {
	}

	/**
	 * The schema limits the name to 10 characters.
	 */
	@Column(name = "sequenceName", length = 10)
	public String getSequenceName() {
		return this.sequenceName;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	/**
	 * This is the inverse side only: the foreign key lives on each break. Adding a break here
	 * without setting its programPeriodSequence stores nothing, and with no cascade each break
	 * must be saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programPeriodSequence")
	public Set<ProgramPeriodBreakConfig> getProgramPeriodBreakConfigs() {
		return this.programPeriodBreakConfigs;
	}

	public void setProgramPeriodBreakConfigs(Set<ProgramPeriodBreakConfig> programPeriodBreakConfigs) {
		this.programPeriodBreakConfigs = programPeriodBreakConfigs;
	}

	/**
	 * Loaded lazily through programPeriodId, so reading it outside an open session can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programPeriodId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return this.programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

}

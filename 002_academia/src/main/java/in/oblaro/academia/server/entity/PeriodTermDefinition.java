/*
 * Maps one term inside a program batch period. It is linked lazily to its
 * ProgramBatchPeriodConfiguration through periodId and audited into
 * period_term_definition_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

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
 * A term inside a program batch period: its sequence, print name, program term and dates.
 */
@Audited
@AuditTable("period_term_definition_history")
@Entity
@Table(name = "period_term_definition")
@SequenceGenerator(name = "generator", sequenceName = "period_term_definition_seq")
public class PeriodTermDefinition extends BaseEntity {

	private ProgramBatchPeriodConfiguration period;
	/**
	 * Orders the terms of one period; no uniqueness or range check is made here.
	 */
	private Integer sequence;
	private String printName;
	/**
	 * Plain text, not a link to a program term entity.
	 */
	private String programTerm;
	private Date startDate;
	private Date endDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return this.period;
	}

	public void setPeriod(final ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(final Integer sequence) {
		this.sequence = sequence;
	}

	public String getPrintName() {
		return this.printName;
	}

	public void setPrintName(final String printName) {
		this.printName = printName;
	}

	public String getProgramTerm() {
		return this.programTerm;
	}

	public void setProgramTerm(final String programTerm) {
		this.programTerm = programTerm;
	}

	/**
	 * Start and end are both DATE columns, so only the day is kept. Nothing here checks that the
	 * start comes before the end or that the term falls inside its period.
	 */
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(final Date endDate) {
		this.endDate = endDate;
	}
}

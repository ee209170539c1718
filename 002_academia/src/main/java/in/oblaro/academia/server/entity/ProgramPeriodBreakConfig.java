/*
 * Persists one break inside a program period: its place in an ordering, name, start and end dates,
 * type and status, tied to a period sequence and a batch. Hibernate Envers records each change in
 * the prog_period_break_config_history table. Custom field values hang off the break as child
 * rows. They are loaded with it, saved and deleted along with it through the cascaded collection,
 * and handed out through the CustomField contract.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.ProgramPeriodBreakCustomFieldData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "prog_period_break_config_history")
@Entity
@Table(name = "prog_period_break_config")
@SequenceGenerator(name = "generator", sequenceName = "prog_period_break_config_seq")
public class ProgramPeriodBreakConfig extends BaseEntity implements CustomField<ProgramPeriodBreakCustomFieldData> {

	private ProgramPeriodSequence programPeriodSequence;
	private Batch batch;
	private Integer programPeriodBreakSeq;
	private String breakName;
	private Date breakStart;
	private Date breakEnd;
	private String breakType;
	private Boolean breakStatus;

	Set<ProgramPeriodBreakCustomFieldData> programPeriodBreakCustomFieldDatas = new HashSet(0);

	/**
	 * JPA needs a no-argument constructor to create instances when reading rows.
	 */
	public ProgramPeriodBreakConfig() {
	}

	/**
	 * Lazy: the period sequence is fetched only when first touched, and that needs an open
	 * persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programPeriodSeqId")
	public ProgramPeriodSequence getProgramPeriodSequence() {
		return this.programPeriodSequence;
	}

	public void setProgramPeriodSequence(ProgramPeriodSequence programPeriodSequence) {
		this.programPeriodSequence = programPeriodSequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "programPeriodBreakSeq")
	public Integer getProgramPeriodBreakSeq() {
		return this.programPeriodBreakSeq;
	}

	public void setProgramPeriodBreakSeq(Integer programPeriodBreakSeq) {
		this.programPeriodBreakSeq = programPeriodBreakSeq;
	}

	/**
	 * The column is limited to 20 characters, and nothing in this class checks the length before
	 * persisting.
	 */
	@Column(name = "breakName", length = 20)
	public String getBreakName() {
		return this.breakName;
	}

	public void setBreakName(String breakName) {
		this.breakName = breakName;
	}

	/**
	 * Mapped as a DATE column, so the time of day is dropped when stored: a break set to start at
	 * 9:00 on the 3rd reads back as midnight on the 3rd.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "breakStart", length = 10)
	public Date getBreakStart() {
		return this.breakStart;
	}

	public void setBreakStart(Date breakStart) {
		this.breakStart = breakStart;
	}

	/**
	 * Nothing here checks that breakEnd falls on or after breakStart.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "breakEnd", length = 10)
	public Date getBreakEnd() {
		return this.breakEnd;
	}

	public void setBreakEnd(Date breakEnd) {
		this.breakEnd = breakEnd;
	}

	@Column(name = "breakType", length = 10)
	public String getBreakType() {
		return this.breakType;
	}

	public void setBreakType(String breakType) {
		this.breakType = breakType;
	}

	@Column(name = "breakStatus")
	public Boolean getBreakStatus() {
		return this.breakStatus;
	}

	public void setBreakStatus(Boolean breakStatus) {
		this.breakStatus = breakStatus;
	}

	/**
	 * Each child row owns the foreign key through its programPeriodBreakConfig property, so a
	 * child added here must also point back to this break or the link is not written. ALL cascades
	 * save, merge and delete to the children, and EAGER loads them with every break.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "programPeriodBreakConfig", cascade = CascadeType.ALL)
	public Set<ProgramPeriodBreakCustomFieldData> getProgramPeriodBreakCustomFieldDatas() {
		return this.programPeriodBreakCustomFieldDatas;
	}

	public void setProgramPeriodBreakCustomFieldDatas(
			Set<ProgramPeriodBreakCustomFieldData> programPeriodBreakCustomFieldDatas) {
		this.programPeriodBreakCustomFieldDatas = programPeriodBreakCustomFieldDatas;
	}

	/***
	 * Load the custom fields data for parent
	 */
	@Override
	public Set<ProgramPeriodBreakCustomFieldData> loadCustomFieldDataBaseEntity() {
		// Hands back the live mapped set itself, not a copy, so changes the caller makes to it are
		// what gets persisted with this break.
		return getProgramPeriodBreakCustomFieldDatas();
	}
}

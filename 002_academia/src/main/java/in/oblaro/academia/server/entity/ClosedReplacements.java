/*
 * Records when a program selection process was closed by linking one ProgramSelectionProcess to a
 * timestamp, with Envers history kept in closed_rplcmt_prog_slct_process_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("closed_rplcmt_prog_slct_process_history")
@Entity
@Table(name = "closed_rplcmt_prog_slct_process")
@SequenceGenerator(name = "generator", sequenceName = "closed_rplcmt_prog_slct_process_seq")

public class ClosedReplacements extends BaseEntity {

	private ProgramSelectionProcess programSelectionProcess;
	private Date closedDate;

	/**
	 * A one-to-one with no fetch setting loads eagerly. Its join column is non-nullable, so a row
	 * cannot be saved without its process.
	 */
	@OneToOne
	@JoinColumn(name = "programSelectionProcessId", nullable = false)
	public ProgramSelectionProcess getProgramSelectionProcess() {
		return programSelectionProcess;
	}

	public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
		this.programSelectionProcess = programSelectionProcess;
	}

	/**
	 * TIMESTAMP keeps the time of day, unlike the DATE columns in Committee.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getClosedDate() {
		return closedDate;
	}

	public void setClosedDate(Date closedDate) {
		this.closedDate = closedDate;
	}

}

/*
 * Defines a marksheet job for one batch and one period, audited into marksheet_job_history, and
 * owns its sub-levels as a cascaded collection. The isConsolidated and isConsiderProgramTransfer
 * flags are boxed and have no defaults, so they may be null as well as true or false.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "marksheet_job_history")
@Entity
@Table(name = "marksheet_job")
@SequenceGenerator(name = "generator", sequenceName = "marksheet_job_seq")
public class MarksheetJob extends VersionableEntity {

    private String marksheetJobName;
    private Batch batch;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private Boolean isConsolidated;
    /**
     * Starts as an empty HashSet, so a new job returns an empty set rather than null. The setter
     * can replace it with another set.
     */
    private Set<MarksheetJobSubLevel> marksheetJobSubLevel = new HashSet<MarksheetJobSubLevel>(0);
    private Boolean isConsiderProgramTransfer;
    
    /**
     * The property marksheetJobName maps to the column jobName.
     */
    @Column(name = "jobName")
	public String getMarksheetJobName() {
		return marksheetJobName;
	}
	public void setMarksheetJobName(String marksheetJobName) {
		this.marksheetJobName = marksheetJobName;
	}
	
    /**
     * The batch link joins on programBatchId, not batchId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	
	@Column(name = "isConsolidated")
	public Boolean getIsConsolidated() {
		return isConsolidated;
	}
	public void setIsConsolidated(Boolean isConsolidated) {
		this.isConsolidated = isConsolidated;
	}
	
	/**
	 * The foreign key lives on MarksheetJobSubLevel's marksheetJob property, so adding to this set
	 * alone stores no link; each child's marksheetJob must be set too. CascadeType.ALL makes
	 * persist, merge and remove of a job reach its sub-levels, so deleting a job deletes them.
	 */
	@OneToMany(mappedBy = "marksheetJob", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<MarksheetJobSubLevel> getMarksheetJobSubLevel() {
		return marksheetJobSubLevel;
	}
	public void setMarksheetJobSubLevel(Set<MarksheetJobSubLevel> marksheetJobSubLevel) {
		this.marksheetJobSubLevel = marksheetJobSubLevel;
	}

	@Column(name = "isConsiderProgramTransfer")
	public Boolean getIsConsiderProgramTransfer() {
		return isConsiderProgramTransfer;
	}
	public void setIsConsiderProgramTransfer(Boolean isConsiderProgramTransfer) {
		this.isConsiderProgramTransfer = isConsiderProgramTransfer;
	}
    
}

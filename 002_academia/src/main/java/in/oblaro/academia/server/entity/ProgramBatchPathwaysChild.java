/*
 * Maps one row of program_batch_pathways_child, tying a ProgramBatchPathways parent to a
 * PathwaysCSM with a group count and its own print name. Envers records changes in
 * program_batch_pathways_child_history.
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

@Audited
@AuditTable(value = "program_batch_pathways_child_history")
@Entity
@Table(name = "program_batch_pathways_child")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_pathways_child_seq")
public class ProgramBatchPathwaysChild extends VersionableEntity {

	private String pathwaysPrintName;
	private ProgramBatchPathways programBatchPathways;
	private PathwaysCSM pathwaysCSM;
	/**
	 * Nullable Integer with no default or range check.
	 */
	private Integer groupCount;

	/**
	 * This side owns programBatchPathwaysId, so the parent's children list is stored only through
	 * this link. The column is not declared non-null, unlike pathwaysCSMId below, which must be
	 * set before saving.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPathwaysId")
	public ProgramBatchPathways getProgramBatchPathways() {
		return programBatchPathways;
	}

	public void setProgramBatchPathways(ProgramBatchPathways programBatchPathways) {
		this.programBatchPathways = programBatchPathways;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pathwaysCSMId", nullable = false)
	public PathwaysCSM getPathwaysCSM() {
		return pathwaysCSM;
	}

	public void setPathwaysCSM(PathwaysCSM pathwaysCSM) {
		this.pathwaysCSM = pathwaysCSM;
	}

	public Integer getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(Integer groupCount) {
		this.groupCount = groupCount;
	}

	public String getPathwaysPrintName() {
		return pathwaysPrintName;
	}

	public void setPathwaysPrintName(String pathwaysPrintName) {
		this.pathwaysPrintName = pathwaysPrintName;
	}

}

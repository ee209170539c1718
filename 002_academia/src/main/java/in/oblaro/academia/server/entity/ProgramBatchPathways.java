/*
 * Maps a pathways entry for a Batch in program_batch_pathways, with a print name and a list of
 * ProgramBatchPathwaysChild rows that it manages through cascade. History goes to
 * program_batch_pathways_history.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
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
@AuditTable(value = "program_batch_pathways_history")
@Entity
@Table(name = "program_batch_pathways")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_pathways_seq")
public class ProgramBatchPathways extends VersionableEntity {

	private Batch batch;
	private List<ProgramBatchPathwaysChild> children = new ArrayList<>(0);
	private String pathwaysPrintName;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId", nullable = false)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * With cascade ALL and orphanRemoval, saving or deleting this row does the same to its
	 * children, and a child dropped from the list is deleted on flush. Each child must still point
	 * back through setProgramBatchPathways, because the child holds the foreign key. Hibernate
	 * expects a managed entity to keep the same orphan-removal collection instance, so change the
	 * list in place rather than replacing it through setChildren.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPathways", cascade = CascadeType.ALL,
		orphanRemoval = true)
	public List<ProgramBatchPathwaysChild> getChildren() {
		return children;
	}

	public void setChildren(List<ProgramBatchPathwaysChild> children) {
		this.children = children;
	}

	public String getPathwaysPrintName() {
		return pathwaysPrintName;
	}

	public void setPathwaysPrintName(String pathwaysPrintName) {
		this.pathwaysPrintName = pathwaysPrintName;
	}

}

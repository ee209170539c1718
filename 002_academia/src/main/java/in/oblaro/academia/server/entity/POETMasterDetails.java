/*
 * Describes a project by number, name and a string project id, links it to a fee head, and acts as
 * the parent of contract-detail and task-detail rows. Both child sets are the inverse side of a
 * poetMasterDetails property on the child entities, so the child's own reference decides the
 * stored link. Deleting this entity through the entity manager cascades the delete to both sets of
 * children.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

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

/**
 * The persistent class for the poet_master_details database table.
 */
@Audited
@AuditTable("poet_master_details_history")
@SequenceGenerator(name = "generator", sequenceName = "poet_master_details_seq")
@Entity
@Table(name = "poet_master_details")
public class POETMasterDetails extends BaseEntity {

	private String projectNumber;

	private String projectName;

	private String projectId;

	private FeeHead feeHead;

	/**
	 * Starts as an empty set, so a newly built instance returns an empty set rather than null
	 * until a setter replaces it.
	 */
	private Set<POETMasterContractDetails> poetMasterContractDetails = new HashSet<>(0);

	private Set<POETMasterTaskDetails> poetMasterTaskDetails = new HashSet<>(0);

	public POETMasterDetails() {
	}

	public String getProjectNumber() {
		return this.projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectId() {
		return this.projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

	/**
	 * Only REMOVE cascades. Adding a child to this set saves nothing by itself: each new child
	 * must be persisted separately and given its poetMasterDetails reference.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "poetMasterDetails",cascade = CascadeType.REMOVE)
	public Set<POETMasterContractDetails> getPoetMasterContractDetails() {
		return poetMasterContractDetails;
	}

	public void setPoetMasterContractDetails(Set<POETMasterContractDetails> poetMasterContractDetails) {
		this.poetMasterContractDetails = poetMasterContractDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "poetMasterDetails",cascade = CascadeType.REMOVE)
	public Set<POETMasterTaskDetails> getPoetMasterTaskDetails() {
		return poetMasterTaskDetails;
	}

	public void setPoetMasterTaskDetails(Set<POETMasterTaskDetails> poetMasterTaskDetails) {
		this.poetMasterTaskDetails = poetMasterTaskDetails;
	}

}

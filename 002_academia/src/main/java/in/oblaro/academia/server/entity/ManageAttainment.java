/*
 * Records the attainment settings of one batch for one program-outcomes type: a direct and an
 * indirect weightage, an optional uploaded reference document, and the per-outcome values that
 * point back to it. Envers writes each revision to manage_attainment_history. All three single
 * links and the child set are lazy, so they need an open session on first access.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This entity is used to store all information saved for manage attainment
 */
@Audited
@AuditTable("manage_attainment_history")
@Entity
@Table(name = "manage_attainment")
@SequenceGenerator(name = "generator", sequenceName = "manage_attainment_seq")
public class ManageAttainment extends BaseEntity {

	/**
	 * Batch associated with manage attainment
	 */
	private Batch batch;

	/**
	 * Program Outcome Types
	 */
	private ProgramOutComesType outcomesType;

	/**
	 * Reference file Uploaded
	 */
	private Document referenceFileId;

	/**
	 * Indirect Attainment Weightage for manage attainment
	 */
	private Double indirectAttainmentWeightage;

	/**
	 * Direct Attainment Weightage for manage attainment
	 */
	private Double directAttainmentWeightage;

	/**
	 * Program Outcomes Values of this attainment
	 */
	private Set<ManageProgramOutComes> manageProgramOutComes = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * The join column is named outcomesType and holds the foreign key to the outcome type row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "outcomesType")
	public ProgramOutComesType getOutcomesType() {
		return outcomesType;
	}

	public void setOutcomesType(ProgramOutComesType outcomesType) {
		this.outcomesType = outcomesType;
	}

	/**
	 * These are nullable Doubles; nothing here requires the direct and indirect weightages to add
	 * up to a total or to stay within a range.
	 */
	@Column(name = "indirectAttainmentWeightage")
	public Double getIndirectAttainmentWeightage() {
		return indirectAttainmentWeightage;
	}

	public void setIndirectAttainmentWeightage(Double indirectAttainmentWeightage) {
		this.indirectAttainmentWeightage = indirectAttainmentWeightage;
	}

	@Column(name = "directAttainmentWeightage")
	public Double getDirectAttainmentWeightage() {
		return directAttainmentWeightage;
	}

	public void setDirectAttainmentWeightage(Double directAttainmentWeightage) {
		this.directAttainmentWeightage = directAttainmentWeightage;
	}

	/**
	 * Inverse side with no cascade: each ManageProgramOutComes row must set its own
	 * manageAttainment and be saved separately, and removing this attainment does not remove them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "manageAttainment")
	public Set<ManageProgramOutComes> getManageProgramOutComes() {
		return manageProgramOutComes;
	}

	public void setManageProgramOutComes(Set<ManageProgramOutComes> manageProgramOutComes) {
		this.manageProgramOutComes = manageProgramOutComes;
	}

	/**
	 * One-to-one link to a Document through the referenceFileId column; the field holds the
	 * Document entity, not its id.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "referenceFileId")
	public Document getReferenceFileId() {
		return referenceFileId;
	}

	public void setReferenceFileId(Document referenceFileId) {
		this.referenceFileId = referenceFileId;
	}

}

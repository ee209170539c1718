/*
 * Maps an assignment of a sequence header to an academy location, optionally tied to an evaluation
 * plan and a program batch, with an evaluation type held as text. All four relations are lazy
 * many-to-one links, each with its own nullable foreign key. Two id lists are carried as transient
 * fields, so a caller can pass ids for deletion, or a list of header ids, on the same object
 * without either being stored.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("seq_academy_location_history")
@Entity
@Table(name = "seq_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "seq_academy_location_seq")
public class SequenceAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;
	private EvaluationPlan evaluationPlan;
	private SequenceHeader sequenceHeader;
	private Batch batch;
	/**
	 * A plain string, unlike the enum-typed evaluation types in the selection entities. It is
	 * required and at most 45 characters, with no check on which values are allowed.
	 */
	private String evaluationType;
	/**
	 * Transient and null until set, so callers must handle a null list as well as an empty one.
	 */
	private List<Long> idsToDelete;
	private List<Long> sequenceHeadersList;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	/**
	 * The column is named sequenceId and is the field SequenceHeader's sequenceAcademyLocations
	 * set maps through.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sequenceId")
	public SequenceHeader getSequenceHeader() {
		return sequenceHeader;
	}

	public void setSequenceHeader(SequenceHeader sequenceHeader) {
		this.sequenceHeader = sequenceHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "evaluationType", nullable = false, length = 45)
	public String getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}

	@Transient
	public List<Long> getIdsToDelete() {
		return idsToDelete;
	}

	public void setIdsToDelete(List<Long> idsToDelete) {
		this.idsToDelete = idsToDelete;
	}

	@Transient
	public List<Long> getSequenceHeadersList() {
		return sequenceHeadersList;
	}

	public void setSequenceHeadersList(List<Long> sequenceHeadersList) {
		this.sequenceHeadersList = sequenceHeadersList;
	}

}

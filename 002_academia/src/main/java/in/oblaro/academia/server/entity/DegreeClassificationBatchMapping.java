/*
 * Links one degree classification to a batch and an academy location. Each link is held as a lazy
 * many-to-one foreign key column, and every change is recorded in the entity's Envers history
 * table.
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
@AuditTable(value = "degree_classification_batch_mapping_history")
@Entity
@Table(name = "degree_classification_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "degree_classification_batch_mapping_seq")
public class DegreeClassificationBatchMapping extends BaseEntity {

	private DegreeClassification degreeClassification;
	private Batch batch;
	private AcademyLocation academyLocation;

	/**
	 * Lazy fetching means the getter may return an uninitialized Hibernate proxy. Reading its
	 * fields after the session closes throws LazyInitializationException, so load it inside a
	 * transaction or fetch-join it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "degreeClassificationId")
	public DegreeClassification getDegreeClassification() {
		return degreeClassification;
	}

	public void setDegreeClassification(DegreeClassification degreeClassification) {
		this.degreeClassification = degreeClassification;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
}

/*
 * Stores one row that ties an exam cancellation to a batch and an academy location; this side owns
 * the relationship that ExamCancellation exposes as its examCancellationBatchMapping set.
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
@AuditTable("exam_cancellation_batch_mapping_history")
@Entity
@Table(name = "exam_cancellation_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_cancellation_batch_mapping_seq")
public class ExamCancellationBatchMapping extends BaseEntity {

	private ExamCancellation examCancellation;
	private Batch batch;
	private AcademyLocation academyLocation;

	/**
	 * None of the three join columns is mapped as non-nullable, so each reference may be left
	 * null; all three load lazily.
	 */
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

	/**
	 * Setting this field and saving the row is what links the row to the cancellation; changing
	 * only the cancellation's set has no effect on the column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examCancellationId")
	public ExamCancellation getExamCancellation() {
		return examCancellation;
	}

	public void setExamCancellation(ExamCancellation examCancellation) {
		this.examCancellation = examCancellation;
	}
}

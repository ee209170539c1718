/*
 * Ties an exam concession to a batch and an academy location, audited into
 * exam_concession_batch_mapping_history. Its examConcession property owns the foreign key that the
 * batch mapping set on ExamConcession mirrors.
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
@AuditTable(value = "exam_concession_batch_mapping_history")
@Entity
@Table(name = "exam_concession_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "exam_concession_batch_mapping_seq")
public class ExamConcessionBatchMapping extends BaseEntity {
	private ExamConcession examConcession;
	private Batch batch;
	private AcademyLocation academyLocation;

	/**
	 * None of the three join columns sets nullable, so each defaults to nullable. A mapping may
	 * leave out the batch, the location or even the concession, and no combination is enforced
	 * here.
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examConcessionId")
	public ExamConcession getExamConcession() {
		return examConcession;
	}

	public void setExamConcession(ExamConcession examConcession) {
		this.examConcession = examConcession;
	}
}

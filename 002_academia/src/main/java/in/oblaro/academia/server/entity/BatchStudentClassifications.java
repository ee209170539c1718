/*
 * Associates one StudentClassification with one Batch as a single audited row. A batch with
 * several classifications gets several rows. Both links load lazily, and history goes to
 * batch_student_classification_history.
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
@AuditTable(value="batch_student_classification_history")
@Entity
@SequenceGenerator(name="generator", sequenceName="batch_student_classification_seq")
@Table(name="batch_student_classification")
public class BatchStudentClassifications extends BaseEntity{
	
	private StudentClassification studentClassification;
	
	private Batch batch;

	/**
	 * This join column and batchId are both declared non-null, so a row cannot be stored without
	 * both links. Each link is fetched only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentClassificationId", nullable = false)
	public StudentClassification getStudentClassification() {
		return studentClassification;
	}

	public void setStudentClassification(
			StudentClassification studentClassification) {
		this.studentClassification = studentClassification;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId", nullable = false)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}

/*
 * Associates one StudentSpecialization with one Batch as a single audited row. A batch with
 * several specializations gets several rows. Both links load lazily, and history goes to
 * batch_student_specialization_history.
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
@AuditTable(value="batch_student_specialization_history")
@Entity
@SequenceGenerator(name="generator", sequenceName="batch_student_specialization_seq")
@Table(name="batch_student_specialization")
public class BatchStudentSpecializations extends BaseEntity{
	
	private StudentSpecialization studentSpecialization;
	
	private Batch batch;

	/**
	 * This join column and batchId are both declared non-null, so a row cannot be stored without
	 * both links. Each link is fetched only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentSpecializationId", nullable = false)
	public StudentSpecialization getStudentSpecialization() {
		return studentSpecialization;
	}

	public void setStudentSpecialization(
			StudentSpecialization studentSpecialization) {
		this.studentSpecialization = studentSpecialization;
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

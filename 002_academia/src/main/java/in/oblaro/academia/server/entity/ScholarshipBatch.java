/*
 * Links one batch to a scholarship program as a row of scholarship_batches, with changes recorded
 * by Envers into scholarship_batches_history.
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
@AuditTable("scholarship_batches_history")
@Entity
@Table(name = "scholarship_batches")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_batches_seq")
public class ScholarshipBatch extends BaseEntity{

	private Batch batch;
	private ScholarshipProgram scholarshipProgram;

	/**
	 * Eager, so the batch is loaded together with this row and stays readable after the session
	 * closes.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Lazy, unlike the batch above, so the program can only be read while a session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipProgramId")
	public ScholarshipProgram getScholarshipProgram() {
		return scholarshipProgram;
	}
	public void setScholarshipProgram(ScholarshipProgram scholarshipProgram) {
		this.scholarshipProgram = scholarshipProgram;
	}


}

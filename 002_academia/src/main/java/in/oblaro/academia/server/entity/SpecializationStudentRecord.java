/*
 * Ties one admission to the specialization, program and batch it was placed in, each held as a
 * lazily loaded many-to-one reference. Unlike the audited entities beside it, this class keeps no
 * revision history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This table is used to maintain a reference of a student's specialization and
 * its associated batch and program details.
 **/
@Entity
@Table(name = "specialization_student_record")
@SequenceGenerator(name = "generator", sequenceName = "specialization_student_record_seq")
public class SpecializationStudentRecord extends BaseEntity {

	private Specialization specialization;
	private Admission admission;
	private Program program;
	private Batch batch;

	@JoinColumn(name = "specializationId")
	@ManyToOne(fetch = FetchType.LAZY)
	@NotNull
	public Specialization getSpecialization() {
		return specialization;
	}

	public void setSpecialization(Specialization specialization) {
		this.specialization = specialization;
	}

	@JoinColumn(name = "admissionId")
	@ManyToOne(fetch = FetchType.LAZY)
	@NotNull
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@JoinColumn(name = "programId")
	@ManyToOne(fetch = FetchType.LAZY)
	@NotNull
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@JoinColumn(name = "batchId")
	@ManyToOne(fetch = FetchType.LAZY)
	@NotNull
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}

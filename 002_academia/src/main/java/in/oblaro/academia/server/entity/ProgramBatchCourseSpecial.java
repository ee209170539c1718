/*
 * Join entity tying a Batch to a Specialization, and to a PathwaysCSM when one is set, in
 * prog_batch_course_special. Each link is a lazy many-to-one through its own id column.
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

/**
 * A specialization (optionally within a pathway) offered in a batch.
 */
@Audited
@AuditTable("prog_batch_course_special_history")
@Entity
@Table(name = "prog_batch_course_special")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_course_special_seq")
public class ProgramBatchCourseSpecial extends BaseEntity {

	/**
	 * Lazy: the Batch loads on first access within an open session.
	 */
	private Batch batch;
	private Specialization specialization;
	private PathwaysCSM pathways;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "specializationId")
	public Specialization getSpecialization() {
		return this.specialization;
	}

	public void setSpecialization(final Specialization specialization) {
		this.specialization = specialization;
	}

	/**
	 * The join column sets no nullable flag, so the JPA default lets pathwaysId stay null; readers
	 * must handle a null pathway.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pathwaysId")
	public PathwaysCSM getPathways() {
		return this.pathways;
	}

	public void setPathways(final PathwaysCSM pathways) {
		this.pathways = pathways;
	}
}

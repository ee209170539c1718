/*
 * Links a ResourceBooking to a program, batch, period and section, each through its own lazy
 * foreign-key column. Because the link to the booking is many-to-one, one booking can have several
 * of these rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The program, batch, period and section a resource booking is made for. Not audited: every
 * collection that points here is @NotAudited.
 */
@Entity
@Table(name = "resource_booking_program")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_program_seq")
public class ResourceBookingProgram extends BaseEntity {

	/**
	 * Many rows can share one resourceBookingId, one for each program, batch, period and section
	 * combination.
	 */
	private ResourceBooking resourceBooking;
	private Program program;
	private Batch batch;
	/**
	 * The period is a ProgramBatchPeriodConfiguration stored in periodId; nothing here checks that
	 * it belongs to the batch above.
	 */
	private ProgramBatchPeriodConfiguration period;
	private Section section;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceBookingId")
	public ResourceBooking getResourceBooking() {
		return this.resourceBooking;
	}

	public void setResourceBooking(final ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return this.period;
	}

	public void setPeriod(final ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Lazy like the other links; the section is loaded only when first used, inside an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return this.section;
	}

	public void setSection(final Section section) {
		this.section = section;
	}
}

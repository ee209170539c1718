/*
 * Join entity pairing one Program with one AreaOfInterest in program_area_of_interest. Each row is
 * one pairing, written through the programId and areaOfInterestId columns. No unique constraint is
 * declared, so the same pair can be stored twice.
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
 * An area of interest a program is listed under.
 */
@Audited
@AuditTable("program_area_of_interest_history")
@Entity
@Table(name = "program_area_of_interest")
@SequenceGenerator(name = "generator", sequenceName = "program_area_of_interest_seq")
public class ProgramAreaOfInterest extends BaseEntity {

	private Program program;
	private AreaOfInterest areaOfInterest;

	/**
	 * Lazy: the Program loads on first access; the same holds for areaOfInterest.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "areaOfInterestId")
	public AreaOfInterest getAreaOfInterest() {
		return this.areaOfInterest;
	}

	public void setAreaOfInterest(final AreaOfInterest areaOfInterest) {
		this.areaOfInterest = areaOfInterest;
	}
}

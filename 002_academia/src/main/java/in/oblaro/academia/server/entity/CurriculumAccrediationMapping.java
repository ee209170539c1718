/*
 * Links a program to a curriculum accreditation over a date range, stored in
 * curriculum_accrediation_mapping with Envers history. Both references are lazy many-to-one joins,
 * and the two dates are mapped through the annotated getters.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("curriculum_accrediation_mapping_history")
@Entity
@Table(name = "curriculum_accrediation_mapping")
@SequenceGenerator(name = "generator", sequenceName = "curriculum_accrediation_mapping_seq")
public class CurriculumAccrediationMapping extends BaseEntity {

	private Program program;
	private CurriculumAccrediation curriculumAccrediation;
	private Date startDate;
	private Date endDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "curriculumAccrediationId")
	public CurriculumAccrediation getCurriculumAccrediation() {
		return curriculumAccrediation;
	}

	public void setCurriculumAccrediation(CurriculumAccrediation curriculumAccrediation) {
		this.curriculumAccrediation = curriculumAccrediation;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on startDate is lost
	 * once the row is written and reloaded.
	 */
	@Column(name = "startDate")
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Nothing here checks that endDate falls on or after startDate, and either date may be null.
	 */
	@Column(name = "endDate")
	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}

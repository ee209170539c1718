/*
 * Links one committee to an academy location and a program group, optionally narrowed by a seat
 * configuration, a period configuration and a course variant. Its committee property is the owning
 * side of Committee's committeeAcademyLocations set, so creating or deleting rows here is how that
 * set changes in the database. Envers keeps history in committee_academy_location_history, and
 * only set or changed columns are written.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("committee_academy_location_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "committee_academy_location_seq")
@Table(name = "committee_academy_location")
@DynamicInsert
@DynamicUpdate
public class CommitteeAcademyLocation extends BaseEntity {
	private Committee committee;
	private AcademyLocation academyLocation;
	private ProgramGroup programGroup;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private CourseVariant courseVariant;

	/**
	 * The property must stay named committee because Committee maps its set with mappedBy =
	 * "committee", and renaming it breaks that mapping. The committee, location and program group
	 * columns are all NOT NULL.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "committeeId", nullable = false)
	public Committee getCommittee() {
		return committee;
	}

	public void setCommittee(Committee committee) {
		this.committee = committee;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId", nullable = false)
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	/**
	 * These three links have no fetch setting, so they load eagerly with each row. Their columns
	 * are nullable, and a null column gives a null reference.
	 */
	@ManyToOne
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	@ManyToOne
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@ManyToOne
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

}

/*
 * Maps a moodle_course row tying Moodle-side ids to lazy references to a CourseVariant, an
 * AcademyLocation and a ProgramBatchPeriodConfiguration, audited into moodle_course_history. The
 * row also holds a parent id on each side, a Moodle path, a section id and a hierarchy level
 * stored as a MoodleTransactionType name. MoodleCourseMapping rows reference this entity by its
 * id.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MoodleTransactionType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "moodle_course")
@Audited
@AuditTable("moodle_course_history")
@SequenceGenerator(name = "generator", sequenceName = "moodle_course_seq")

public class MoodleCourse extends BaseEntity {

	private CourseVariant courseVariant;
	/**
	 * A plain Moodle-side number, not a relation; MoodleCourseMapping's join column of the same
	 * name refers to this entity's own id instead.
	 */
	private Long moodleCourseId;
	private AcademyLocation academyLocation;
	/**
	 * Both parent ids are stored as bare numbers, so Hibernate does not load either parent;
	 * resolving one takes a query by id.
	 */
	private Long parentAcademiaId;
	private Long parentMoodleId;
	private String moodlePath;
	/**
	 * Stored by constant name, so renaming a MoodleTransactionType constant leaves existing rows
	 * unmapped, while reordering the constants is harmless.
	 */
	private MoodleTransactionType hierarchy;
	private Long sectionid;
	/**
	 * Joined through the academiaPeriodId column and loaded lazily like the other two references,
	 * so reading it after the session closes throws LazyInitializationException.
	 */
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

	/**
	 * @return the courseVariant
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academiaCourseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	/**
	 * @param courseVariant the courseVariant to set
	 */
	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * @return the moodleCourseId
	 */
	@Column(name = "moodleCourseId")
	public Long getMoodleCourseId() {
		return moodleCourseId;
	}

	/**
	 * @param moodleCourseId the moodleCourseId to set
	 */
	public void setMoodleCourseId(Long moodleCourseId) {
		this.moodleCourseId = moodleCourseId;
	}

	/**
	 * @return the academyLocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * @return the parentAcademiaId
	 */
	@Column(name = "parentAcademiaId")
	public Long getParentAcademiaId() {
		return parentAcademiaId;
	}

	/**
	 * @param parentAcademiaId the parentAcademiaId to set
	 */
	public void setParentAcademiaId(Long parentAcademiaId) {
		this.parentAcademiaId = parentAcademiaId;
	}

	/**
	 * @return the parentMoodleId
	 */
	@Column(name = "parentMoodleId")
	public Long getParentMoodleId() {
		return parentMoodleId;
	}

	/**
	 * @param parentMoodleId the parentMoodleId to set
	 */
	public void setParentMoodleId(Long parentMoodleId) {
		this.parentMoodleId = parentMoodleId;
	}

	/**
	 * @return the hierarchy
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "hierarchy")
	public MoodleTransactionType getHierarchy() {
		return hierarchy;
	}

	/**
	 * @param hierarchy the hierarchy to set
	 */
	public void setHierarchy(MoodleTransactionType hierarchy) {
		this.hierarchy = hierarchy;
	}

	/**
	 * @return the sectionid
	 */
	@Column(name = "sectionid")
	public Long getSectionid() {
		return sectionid;
	}

	/**
	 * @param sectionid the sectionid to set
	 */
	public void setSectionid(Long sectionid) {
		this.sectionid = sectionid;
	}

	public String getMoodlePath() {
		return moodlePath;
	}

	public void setMoodlePath(String moodlePath) {
		this.moodlePath = moodlePath;
	}

	/**
	 * @return the programBatchPeriodConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academiaPeriodId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	/**
	 * @param programBatchPeriodConfiguration the programBatchPeriodConfiguration to
	 *                                        set
	 */
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

}

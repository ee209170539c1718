/*
 * Persists one non-academic achievement record. It links a sport event and an event level, both
 * DropDown rows, to an applicant person and/or a person, and it carries a set of custom-field data
 * rows. The mapping annotations sit on the getters, so the ORM reads and writes state through
 * these accessors, and Envers copies every change into faculty_non_academic_achievements_history.
 * The ICustomDataEntity methods read and replace the same set that the mapped getter returns, so
 * the generic custom-field code and the ORM work on one collection.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.FacultyNonAcademicAchievementsCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Entity class is used to store the sport and event for particular faculty.
 * <li>This entity have reference of "sportEventsId", "levelEventsId", "persons",applicant_persons
 * 
 *
 */

@Audited
@AuditTable("faculty_non_academic_achievements_history")
@Entity
@Table(name = "faculty_non_academic_achievements")
@SequenceGenerator(name = "generator", sequenceName = "faculty_non_academic_achievements_seq")
public class FacultyNonAcademicAchievements extends BaseEntity
		implements ICustomDataEntity<FacultyNonAcademicAchievementsCustomData> {

	private DropDown sportEvent;

	private DropDown levelEvent;

	/**
	 * The applicant link and the person link are separate nullable foreign keys. Nothing here
	 * requires exactly one of them to be set.
	 */
	private ApplicantPerson applicantPerson;

	private Person person;

	/**
	 * Starts as an empty set, so loadCustomData on a new entity returns an empty set rather than
	 * null. The setter or insertCustomData can replace it, including with null.
	 */
	private Set<FacultyNonAcademicAchievementsCustomData> facultyNonAcademicAchievementsCustomData = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sportEventsId")
	public DropDown getSportEvent() {
		return sportEvent;
	}

	public void setSportEvent(DropDown sportEvent) {
		this.sportEvent = sportEvent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "levelEventsId")
	public DropDown getLevelEvent() {
		return levelEvent;
	}

	public void setLevelEvent(DropDown levelEvent) {
		this.levelEvent = levelEvent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicant_persons_id")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "persons_id")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Loaded together with the parent, and cascade ALL makes saves and deletes flow on to the
	 * custom data. The foreign key lives on the child's facultyNonAcademicAchievements property,
	 * so each child must point back here for its link to be stored.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = { CascadeType.ALL }, mappedBy = "facultyNonAcademicAchievements")
	public Set<FacultyNonAcademicAchievementsCustomData> getFacultyNonAcademicAchievementsCustomData() {
		return facultyNonAcademicAchievementsCustomData;
	}

	public void setFacultyNonAcademicAchievementsCustomData(
			Set<FacultyNonAcademicAchievementsCustomData> facultyNonAcademicAchievementsCustomData) {
		this.facultyNonAcademicAchievementsCustomData = facultyNonAcademicAchievementsCustomData;
	}

	/**
	 * Marked transient so this getter is not mapped as a column alongside the mapped getters.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.FACULTY_NON_ACADEMIC_ACHIEVEMENTS;
	}

	@Override
	public Set<FacultyNonAcademicAchievementsCustomData> loadCustomData() {
		// Returns the live mapped set rather than a copy, so a caller's changes land directly in
		// the persisted collection.
		return getFacultyNonAcademicAchievementsCustomData();
	}

	@Override
	public void insertCustomData(Set<FacultyNonAcademicAchievementsCustomData> t) {
		// Replaces the whole collection reference. Each inserted child still needs its
		// back-reference to this record, since the child side owns the join.
		setFacultyNonAcademicAchievementsCustomData(t);
	}

	@Override
	public Class<FacultyNonAcademicAchievementsCustomData> retrieveCustomDataClass() {
		return FacultyNonAcademicAchievementsCustomData.class;
	}
}

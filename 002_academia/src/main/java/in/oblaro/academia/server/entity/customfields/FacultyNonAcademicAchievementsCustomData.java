/*
 * Stores custom field values for a faculty non-academic achievements record as a Hibernate entity
 * audited by Envers into its own history table. Insert and update SQL is limited to non-null and
 * changed columns. Its only state is the parent reference, set either by the typed setter or by
 * setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.FacultyNonAcademicAchievements;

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
@AuditTable("faculty_non_academic_achievements_cd_history")
@Entity
@Table(name = "faculty_non_academic_achievements_cd")
@SequenceGenerator(name = "generator", sequenceName = "faculty_non_academic_achievements_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class FacultyNonAcademicAchievementsCustomData extends BaseCustomData {

	private FacultyNonAcademicAchievements facultyNonAcademicAchievements;

	/**
	 * EAGER fetch loads the parent achievements record together with each custom data row, so
	 * reading it later does not depend on an open session.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "facultyNonAcademicAchievementsId")
	public FacultyNonAcademicAchievements getFacultyNonAcademicAchievements() {
		return facultyNonAcademicAchievements;
	}

	public void setFacultyNonAcademicAchievements(FacultyNonAcademicAchievements facultyNonAcademicAchievements) {
		this.facultyNonAcademicAchievements = facultyNonAcademicAchievements;
	}

	@Override
	public void setParent(Object object) {

		// Any argument of another type fails this cast with ClassCastException. A null argument
		// passes the cast and clears the link.
		FacultyNonAcademicAchievements facultyNonAcademicAchievements = (FacultyNonAcademicAchievements) object;
		setFacultyNonAcademicAchievements(facultyNonAcademicAchievements);

	}

}

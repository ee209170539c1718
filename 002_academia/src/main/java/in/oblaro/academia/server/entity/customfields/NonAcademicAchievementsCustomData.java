/*
 * Persists one custom-data row for a NonAcademicAchievements record in
 * non_academic_achievements_cd, with Envers keeping each revision in
 * non_academic_achievements_cd_history. Hibernate reads the mapping from the getter annotations.
 * With dynamic insert and update, it writes only non-null columns on insert and only changed
 * columns on update. The parent link is set either directly or through the generic setParent hook.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.NonAcademicAchievements;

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

/**
 * @see <p><i>Entity for Non Academic achievements of person</i></p>
 */
@Audited
@AuditTable("non_academic_achievements_cd_history")
@Entity
@Table(name = "non_academic_achievements_cd")
@SequenceGenerator(name = "generator", sequenceName = "non_academic_achievements_cd_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class NonAcademicAchievementsCustomData extends BaseCustomData {

	private NonAcademicAchievements nonAcademicAchievements;

	/**
	 * Eager fetch: loading this row also loads its parent achievement record through the
	 * nonAcademicAchievementsId foreign key.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "nonAcademicAchievementsId")
	public NonAcademicAchievements getNonAcademicAchievements() {
		return nonAcademicAchievements;
	}

	public void setNonAcademicAchievements(NonAcademicAchievements nonAcademicAchievements) {
		this.nonAcademicAchievements = nonAcademicAchievements;
	}

	@Override
	public void setParent(Object object) {
		// The cast throws ClassCastException for any other type; null passes through and clears
		// the link.
		NonAcademicAchievements nonAcademicAchievements = (NonAcademicAchievements) object;
		setNonAcademicAchievements(nonAcademicAchievements);
	}

}

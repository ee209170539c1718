/*
 * Holds custom data for a WorkExperience in work_experience_cd, with Envers history in
 * work_experience_cd_history, and is linked to its WorkExperience through setParent or the setter.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.WorkExperience;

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
 * Hibernate includes only non-null fields in inserts and only changed fields in updates.
 */
@Audited
@AuditTable("work_experience_cd_history")
@Entity
@Table(name = "work_experience_cd")
@SequenceGenerator(name = "generator", sequenceName = "work_experience_cd_seq") 
@DynamicInsert (true)
@DynamicUpdate (true)
public class WorkExperienceCustomData extends BaseCustomData {

	private WorkExperience workExperience;

	// Eager many-to-one on workExperienceId, loaded together with this row.
	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumn(name = "workExperienceId")
	public WorkExperience getWorkExperience() {
		return workExperience;
	}
	public void setWorkExperience(WorkExperience workExperience) {
		this.workExperience = workExperience;
	}

	@Override
	public void setParent(Object object) {
		// Other argument types throw ClassCastException; null clears the link.
		WorkExperience workExperience = (WorkExperience) object;
		setWorkExperience(workExperience);
	}
}

/*
 * Join entity that pairs one CourseCESM with one Role. It turns their many-to-many relation into
 * rows of course_cesm_roles, with each revision kept in course_cesm_roles_history.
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

@Audited
@AuditTable(value = "course_cesm_roles_history")
@Entity
@Table(name = "course_cesm_roles")
@SequenceGenerator(name = "generator", sequenceName = "course_cesm_roles_seq")
public class CourseCESMRoles extends BaseEntity {
	private CourseCESM courseCESM;
	private Role courseCESMRole;

	/**
	 * This is the owning side of CourseCESM.getCourseCESMRoles: the courseCESMId column is written
	 * from this reference, not from the parent's set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseCESMId")
	public CourseCESM getCourseCESM() {
		return courseCESM;
	}

	public void setCourseCESM(CourseCESM courseCESM) {
		this.courseCESM = courseCESM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getCourseCESMRole() {
		return courseCESMRole;
	}

	public void setCourseCESMRole(Role courseCESMRole) {
		this.courseCESMRole = courseCESMRole;
	}
}

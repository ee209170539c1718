/*
 * Ties a row of user_course to one UserProgram through the userProgramId column, and Envers
 * mirrors each change into user_course_history.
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
 * A course a user is given access to within a user program.
 */
@Audited
@AuditTable("user_course_history")
@Entity
@Table(name = "user_course")
@SequenceGenerator(name = "generator", sequenceName = "user_course_seq")
public class UserCourse extends BaseEntity {

	private UserProgram userProgram;

	/**
	 * Lazily loaded, so reading the program outside an open Hibernate session throws
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userProgramId")
	public UserProgram getUserProgram() {
		return this.userProgram;
	}

	public void setUserProgram(final UserProgram userProgram) {
		this.userProgram = userProgram;
	}
}

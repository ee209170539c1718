/*
 * Assigns a role of a given role type to a program with a proportion, one audited row per
 * assignment. The three references are lazy many-to-one joins on programRoleTypeId, programId and
 * programRoleId. Each is loaded only when its getter is first used within an open session.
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
@AuditTable(value = "program_roles_mapping_history")
@Entity
@Table(name = "program_roles_mapping")
@SequenceGenerator(name = "generator", sequenceName = "program_roles_mapping_seq")
public class ProgramRolesMapping extends BaseEntity {

	private ProgramRolesType programRolesType;
	private Program program;
	private ProgramRoles programRoles;
	/**
	 * Primitive double: new mappings start at 0.0 and cannot hold null.
	 */
	private double programRoleProportion;

	/**
	 * JPA needs this no-argument constructor to build instances from rows.
	 */
	public ProgramRolesMapping() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programRoleTypeId")
	public ProgramRolesType getProgramRolesType() {
		return this.programRolesType;
	}

	public void setProgramRolesType(ProgramRolesType programRolesType) {
		this.programRolesType = programRolesType;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programRoleId")
	public ProgramRoles getProgramRoles() {
		return this.programRoles;
	}

	public void setProgramRoles(ProgramRoles programRoles) {
		this.programRoles = programRoles;
	}

	public double getProgramRoleProportion() {
		return programRoleProportion;
	}

	public void setProgramRoleProportion(double programRoleProportion) {
		this.programRoleProportion = programRoleProportion;
	}
}

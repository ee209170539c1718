/*
 * Stores one link between a program, a HesaSubject and a QualificationIttSpecialism, together with
 * a proportion value, as an audited row. Each reference is a lazy many-to-one join, so the
 * referenced entity is not loaded until its getter is used inside an open session.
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
@AuditTable(value = "program_qualification_mapping_history")
@Entity
@Table(name = "program_qualification_mapping")
@SequenceGenerator(name = "generator", sequenceName = "program_qualification_mapping_seq")
public class ProgramQualificationMapping extends BaseEntity {

	private HesaSubject hesaSubject;
	private Program program;
	private QualificationIttSpecialism qualificationIttSpecialism;
	/**
	 * Primitive double: it starts at 0.0 on new objects and cannot represent a missing value.
	 */
	private double programRoleProportion;

	public ProgramQualificationMapping() {
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hesaSubjectId")
	public HesaSubject getHesaSubject() {
		return this.hesaSubject;
	}

	public void setHesaSubject(HesaSubject hesaSubject) {
		this.hesaSubject = hesaSubject;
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
	@JoinColumn(name = "qualificationIttSpecialismId")
	public QualificationIttSpecialism getQualificationIttSpecialism() {
		return this.qualificationIttSpecialism;
	}

	public void setQualificationIttSpecialism(QualificationIttSpecialism qualificationIttSpecialism) {
		this.qualificationIttSpecialism = qualificationIttSpecialism;
	}


	public double getProgramRoleProportion() {
		return programRoleProportion;
	}

	public void setProgramRoleProportion(double programRoleProportion) {
		this.programRoleProportion = programRoleProportion;
	}
}

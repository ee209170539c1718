/*
 * Stores one name/value classification pair attached to a Program, and each change is audited into
 * program_classification_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_classification_history")
@Entity
@Table(name = "program_classification")
@SequenceGenerator(name = "generator", sequenceName = "program_classification_seq")
public class ProgramClassification extends BaseEntity {

	private Program program;
	private String classificationFieldName;
	private String classificationFieldValue;

	/**
	 * Lazy, so the Program is loaded on first access and needs an open persistence session at that
	 * point.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
	/**
	 * The column is 10 characters long, so a name such as "DISCIPLINE" fits exactly, while one of
	 * 11 characters does not.
	 */
	@Column(name = "classificationFieldName", length = 10)
	public String getClassificationFieldName() {
		return classificationFieldName;
	}

	public void setClassificationFieldName(String classificationFieldName) {
		this.classificationFieldName = classificationFieldName;
	}
	/**
	 * Holds up to 15 characters, five more than the name column.
	 */
	@Column(name = "classificationFieldValue", length = 15)
	public String getClassificationFieldValue() {
		return classificationFieldValue;
	}

	public void setClassificationFieldValue(String classificationFieldValue) {
		this.classificationFieldValue = classificationFieldValue;
	}
}

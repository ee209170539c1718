/*
 * Code-value lookup for examination names, stored in examination_name and audited into
 * examination_name_history. It adds an integer sequence to each entry. Code and value are each
 * unique on their own, checked on both create and update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("examination_name_history")
@Entity
@Table(name = "examination_name")
@SequenceGenerator(name = "generator", sequenceName = "examination_name_seq")
@UniqueFieldConstraint.List({
		@UniqueFieldConstraint(properties = { "code" }, message = "item_code_notunique", groups = { CreateGroup.class,
				UpdateGroup.class }, payload = { Severity.Error.class }),
		@UniqueFieldConstraint(properties = { "value" }, message = "item_value_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = { Severity.Error.class }) })
public class ExaminationName extends CodeValueBaseEntity {

	private Integer sequence;

	public ExaminationName() {
		super();
	}

	// The column is declared non-nullable, so a sequence must be set before saving. No uniqueness
	// is declared, so two names may share the same sequence.
	@Column(name = "sequence", length = 255, nullable = false)
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

}

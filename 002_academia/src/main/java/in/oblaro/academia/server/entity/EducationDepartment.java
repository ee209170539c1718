/*
 * Holds one education-department lookup entry, which is a code and value pair from
 * CodeValueBaseEntity plus a label in another language, and Envers audits it into
 * education_department_history. The two UniqueFieldConstraint entries check code and value for
 * uniqueness separately, in both the create and the update validation groups, and report with
 * error severity.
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
@AuditTable("education_department_history")
@Entity
@Table(name = "education_department")
@SequenceGenerator(name = "generator", sequenceName = "current_grade_seq")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class) })
public class EducationDepartment extends CodeValueBaseEntity {
	
	// Stored in its own itemValueInOtherLanguage column and covered by neither uniqueness check,
	// so two entries may share the same text.
	private String itemValueInOtherLanguage;
	
	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}
	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
}

/*
 * Defines the lookup list of student statuses as code/value items, plus an optional code and value
 * in another language stored beside them. Uniqueness is checked for code and for value, each
 * separately and only in the create and update groups. The other-language columns have no
 * uniqueness or not-null rule, so two statuses may share them.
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
@AuditTable(value = "student_status_history")
@Entity
@Table(name = "student_status")
@SequenceGenerator(name = "generator", sequenceName = "student_status_seq")
@UniqueFieldConstraint.List(
	{
		@UniqueFieldConstraint(
			properties = {"code"},
			message = "item_code_notunique",
			groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class
		),
		@UniqueFieldConstraint(
			properties = {"value"},
			message = "item_value_notunique",
			groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class
		)
	}
)
public class StudentStatus extends CodeValueBaseEntity {
	// The column names match the property names and no length is given, so the JPA default length
	// of 255 applies.
	private String itemCodeOtherLanguage;
	private String itemValueOtherLanguage;
	
	@Column(name = "itemCodeOtherLanguage")
	public String getItemCodeOtherLanguage() {
		return itemCodeOtherLanguage;
	}
	public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
		this.itemCodeOtherLanguage = itemCodeOtherLanguage;
	}
	
	@Column(name = "itemValueOtherLanguage")
	public String getItemValueOtherLanguage() {
		return itemValueOtherLanguage;
	}
	public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
		this.itemValueOtherLanguage = itemValueOtherLanguage;
	}
	
}

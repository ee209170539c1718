/*
 * Describes one language option in table multi_language, with each revision recorded by Envers in
 * multi_language_history. Each option has a code, a display value, that value in another language,
 * a visibility flag and flags for use as a contact or correspondence language. The class-level
 * UniqueFieldConstraint declares code unique in both create and update validation, and a clash
 * yields multi_language_not_unique at Error severity.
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
@AuditTable("multi_language_history")
@Entity
@Table(name = "multi_language")
@SequenceGenerator(name = "generator", sequenceName = "multi_language_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = { "code" }, message = "multi_language_not_unique", groups = {
                CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class MultiLanguage extends BaseEntity {

	private String code;
	private Boolean visibility;
	private String itemValue;
	// Nullable Boolean wrappers: an unset flag reads as null, so a check such as
	// Boolean.TRUE.equals(...) avoids unboxing a null.
	private Boolean contactLang;
	private Boolean correspondenceLang;
	// A bare Long with no association or join mapping, so JPA links it to no other entity.
	private Long employeeLanguage;
	private String itemValueInOtherLanguage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public Boolean getContactLang() {
		return contactLang;
	}

	public Boolean getCorrespondenceLang() {
		return correspondenceLang;
	}

	public void setContactLang(Boolean contactLang) {
		this.contactLang = contactLang;
	}

	public void setCorrespondenceLang(Boolean correspondenceLang) {
		this.correspondenceLang = correspondenceLang;
	}

	public Long getEmployeeLanguage() {
		return employeeLanguage;
	}

	public void setEmployeeLanguage(Long employeeLanguage) {
		this.employeeLanguage = employeeLanguage;
	}

	// The only property here with an explicit column name; the others get theirs from default
	// naming.
	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

}

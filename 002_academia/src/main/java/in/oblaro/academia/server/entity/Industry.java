/*
 * Maps an industry code/value pair in table industry, audited to industry_history, with an
 * optional translated value. It declares two UniqueFieldConstraint entries, on itemCode and on
 * itemValue, in both the create and update validation groups, each with an Error severity payload
 * and its own message key.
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
@AuditTable("industry_history")
@Entity
@Table(name = "industry")
@SequenceGenerator(name = "generator", sequenceName = "industry_seq")
@UniqueFieldConstraint.List({
		@UniqueFieldConstraint(
			properties = "itemCode",
			message = "item_code_notunique",
			groups = { CreateGroup.class, UpdateGroup.class },
			payload = Severity.Error.class),
		@UniqueFieldConstraint(
				properties = "itemValue",
				message = "item_value_notunique",
				groups = { CreateGroup.class, UpdateGroup.class },
				payload = Severity.Error.class)
		})
public class Industry extends BaseEntity {

	private String code;
	private String value;
	private String itemValueInOtherLanguage;

	// Column itemCode, not null and at most 255 characters; the Java property is named code.
	@Column(name = "itemCode", length = 255, nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	// Column itemValue, also not null and limited to 255 characters, exposed as the property
	// value.
	@Column(name = "itemValue", length = 255, nullable = false)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	// No length is given, so the column takes the JPA default of 255; it is nullable.
	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

}

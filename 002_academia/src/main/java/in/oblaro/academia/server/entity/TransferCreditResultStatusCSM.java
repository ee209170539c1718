/*
 * Holds one code/value pair describing a transfer credit result status, with history in
 * transfer_credit_result_status_csm_history. Two uniqueness constraints are declared, one for the
 * code and one for the value, and both apply in the create and update validation groups with an
 * error-severity payload.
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
@AuditTable(value = "transfer_credit_result_status_csm_history")
@Entity
@Table(name = "transfer_credit_result_status_csm")
@SequenceGenerator(name = "generator", sequenceName = "transfer_credit_result_status_csm_seq")
@UniqueFieldConstraint.List({
		// The constraints name the Java properties code and value, not the columns itemCode and
		// itemValue. Renaming a property therefore means updating these strings as well.
		@UniqueFieldConstraint(properties = { "code" }, message = "Code already exists", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "value" }, message = "Value already exists", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class), })
public class TransferCreditResultStatusCSM extends BaseEntity {

	// Required, at most 100 characters, stored in column itemCode.
	private String code;

	// Required, at most 500 characters, stored in column itemValue.
	private String value;

	/**
	 * @return the code
	 */
	@Column(name = "itemCode", length = 100, nullable = false)
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the value
	 */
	@Column(name = "itemValue", length = 500, nullable = false)
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

}

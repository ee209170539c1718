/*
 * Audited lookup row pairing an item code with the value shown for it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the registration terms of term-wise course registration (item code and the value shown).
 */
@Audited
@AuditTable("registration_term_history")
@Entity
@Table(name = "registration_term")
@SequenceGenerator(name = "generator", sequenceName = "registration_term_seq")
public class RegistrationTerm extends BaseEntity {

	/**
	 * Nothing here makes itemCode unique, so a lookup by code can return more than one row.
	 */
	private String itemCode;
	private String itemValue;

	public String getItemCode() {
		return this.itemCode;
	}

	public void setItemCode(final String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return this.itemValue;
	}

	public void setItemValue(final String itemValue) {
		this.itemValue = itemValue;
	}
}

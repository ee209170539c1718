package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the year a program batch period belongs to (item code and the value shown).
 */
@Audited
@AuditTable("period_year_history")
@Entity
@Table(name = "period_year")
@SequenceGenerator(name = "generator", sequenceName = "period_year_seq")
public class PeriodYear extends BaseEntity {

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

package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of whether a lesson plan exam event is for a group or an individual (item code and the value shown).
 */
@Audited
@AuditTable("whether_group_or_individual_history")
@Entity
@Table(name = "whether_group_or_individual")
@SequenceGenerator(name = "generator", sequenceName = "whether_group_or_individual_seq")
public class WhetherGroupOrIndividualCSM extends BaseEntity {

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

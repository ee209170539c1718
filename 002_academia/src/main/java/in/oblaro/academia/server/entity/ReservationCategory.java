/*
 * Audited reservation category made of a code and its description.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reservation (quota) category of applicants and students: a code and its description.
 */
@Audited
@AuditTable("reservation_category_history")
@Entity
@Table(name = "reservation_category")
@SequenceGenerator(name = "generator", sequenceName = "reservation_category_seq")
public class ReservationCategory extends BaseEntity {

	/**
	 * Nothing here makes the code unique or required, so lookups by code must handle several
	 * matches or none.
	 */
	private String categoryCode;
	private String categoryDesc;

	public String getCategoryCode() {
		return this.categoryCode;
	}

	public void setCategoryCode(final String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryDesc() {
		return this.categoryDesc;
	}

	public void setCategoryDesc(final String categoryDesc) {
		this.categoryDesc = categoryDesc;
	}
}

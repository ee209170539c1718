/*
 * Maps a month in the months table as a name plus an integer sequence, with revisions kept in
 * months_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("months_history")
@Entity
@Table(name = "months")
@SequenceGenerator(name = "generator", sequenceName = "months_seq")

public class Months extends BaseEntity {

	private String monthName;
	/**
	 * An Integer, so a row without a sequence value reads as null; code that sorts by it must
	 * handle that.
	 */
	private Integer monthSequence;

	@Column(name = "monthName")
	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	@Column(name = "monthSequence")
	public Integer getMonthSequence() {
		return monthSequence;
	}

	public void setMonthSequence(Integer monthSequence) {
		this.monthSequence = monthSequence;
	}

}
